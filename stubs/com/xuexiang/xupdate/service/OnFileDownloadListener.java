// Stand-in for XUpdate (not served): hears how a download ended, on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onCompleted(File file);

    void onError(Throwable throwable);
}
