package com.taltanix.daijia.consumer.jiandjclient.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application class the manifest names; the same instance answers Application.getContext().
 */
public class App extends Application {

    /**
     * Null until Application.onCreate has run; the cast holds only while the manifest names App.
     */
    public static App me() {
        return (App) getContext();
    }

    /**
     * The private "App" file; the notFirstLocPer<n> permission flags are kept here.
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("App", Context.MODE_PRIVATE);
    }
}
