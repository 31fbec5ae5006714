/*
 * Runs as a JUnit test under Robolectric and also from main, which runs this class through
 * JUnitCore and prints failure traces. start stores a phone, passengerId 1 and a login flag in the
 * "em" preferences, then builds the activity named by the manifest's launch intent. It waits until
 * that screen's list has rows or a toast appears, and prints both.
 */
package com.taltanix.daijia.consumer.jiandjclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the manifest's launcher screen under Robolectric, signed in as
 * the data file's first passenger, and prints what its list shows. Start the backend stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(AppLauncher.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 even after failures; exit also ends any worker threads still
        // running.
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        // apply updates the in-memory values at once, so the screen created below reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("em", 0).edit()
                .putString("phone", "13800000001").putLong("passengerId", 1).putBoolean("login", true).apply();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Assumes the content view's first child is a ListView, as MyOrderActivity builds it; any
        // other root makes the cast fail.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Showing " + activity.getClass().getSimpleName());
        // Waits at most 100 rounds of 50 ms, about 5 s. The sleep lets the network reply arrive,
        // and idle runs the main-thread work it posts.
        for (int i = 0; i < 100 && list.getCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  " + ShadowToast.getTextOfLatestToast());
        }
    }
}
