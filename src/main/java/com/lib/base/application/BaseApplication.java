package com.lib.base.application;

import android.app.Application;

/**
 * Application base: keeps the running instance, which the static accessors hand out as the app Context.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static BaseApplication getApp() {
        return sInstance;
    }

    public static BaseApplication getAppContext() {
        return sInstance;
    }

    public static BaseApplication getContext() {
        return sInstance;
    }
}
