// Stand-in for Tencent's push SDK TPNS (not served): hears how a registration ended.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
