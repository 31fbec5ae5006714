package com.taltanix.daijia.consumer.jiandjclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.jiandjclient.adapter.AppManager;

public class Utils {

    /**
     * The class name of the screen showing: the newest live one in AppManager, "" when none.
     */
    public static String getCurrentActivityName(Context context) {
        // The context is not used; the answer depends only on AppManager's stack.
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }
}
