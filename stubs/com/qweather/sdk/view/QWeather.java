// Stand-in for the QWeather SDK (not served). The weather service is a server: this asks the
// backend stand-in's forecast endpoint, at the address that serviceUrl names.
package com.qweather.sdk.view;

import android.content.Context;

import com.google.gson.Gson;
import com.qweather.sdk.bean.weather.WeatherDailyBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QWeather {

    public static String serviceUrl = System.getProperty("qweather.url", "http://127.0.0.1:8800");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The three-day forecast of a "longitude,latitude" location, answered on the main thread.
     */
    public static void getWeather3D(Context context, String location, OnResultWeatherDailyListener listener) {
        Single.fromCallable(() -> {
            HttpUrl url = HttpUrl.get(serviceUrl + "/v7/weather/3d").newBuilder().addQueryParameter("location", location).build();
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                WeatherDailyBean bean = new Gson().fromJson(response.body().charStream(), WeatherDailyBean.class);
                if (bean == null || !"200".equals(bean.getCode())) {
                    throw new IllegalStateException("weather code " + (bean == null ? null : bean.getCode()));
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener::onSuccess, listener::onError);
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherDailyBean weatherDailyBean);
    }
}
