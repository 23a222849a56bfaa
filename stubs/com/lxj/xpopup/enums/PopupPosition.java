// Stand-in for XPopup (not served): where a popup stands on the screen.
package com.lxj.xpopup.enums;

import android.view.Gravity;

public enum PopupPosition {
    Right(Gravity.RIGHT), Center(Gravity.CENTER);

    public final int gravity;

    PopupPosition(int gravity) {
        this.gravity = gravity;
    }
}
