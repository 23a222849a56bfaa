/*
 * Callback pair for an upload: response JSON on success, a message on failure.
 */
package com.syderix.workproject.http;

public interface UpLoadCallBack {
    void onUpLoad(String json);
    void onFailure(String msg);
}
