/*
 * Checks whether a package is installed by asking the package manager for its info. An empty name
 * counts as not installed.
 */
package com.syderix.workproject.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Utils {

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isInstallApk(Context context, String packageName) {
        // A null or empty name returns false before any package lookup.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
