/*
 * Process-wide holder of one OkHttpClient for multipart uploads. upload sends the file under the
 * part name "file" with the token header. It then passes either the raw response text or the
 * failure message to the callback. Neither callback is switched to the main thread, so UI work
 * there must be posted.
 */
package com.syderix.workproject.http;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads with the login token. Results reach the UpLoadCallBack on OkHttp's thread.
 */
public class NetClient {

    private static NetClient netClient;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so concurrent first calls still create one NetClient, and with it one client
     * and connection pool.
     */
    public static synchronized NetClient getNetClient() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    public void upload(String url, String path, String token, UpLoadCallBack callBack) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(url).header("token", token).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole even for non-2xx replies, so error pages also reach
                // onUpLoad and callers must check the content.
                callBack.onUpLoad(response.body().string());
            }
        });
    }
}
