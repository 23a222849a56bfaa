// Stand-in for XPopup (not served): a popup shown in a dialog window at its position.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * show() puts getImplLayoutId's layout into this view, runs onCreate and shows it; a popup
 * destroyed on dismiss drops its views then.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private PopupPosition popupPosition = PopupPosition.Center;
    private boolean destroyOnDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setOptions(PopupPosition popupPosition, boolean destroyOnDismiss) {
        this.popupPosition = popupPosition;
        this.destroyOnDismiss = destroyOnDismiss;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        dialog = new Dialog(getContext());
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
        onCreate();
        dialog.setContentView(this);
        dialog.getWindow().setGravity(popupPosition.gravity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(d -> {
            if (destroyOnDismiss) {
                removeAllViews();
            }
        });
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
