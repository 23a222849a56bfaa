/*
 * Callback for a long-clicked list item, passing a JSON string and the item's position.
 */
package com.syderix.workproject.interfaces;

public interface ListViewItemLongClickCallBack {

    void lvItemLongClickCallBackMothed(String json,int position);

}
