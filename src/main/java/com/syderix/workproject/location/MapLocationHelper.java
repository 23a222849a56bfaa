/*
 * Gets one location fix through AMap. startMapLocation builds a fresh client, asks for a single
 * result with address, and passes a successful one to the callback. The client destroys itself
 * inside its own listener after the first result, so each call creates and disposes of one client.
 * Failures are only logged; the callback never hears of them.
 */
package com.syderix.workproject.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One location fix with its address (the city), handed to the LocationCallBack.
 */
public class MapLocationHelper {

    private static final String TAG = "MapLocationHelper";
    private final Context context;
    private final LocationCallBack callBack;

    public MapLocationHelper(Context context, LocationCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void startMapLocation() {
        try {
            // The application context keeps the client from holding on to an activity.
            AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(location -> {
                // An error code of 0 is AMap's success value; only then is the callback run.
                if (location != null && location.getErrorCode() == 0) {
                    callBack.onCallLocationSuc(location);
                } else if (location != null) {
                    Log.e(TAG, "location error: " + location.getErrorCode() + " " + location.getErrorInfo());
                }
                // Destroyed on every result, including errors and a null location.
                client.onDestroy();
            });
            client.startLocation();
        } catch (Exception e) {
            Log.e(TAG, "startMapLocation: " + e);
        }
    }

    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation aMapLocation);
    }
}
