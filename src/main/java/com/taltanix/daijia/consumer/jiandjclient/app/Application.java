package com.taltanix.daijia.consumer.jiandjclient.app;

import android.content.Context;

/**
 * The app's base application: the instance is kept so any class can reach the context.
 */
public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getContext returns null until the platform has called onCreate.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
