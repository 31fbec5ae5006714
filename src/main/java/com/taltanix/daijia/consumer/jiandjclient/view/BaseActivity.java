/*
 * Base screen that the app's activities extend, adding shared lifecycle, dialog and permission
 * behaviour. In onCreate it registers with AppManager and builds a CrashHandler, and in onDestroy
 * it removes itself from AppManager. Between onStart and onStop it listens for seven in-app
 * broadcasts, limited to senders holding BROADCAST_PERMISSION. Each broadcast becomes an
 * AlertDialog whose confirm button opens another screen, chosen from the "em" preferences or from
 * the activity name Utils reports as current. The accept, arrive, confirm and finished receivers
 * share the alertDialog field, so a newer order prompt replaces an older one; presenters reach
 * loading, toast and finish helpers through BaseViewInterface, and myCheckPermission reports full
 * grants through PermissionCallback.
 */
package com.taltanix.daijia.consumer.jiandjclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.jiandjclient.R;
import com.taltanix.daijia.consumer.jiandjclient.adapter.AppManager;
import com.taltanix.daijia.consumer.jiandjclient.app.Api;
import com.taltanix.daijia.consumer.jiandjclient.app.App;
import com.taltanix.daijia.consumer.jiandjclient.app.Application;
import com.taltanix.daijia.consumer.jiandjclient.data.ShenBuOrder;
import com.github.mrengineer13.snackbar.SnackBar;
import com.taltanix.daijia.consumer.jiandjclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.jiandjclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.jiandjclient.utils.Utils;
import com.taltanix.daijia.consumer.jiandjclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.jiandjclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Implements SnackBar.OnMessageClickListener so that tapping the bar shown by snackBarShow routes
 * to onMessageClick, which hides it.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface,SnackBar.OnMessageClickListener{
    /**
     * 通知
     */
    public final static String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.jiandjclient.view.activity.NEW_NOTICE_ARRIVED";
    /**
     * Receiver fields are replaced with new instances in every onStart and unregistered in onStop;
     * the two calls must stay paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    /**
     * 活动
     */
    public final static String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.jiandjclient.view.activity.NEW_ACTIVITY_ARRIVED";
    protected NewActivityBroadcastReceiver newActivityReceiver;
    /**
     * Order action strings must match the sender's Intent action exactly; the receivers read
     * "orderId" (long), "orderType" (int), "title" and "message" extras from them.
     */
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.jiandjclient.view.activity.ORDER_ACCEPT";
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.jiandjclient.view.activity.ORDER_ARRIVE";
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    public static final String ORDER_CONFIRM="com.taltanix.daijia.consumer.jiandjclient.view.activity.ORDER_CONFIRM";
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    public static final String ORDER_CANCEL="com.taltanix.daijia.consumer.jiandjclient.view.activity.ORDER_CANCEL";
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    public static final String ORDER_FINISHED="com.taltanix.daijia.consumer.jiandjclient.view.activity.ORDER_FINISHED";
    /**
     * Although named for payment, this receiver is bound to ORDER_FINISHED in onStart.
     */
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    /**
     * 只收本应用签名的广播
     */
    public static final String BROADCAST_PERMISSION = "com.taltanix.daijia.consumer.jiandjclient.permission.BROADCAST";

    /**
     * Set in onCreate by casting Application.getContext(), so it is null before onCreate runs.
     */
    protected Application mApp;
    /**
     * Holds the most recent bar from snackBarShow so onMessageClick can clear and hide it.
     */
    SnackBar snackBar;
    /**
     * One ProgressHUD per activity, created lazily by showLoading and reused by later show and
     * hide calls.
     */
    ProgressHUD dialog;
    /**
     * Last order prompt shown by the accept, arrive, confirm or finished receiver; each of them
     * dismisses it before showing its own, so at most one of those prompts is visible.
     */
    AlertDialog alertDialog;
    String message = "";

    //轻提示框
    public void snackBarShow(String message){
        // Duration is in milliseconds, cast to short as the builder expects; the value returned by
        // show() is kept for onMessageClick.
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }


    /**
     * Call after setContentView: the first child of the content frame must exist for
     * fitsSystemWindows to be applied, otherwise only the translucent flag takes effect.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // Below Lollipop the method does nothing, which matches the TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // Fitting system windows makes the root layout pad itself by the status bar
                // height, so content is not drawn under the now translucent bar.
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager tracks only activities that have
        // not been destroyed.
        AppManager.getAppManager().addActivity(this);
        mApp = (Application) Application.getContext();
        // The CrashHandler object is not stored, so whatever it does must come from its
        // constructor; it is rebuilt on each activity creation.
        new CrashHandler(mApp);
    }

    /**
     * Registering here and unregistering in onStop means only started activities react to the
     * broadcasts, and because the scheduler argument is null each onReceive runs on the main
     * thread, where building dialogs is allowed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerReceiver(newNoticeReceiver, newNoticeFilter, BROADCAST_PERMISSION, null);
        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter newActivityFilter = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerReceiver(newActivityReceiver, newActivityFilter, BROADCAST_PERMISSION, null);
        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(ORDER_ACCEPT);
        registerReceiver(orderAcceptReceiver, orderAcceptFilter, BROADCAST_PERMISSION, null);
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter orderArriveFilter = new IntentFilter(ORDER_ARRIVE);
        registerReceiver(orderArriveReceiver, orderArriveFilter, BROADCAST_PERMISSION, null);
        orderConfirmBroadcastReceiver=new OrderConfirmBroadcastReceiver();
        IntentFilter orderConfirmFilter=new IntentFilter(ORDER_CONFIRM);
        registerReceiver(orderConfirmBroadcastReceiver,orderConfirmFilter,BROADCAST_PERMISSION,null);
        orderCancelBroadcastReceiver=new OrderCancelBroadcastReceiver();
        IntentFilter orderCancelFilter=new IntentFilter(ORDER_CANCEL);
        registerReceiver(orderCancelBroadcastReceiver,orderCancelFilter,BROADCAST_PERMISSION,null);
        orderPayCompleteReceiver=new OrderPayCompleteReceiver();
        IntentFilter orderPayFilter=new IntentFilter(ORDER_FINISHED);
        registerReceiver(orderPayCompleteReceiver,orderPayFilter,BROADCAST_PERMISSION,null);
    }

    /**
     * Shows the notice title and message; on confirm it checks "isAgreed" before "login" from the
     * "em" preferences, so a user who has not agreed goes to AgreementActivity, an agreed but
     * logged-out user to LoginActivity, and otherwise MessageNotifiActionActivity opens with
     * "message" set to true.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            String title = receivedIntent.getStringExtra("title");
            String message = receivedIntent.getStringExtra("message");
            // Not stored in alertDialog, so notice dialogs are never dismissed by order prompts
            // and can stack on top of one another.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if(isAgreed){
                        if(isLogin){
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent.putExtra("message",true);
                            startActivity(intent);
                        }else {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    }else{
                        Intent intent = new Intent(BaseActivity.this,AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * Same routing as the notice receiver, except MessageNotifiActionActivity receives "message"
     * as false, which is how the two broadcast kinds are told apart there.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            String title = receivedIntent.getStringExtra("title");
            String message = receivedIntent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                        if(isAgreed){
                            if(isLogin){
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                                intent.putExtra("message",false);
                                startActivity(intent);
                            }else {
                                Intent loginIntent = new Intent();
                                loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            }
                        }else{
                            Intent intent = new Intent(BaseActivity.this,AgreementActivity.class);
                            startActivity(intent);
                        }
                }
            }).show();
        }
    }


    /**
     * Replaces any open order prompt, then offers to open OrderDetailRunning for the pushed order;
     * a missing orderId or orderType extra falls back to 0.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent receivedIntent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // Boxing to Long makes putExtra below resolve to the Serializable overload; the stored
            // value is still a Long, so getLongExtra reads it back.
            final Long orderId = receivedIntent.getLongExtra("orderId", 0);
            String title = receivedIntent.getStringExtra("title");
            String message = receivedIntent.getStringExtra("message");
            final int type = receivedIntent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // When the screen reported as current is already OrderDetailRunning, this
                    // activity is finished before starting a new one so the detail screen reloads
                    // with the new order instead of stacking; both branches pass the same extras.
                    if (Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderAcceptIntent);
                    } else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    }
                }
            });
            // Saving the shown dialog lets the next order broadcast dismiss it.
            alertDialog = builder.show();
        }
    }

    /**
     * 司机到达广播接收者
     */

    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        /**
         * Mirrors the accept receiver with the condition inverted: finish and restart when the
         * current screen is OrderDetailRunning, otherwise only start it, so the result matches the
         * accept case.
         */
        @Override
        public void onReceive(final Context context, Intent receivedIntent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = receivedIntent.getLongExtra("orderId", 0);
            String title = receivedIntent.getStringExtra("title");
            String message = receivedIntent.getStringExtra("message");
            final int type = receivedIntent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailRunning")) {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        startActivity(orderArriveIntent);
                    } else {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderArriveIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }


    /**
     * Confirmation prompt that cannot be cancelled with back, so the user must choose; both
     * buttons close OrderDetailRunning if that is the current screen.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(final Context context, Intent receivedIntent) {
            if(alertDialog!=null){
                alertDialog.dismiss();
            }
            String title=receivedIntent.getStringExtra("title");
            String message=receivedIntent.getStringExtra("message");
            // Primitive long here, so putExtra uses the long overload rather than Serializable.
            final long orderId=receivedIntent.getLongExtra("orderId",0);
            final int orderType=receivedIntent.getIntExtra("orderType",0);
            AlertDialog.Builder builder=new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Read once before starting PostPaid, so the finish check below tests the
                    // screen that was current when the button was pressed, not the one just
                    // launched.
                    String currentName=Utils.getCurrentActivityName(context);
                        // Skips launching PostPaid when it is already the current screen, avoiding
                        // a duplicate.
                        if (!currentName.equals("com.taltanix.daijia.consumer.jiandjclient.view.PostPaid") ) {
                            Intent intent = new Intent(context, PostPaid.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("orderType",orderType);
                            startActivity(intent);
                        }
                        if (currentName.equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailRunning")) {
                            finish();
                        }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Cancel does not open PostPaid; it only leaves the running-order screen.
                    if (Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            alertDialog=builder.show();
        }
    }


    /**
     * Cancellation prompt that is not stored in alertDialog, so it neither dismisses nor is
     * dismissed by the order prompts; it cannot be closed with back.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, Intent receivedIntent) {
            String title=receivedIntent.getStringExtra("title");
            String message=receivedIntent.getStringExtra("message");
            // Passed on unchanged and may be null when the broadcast lacks the extra.
            final String serviceType = receivedIntent.getStringExtra("serviceType");
            AlertDialog.Builder builder=new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName =Utils.getCurrentActivityName(context);
                    // Uses the activity's own type rather than the reported current name: an
                    // existing MyOrderActivity refreshes its list in place, any other screen opens
                    // MyOrderActivity filtered by serviceType.
                    if(!(BaseActivity.this instanceof MyOrderActivity)){
                        Intent intent = new Intent(context,MyOrderActivity.class);
                        intent.putExtra("serviceType",serviceType);
                        startActivity(intent);
                    }else{
                            MyOrderActivity myOrderActivity = (MyOrderActivity)BaseActivity.this;
                            myOrderActivity.onRefresh();
                    }
                    // Finishing after startActivity still works, because startActivity only queues
                    // the launch.
                    if (currentName.equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * On confirm opens OrderDetailReview for the order unless the current screen is already
     * OrderDetailReview or PostPaid, so a user who is still paying is not pulled away.
     */
    class OrderPayCompleteReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(final Context context, Intent receivedIntent) {
            if(alertDialog!=null){
                alertDialog.dismiss();
            }
            final Long orderId=receivedIntent.getLongExtra("orderId",0);
            String title = receivedIntent.getStringExtra("title");
            String message = receivedIntent.getStringExtra("message");
            final int type = receivedIntent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String  currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.taltanix.daijia.consumer.jiandjclient.view.OrderDetailReview") && !currentName.equals("com.taltanix.daijia.consumer.jiandjclient.view.PostPaid")) {
                        Intent orderReviewIntent = new Intent();
                        orderReviewIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                        orderReviewIntent.putExtra("orderId",orderId);
                        orderReviewIntent.putExtra("orderType",type);
                        startActivity(orderReviewIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    /**
     * Filled only by the success callback in findOne, together with the order type that was
     * requested.
     */
    private ShenBuOrder mOrder;

    /**
     * Picks the lookup endpoint for order type 0, 1, 2 or 3; any other type sends no request.
     */
    private void findOrder(long orderId,int type){
        if(type==0){
           findOne("http://wx.service-api.example/api/daijia/findOne?",orderId,type);
        }else if(type==1){
            findOne("http://wx.service-api.example/api/zhuanche/findOne?",orderId,type);
        }else if(type==2){
            findOne("http://wx.service-api.example/api/freight/findByOrderId?",orderId,type);
        } else if(type==3){
            findOne("http://wx.service-api.example/api/errand/v2/orders/findOne?",orderId,type);
        }
    }
    /**
     * Shows the loading dialog, then asks Api for the order; on success Gson maps the JSON into a
     * ShenBuOrder and the requested type is stored on it.
     */
    private void findOne(String urlHost,long orderId,final int type){
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson =new Gson();
                mOrder = gson.fromJson(data,ShenBuOrder.class);
                mOrder.setType(type);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * All account flags used by the receivers ("login", "isAgreed") live in this private
     * preferences file; permission flags use App's preferences instead.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor on each call, so callers must apply or commit on the same instance;
     * the annotation silences the lint warning about an uncommitted edit.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    @Override
    public void showLoading(Context context) {
        // Skips finishing activities, since showing a window for an activity that is going away
        // can fail with a bad window token.
        if (!isFinishing()) {
            if (dialog == null) {
                // The context argument matters only here, when the dialog is first created; later
                // calls reuse the same dialog.
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void hideLoading(Context context) {
        // The dialog is dismissed but kept, so the next showLoading shows the same instance again.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void showMessage(Context context,String msg) {
    ToastUtil.showMessage(context,msg);
    }

    /**
     * Lets presenters close the screen through BaseViewInterface without holding the activity
     * type.
     */
    @Override
    public void finishActivity() {
        BaseActivity.this.finish();
    }


    @Override
    public void onMessageClick(Parcelable token) {
        // Null until snackBarShow has run once.
        if(snackBar!=null){
            snackBar.clear();
            snackBar.hide();
        }
    }

    /**
     * Unregisters the same seven receivers registered in onStart; subclasses that override onStart
     * or onStop must call super in both, or registration and unregistration fall out of step.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so AppManager stops tracking the activity before
        // teardown.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Public with a single View parameter so layouts can bind it through android:onClick for back
     * buttons.
     */
    public void backAction(View view) {
        finish();
    }

    //6.0动态权限检测方法
    @TargetApi(23)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr, String refuseStr, final int requestCode, View rootView, PermissionCallback callback){
        // Checks every permission; the non-short-circuit & keeps evaluating the rest, and canNext
        // stays true only if all are granted, e.g. with two permissions where the second is denied
        // it ends false; an empty array leaves it true.
        int [] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for(int i = 0; i < permissions.length; i++){
            permissionInt[i] = ContextCompat.checkSelfPermission(this,permissions[i]);
            canNext = canNext & permissionInt[i] == PackageManager.PERMISSION_GRANTED;
        }
        if(canNext){
            // The callback fires only when everything is already granted; grants that come later
            // from the system dialog arrive in onRequestPermissionsResult and do not reach this
            // callback.
            callback.perAccept();
        }else{
            // Only the first permission decides whether a rationale is shown; if true, a long
            // snackbar with shouldShowStr asks again for all permissions under the same
            // requestCode.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0]);
            Log.e("shouldShow",""+shouldShow);
            if(shouldShow){
                Snackbar.make(rootView, shouldShowStr,Snackbar.LENGTH_LONG)
                        .setAction(R.string.ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                            }
                        })
                        .show();
            }else{
                // The first-ask flag is kept per request code in App's shared preferences, e.g.
                // requestCode 5 uses key "notFirstLocPer5".
                SharedPreferences preferences  = App.me().getSharedPreferences();
                final SharedPreferences.Editor editor = preferences.edit();
                boolean notFirstShow = preferences.getBoolean("notFirstLocPer"+requestCode, false);
                // With no rationale and a request already made before, the permission is treated
                // as refused: refuseStr is shown and its action opens this app's system details
                // page, where the user can grant it by hand.
                if(notFirstShow){
                    Snackbar.make(rootView, refuseStr,Snackbar.LENGTH_LONG)
                            .setAction(R.string.ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PackageManager packageManager = getPackageManager();
                                    // If the lookup fails the name stays empty and the URI becomes
                                    // just "package:".
                                    String packageName = "";
                                    try {
                                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                        packageName = packageInfo.packageName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    Uri packageURI = Uri.parse("package:" + packageName);
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }else{
                    // First time for this request code: ask straight away and set the flag at
                    // once, so the next call without a rationale takes the settings path whatever
                    // the user answers.
                    requestPermissions(permissions, requestCode);
                    editor.putBoolean("notFirstLocPer"+requestCode,true);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Implemented by callers of myCheckPermission to run the guarded work once all requested
     * permissions are granted.
     */
    public interface PermissionCallback{
        void perAccept();
    }

}
