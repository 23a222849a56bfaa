// Stand-in for Tencent's push SDK TPNS (not served): its settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
