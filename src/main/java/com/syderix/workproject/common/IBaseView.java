/*
 * What a presenter may call on its screen: loading state, error display and a Context.
 */
package com.syderix.workproject.common;

import android.content.Context;

public interface IBaseView {
    void showLoading();

    void dismissLoading();

    void onError(int code, String msg);

    Context getContext();
}
