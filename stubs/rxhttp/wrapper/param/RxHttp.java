// Stand-in for RxHttp (not served): the request builder the app calls, handed on to OkHttp, Gson and RxJava 3.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.syderix.workproject.Constant.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A relative path is resolved against Constants.baseUrl. postJson sends the added values as a JSON
 * body, get as the query. asClass runs the call on the io scheduler and parses the answer with
 * Gson.
 */
public class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final boolean json;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private RxHttp(boolean json, String path) {
        this.json = json;
        this.url = path.startsWith("http") ? path : Constants.baseUrl + "/" + path.replaceFirst("^/", "");
    }

    public static RxHttp postJson(String path) {
        return new RxHttp(true, path);
    }

    public static RxHttp get(String path) {
        return new RxHttp(false, path);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request.Builder builder = new Request.Builder();
            if (json) {
                builder.url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(params)));
            } else {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                params.forEach((key, value) -> query.addQueryParameter(key, String.valueOf(value)));
                builder.url(query.build());
            }
            headers.forEach(builder::header);
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                return GSON.fromJson(response.body().charStream(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
