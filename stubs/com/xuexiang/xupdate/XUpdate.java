// Stand-in for XUpdate (not served): fetches the version URL, hands the answer to the parser and
// an update found to the prompter, and downloads through its proxy.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    private static Response get(String url) throws Exception {
        return CLIENT.newCall(new Request.Builder().url(url).build()).execute();
    }

    public static class Builder implements IUpdateProxy {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /**
         * The stand-in always downloads in the background.
         */
        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void update() {
            new Thread(() -> {
                try (Response response = get(updateUrl)) {
                    String json = response.body().string();
                    MAIN.post(() -> parse(json));
                } catch (Exception e) {
                    Log.e(TAG, "update: " + e);
                }
            }).start();
        }

        private void parse(String json) {
            try {
                if (parser.isAsyncParser()) {
                    parser.parseJson(json, this::prompt);
                } else {
                    prompt(parser.parseJson(json));
                }
            } catch (Exception e) {
                Log.e(TAG, "parse: " + e);
            }
        }

        private void prompt(UpdateEntity entity) {
            // A null entity, or one without an update, is dropped silently here, whereas XUpdate
            // reports a no-new-version error to its failure listener.
            if (entity != null && entity.isHasUpdate()) {
                prompter.showPrompt(entity, this);
            }
        }

        @Override
        public Context getContext() {
            return context;
        }

        /**
         * Saves the file in the entity's cache folder, a path of the device's external storage.
         */
        @Override
        public void startDownload(UpdateEntity entity, OnFileDownloadListener listener) {
            new Thread(() -> {
                File dir = new File(entity.getApkCacheDir().replace("/storage/emulated/0", Environment.getExternalStorageDirectory().getPath()));
                File file = new File(dir, entity.getDownloadUrl().replaceAll(".*/", ""));
                try (Response response = get(entity.getDownloadUrl())) {
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code());
                    }
                    dir.mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The file is only saved and handed to the listener; unlike XUpdate, no
                    // install of the APK follows.
                    MAIN.post(() -> listener.onCompleted(file));
                } catch (Exception e) {
                    MAIN.post(() -> listener.onError(e));
                }
            }).start();
        }
    }
}
