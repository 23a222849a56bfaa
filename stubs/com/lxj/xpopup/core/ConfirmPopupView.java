// Stand-in for XPopup (not served): a title, a message, 取消 and 确定; 确定 runs the listener.
package com.lxj.xpopup.core;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    public BasePopupView show() {
        // A separate AlertDialog is shown here, so dismiss() on this popup does not close it,
        // unlike the library's.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> confirmListener.onConfirm())
                .show();
        return this;
    }
}
