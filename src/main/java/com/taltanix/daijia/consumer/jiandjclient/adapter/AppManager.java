/*
 * Holds one process-wide stack of live activities, reached through the lazily created
 * getAppManager instance. addActivity pushes an activity, removeActivity drops it wherever it
 * sits, and currentActivity reads the newest one.
 */
package com.taltanix.daijia.consumer.jiandjclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * The live screens, newest on top.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null on an empty stack instead of letting lastElement throw.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
