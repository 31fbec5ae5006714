/*
 * Robolectric tests of the behaviour BaseActivity gives its screens, checked through
 * LoginActivity, OrderDetailRunning, PostPaid and MyOrderActivity. They cover broadcasts that
 * raise a dialog and open an order screen, the snackbar, loading, toast and finish helpers,
 * permission checks, the translucent status bar, and an order list loaded from a local
 * RentalBackend. broadcast sends fixed extras, presses a dialog button and returns the screen
 * opened or null, and idle drains the main looper so posted work runs before each assertion.
 */
package com.taltanix.daijia.consumer.jiandjclient.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.jiandjclient.R;
import com.taltanix.daijia.consumer.jiandjclient.adapter.AppManager;
import com.taltanix.daijia.consumer.jiandjclient.app.App;
import com.taltanix.daijia.consumer.jiandjclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.jiandjclient.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.RentalBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Runs all tasks queued on the main looper, such as broadcast delivery, click results and
     * network callbacks posted back.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the broadcast, checks its dialog and presses a button; answers the screen opened. */
    private static Intent broadcast(Activity activity, String action, int button) {
        // Later asserts look for these extras: orderId 7, orderType 1 and serviceType "zuche" come
        // back on the opened intent.
        activity.sendBroadcast(new Intent(action).putExtra("title", "标题").putExtra("message", "内容")
                .putExtra("orderId", 7L).putExtra("orderType", 1).putExtra("serviceType", "zuche"));
        idle();
        // This is the latest dialog overall, so it belongs to this broadcast only when the
        // broadcast actually raised one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("标题", shadowOf(dialog).getTitle());
        assertEquals("内容", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle();
        // Takes the recorded intent out of the queue; null means the button started nothing, which
        // is how several tests assert that no screen opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity, String action) {
        // The short class name is relative to the package, e.g. ".view.PostPaid".
        return broadcast(activity, action, Dialog.BUTTON_POSITIVE).getComponent().getShortClassName();
    }

    /**
     * Depth-first search for a shown TextView with exactly this text. isShown rules out hidden or
     * detached views, so a null result proves the text is no longer on screen.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noticeOpensAgreementLoginOrMessages() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With neither isAgreed nor login set, a notice leads to the agreement screen.
        assertEquals(".view.AgreementActivity", opened(activity, BaseActivity.NEW_NOTICE_ARRIVED));
        // commit writes synchronously, so the next broadcast already sees the flag; with isAgreed
        // alone, a notice leads to the login screen.
        activity.getPreferencesEditor().putBoolean("isAgreed", true).commit();
        assertEquals(".view.LoginActivity", opened(activity, BaseActivity.NEW_NOTICE_ARRIVED));
        activity.getPreferencesEditor().putBoolean("login", true).commit();
        // Once signed in, both actions open the messages screen: the notice with message true, the
        // campaign action with message false.
        assertTrue(broadcast(activity, BaseActivity.NEW_NOTICE_ARRIVED, Dialog.BUTTON_POSITIVE).getBooleanExtra("message", false));
        assertFalse(broadcast(activity, BaseActivity.NEW_ACTIVITY_ARRIVED, Dialog.BUTTON_POSITIVE).getBooleanExtra("message", true));
        // another app's notice shows nothing
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        shadowOf(activity.getPackageManager()).installPackage(other);
        // A broadcast with the same action from another installed package must raise no dialog;
        // the latest dialog is still the earlier one, already closed by its button.
        activity.createPackageContext("other.app", 0).sendBroadcast(new Intent(BaseActivity.NEW_NOTICE_ARRIVED));
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void acceptedOrArrivedOrderOpensTheRunningOrder() {
        OrderDetailRunning running = Robolectric.setupActivity(OrderDetailRunning.class);
        // On a running-order screen, an accepted order reopens the running-order screen with the
        // same orderId and orderType and finishes the current one.
        Intent accepted = broadcast(running, BaseActivity.ORDER_ACCEPT, Dialog.BUTTON_POSITIVE);
        assertEquals(".view.OrderDetailRunning", accepted.getComponent().getShortClassName());
        assertEquals(7L, accepted.getLongExtra("orderId", 0));
        assertEquals(1, accepted.getIntExtra("orderType", 0));
        assertTrue(running.isFinishing());

        LoginActivity other = Robolectric.setupActivity(LoginActivity.class);
        // From any other screen an arrived order opens it as well, but the sending screen keeps
        // running.
        assertEquals(7L, broadcast(other, BaseActivity.ORDER_ARRIVE, Dialog.BUTTON_POSITIVE).getLongExtra("orderId", 0));
        assertFalse(other.isFinishing());
    }

    @Test
    public void confirmedOrderOpensPostPaidUnlessShowing() {
        OrderDetailRunning running = Robolectric.setupActivity(OrderDetailRunning.class);
        // The positive button opens PostPaid. Either button finishes the running-order screen, and
        // the negative one opens nothing.
        assertEquals(".view.PostPaid", opened(running, BaseActivity.ORDER_CONFIRM));
        assertTrue(running.isFinishing());
        OrderDetailRunning cancelled = Robolectric.setupActivity(OrderDetailRunning.class);
        assertNull(broadcast(cancelled, BaseActivity.ORDER_CONFIRM, Dialog.BUTTON_NEGATIVE));
        assertTrue(cancelled.isFinishing());
        // With PostPaid already showing, nothing new is opened.
        assertNull(broadcast(Robolectric.setupActivity(PostPaid.class), BaseActivity.ORDER_CONFIRM, Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void cancelledOrderOpensOrRefreshesMyOrders() throws Exception {
        Intent orders = broadcast(Robolectric.setupActivity(LoginActivity.class), BaseActivity.ORDER_CANCEL, Dialog.BUTTON_POSITIVE);
        // From another screen, a cancelled order opens the order list and passes serviceType on.
        assertEquals(".view.MyOrderActivity", orders.getComponent().getShortClassName());
        assertEquals("zuche", orders.getStringExtra("serviceType"));

        // no backend here: each load of the list ends in a toast
        MyOrderActivity myOrders = Robolectric.setupActivity(MyOrderActivity.class);
        // A count of 1 after creation and 2 after the cancel broadcast, with no screen started,
        // shows that the open list reloads itself instead of opening another list.
        awaitToasts(1);
        assertNull(broadcast(myOrders, BaseActivity.ORDER_CANCEL, Dialog.BUTTON_POSITIVE));
        awaitToasts(2);
    }

    private static void awaitToasts(int count) throws InterruptedException {
        // Polls up to 200 rounds of 10 ms, about 2 s, idling each time so the failure toasts get
        // shown; the exact check afterwards also fails on too many toasts.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, ShadowToast.shownToastCount());
    }

    @Test
    public void finishedOrderOpensReviewUnlessReviewOrPostPaidShows() {
        // From another screen a finished order opens the review screen with orderType 1; from
        // PostPaid it opens nothing.
        Intent review = broadcast(Robolectric.setupActivity(LoginActivity.class), BaseActivity.ORDER_FINISHED, Dialog.BUTTON_POSITIVE);
        assertEquals(".view.OrderDetailReview", review.getComponent().getShortClassName());
        assertEquals(1, review.getIntExtra("orderType", 0));
        assertNull(broadcast(Robolectric.setupActivity(PostPaid.class), BaseActivity.ORDER_FINISHED, Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void stoppedScreenShowsNoDialog() {
        // A paused and stopped screen raises no dialog for the broadcast; this test created none
        // before, so the latest dialog is null.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop();
        controller.get().sendBroadcast(new Intent(BaseActivity.ORDER_ACCEPT));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void snackBarShowsAndATapHidesIt() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The snackbar text is found in the decor view, and tapping the snackbar's button takes it
        // off screen.
        activity.snackBarShow("已复制");
        idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(find(root, "已复制") != null);
        activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackButton).performClick();
        idle();
        assertNull(find(root, "已复制"));
    }

    @Test
    public void loadingMessageAndFinish() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.showLoading(activity);
        // showLoading's dialog is the latest dialog and shows "请稍候…"; hideLoading must dismiss
        // that same dialog.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing() && find(hud.getWindow().getDecorView(), "请稍候…") != null);
        activity.hideLoading(activity);
        assertFalse(hud.isShowing());
        activity.showMessage(activity, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // backAction with a null view finishes the screen.
        activity.backAction(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionCheck() {
        // A one-element array lets the anonymous callback count perAccept calls.
        final int[] accepted = {0};
        BaseActivity.PermissionCallback callback = new BaseActivity.PermissionCallback() {
            @Override
            public void perAccept() {
                accepted[0]++;
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.findViewById(android.R.id.content);
        // When a rationale is wanted, myCheckPermission shows an explanation, and its 确定 button
        // requests the permission without setting the notFirstLocPer4 flag.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.myCheckPermission(camera, "需要相机", "已拒绝", 4, root, callback);
        find(root, "确定").performClick();
        assertArrayEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(App.me().getSharedPreferences().getBoolean("notFirstLocPer4", false));

        // With no rationale and a first request for code 3, the permission is requested at once
        // with code 3 and notFirstLocPer3 is recorded.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.myCheckPermission(camera, "需要相机", "已拒绝", 3, root, callback);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer3", false));

        // The same call with that flag set counts as a lasting denial: the denial text shows, and
        // 确定 opens this app's details page in system settings.
        activity.myCheckPermission(camera, "需要相机", "已拒绝", 3, root, callback);
        assertTrue(find(root, "已拒绝") != null);
        find(root, "确定").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Once the permission is granted the callback runs; the count of 1 shows that none of the
        // earlier calls ran it.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.myCheckPermission(camera, "需要相机", "已拒绝", 3, root, callback);
        assertEquals(1, accepted[0]);
    }

    @Test
    public void translucentStatusBar() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // A content view is set first because setStateBar marks the content's first child to fit
        // system windows.
        activity.setContentView(new View(activity));
        activity.setStateBar();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
    }

    @Test
    public void startListsThePassengersOrdersAndKeepsTheScreenWhileItLives() throws Exception {
        // Serves the JSON data on the port of the rent_server URL, so the zuche Api reaches this
        // server.
        RentalBackend backend = new RentalBackend("stubs/backend/rental-data.json");
        backend.start(Uri.parse(App.me().getString(R.string.rent_server)).getPort());
        // Written before the screen is built, so its first load uses this passenger.
        App.me().getSharedPreferences("em", 0).edit().putString("phone", "13800000001").putLong("passengerId", 1).commit();
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 200 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Stopped before the asserts, so a failing assert does not leave the server running.
        backend.stop();
        // A row lists id, shop, bookTime, ¥totalFee and status; 298.0 shows that the fee is a
        // double.
        assertEquals("2 中关村店 2026-12-20 10:00 ¥298.0 created", list.getItemAtPosition(0));
        assertEquals(2, list.getCount());

        // While the screen lives it is AppManager's newest entry, Utils names its class, and a
        // CrashHandler is the default handler; after destroy it is no longer current.
        assertEquals(controller.get(), AppManager.getAppManager().currentActivity());
        assertEquals(MyOrderActivity.class.getName(), Utils.getCurrentActivityName(controller.get()));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        controller.pause().stop().destroy();
        assertFalse(controller.get() == AppManager.getAppManager().currentActivity());
    }
}
