/*
 * Identifies the device maker and starts that maker's settings screen: either a named activity or
 * the launch screen of the maker's security app. Every go method passes its target to
 * showActivity. showActivity checks that the intent resolves and otherwise opens this app's
 * details page in system settings. Callers choose the go method from the matching is check; no
 * code here links the two.
 */
package com.syderix.workproject.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells the phone's maker and opens that maker's app manager, where the user lets this app start
 * itself and run in the background. Where that screen can't be opened, the app's own settings
 * page opens instead.
 */
public class MobileButlerUtil {

    /**
     * Used for package lookups and to start activities. A context that is not an activity also
     * works, because showActivity adds NEW_TASK.
     */
    private final Context mContext;

    public MobileButlerUtil(Context context) {
        mContext = context;
    }

    /**
     * Compares without regard to case against both the brand and the manufacturer. Example: a
     * brand of "ABC" matches the name "abc" even when the manufacturer differs. With no names
     * given, it returns false.
     */
    private boolean isBrand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuawei() {
        return isBrand("huawei", "honor");
    }

    public boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public boolean isOPPO() {
        return isBrand("oppo");
    }

    public boolean isVIVO() {
        return isBrand("vivo");
    }

    public boolean isMeizu() {
        return isBrand("meizu");
    }

    public boolean isSamsung() {
        return isBrand("samsung");
    }

    public boolean isLeTV() {
        return isBrand("letv");
    }

    public boolean isSmartisan() {
        return isBrand("smartisan");
    }

    /**
     * Names the exact startup-manager activity. If this system build lacks it, showActivity falls
     * back to the app details page.
     */
    public void goHuaweiSetting() {
        showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
    }

    public void goXiaomiSetting() {
        showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * With no activity name, the package's launch screen opens instead; that intent is null when
     * the package is not installed.
     */
    public void goOPPOSetting() {
        showActivity("com.coloros.phonemanager", null);
    }

    public void goVIVOSetting() {
        showActivity("com.iqoo.secure", null);
    }

    public void goMeizuSetting() {
        showActivity("com.meizu.safe", null);
    }

    public void goSamsungSetting() {
        showActivity("com.samsung.android.sm_cn", null);
    }

    public void goLetvSetting() {
        showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    public void goSmartisanSetting() {
        showActivity("com.smartisanos.security", null);
    }

    /**
     * The fallback is used in two cases: when getLaunchIntentForPackage returns null for an absent
     * package, and when the named component does not resolve.
     */
    private void showActivity(String packageName, String activityName) {
        Intent intent = activityName == null
                ? mContext.getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setComponent(new ComponentName(packageName, activityName));
        if (intent == null || intent.resolveActivity(mContext.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
        }
        // Needed because mContext may not be an activity; starting an activity from another kind
        // of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
