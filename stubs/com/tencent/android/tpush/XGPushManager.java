// Stand-in for Tencent's push SDK TPNS (not served). The push server is not rebuilt: registering
// hands out this device's token, made once and kept, as the server would.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = SharePrefsUtil.getString(context, "xg_device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            SharePrefsUtil.setString(context, "xg_device_token", token);
        }
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "registerPush: " + token);
        }
        String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken, 0));
    }
}
