package com.syderix.workproject.application;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;

public class NEMApplication extends Application {

    private static NEMApplication instance;

    public static NEMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Run after login, where the user has agreed to the privacy policy: the location SDK starts
     * only once it is told so.
     */
    public void initSDK() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
