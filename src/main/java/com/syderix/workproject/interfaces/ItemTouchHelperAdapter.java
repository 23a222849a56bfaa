/*
 * A single callback that receives the position of a dismissed item.
 */
package com.syderix.workproject.interfaces;

public interface ItemTouchHelperAdapter {

    void onItemDissmiss(int position);
}
