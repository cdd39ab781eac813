/*
 * Base for the app's screens. It keeps a registry of live screens by class, a shared progress
 * dialog, toast and dialog helpers, and the logout path. While a screen is resumed it listens for
 * the forced-offline and expired-login broadcasts and answers both with reLogin, which clears the
 * local user and restarts at the login screen. Tasks call showProgressDialog,
 * dismissProgressDialog, showCustomToast and reLogin from their hooks on the main thread.
 */
package com.selrono.aiai.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.F;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.huanxin.HXUtil;
import com.selrono.aiai.net.task.UserInfoTask;
import com.selrono.aiai.widget.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {

    // 存活的界面
    private static Map<Class<?>, BaseActivity> activities = new HashMap<Class<?>, BaseActivity>();

    /**
     * Static, and overwritten by each onCreate with the current display width.
     */
    public static int mScreenWidth;

    protected Context mBaseContext;

    private ProgressDialog progressDialog;

    // 被踢下线或票据过期时回到登录
    private BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The forced-offline action gets the other-device message; the expired action gets the
            // expiry message.
            showCustomToast("com.selrono.aiai.FORCEOFFLINE".equals(intent.getAction()) ? "账号在其他设备登录" : "登录已过期,请重新登录");
            reLogin();
        }
    };

    /**
     * Reads the registry filled in onCreate. It holds at most one instance per class, the most
     * recently created, and returns null when none is alive.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseActivity> T getActivity(Class<T> clazz) {
        return (T) activities.get(clazz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        // A newer instance of the same class replaces an older one here.
        activities.put(getClass(), this);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so only a resumed screen reacts to
        // these broadcasts.
        IntentFilter filter = new IntentFilter("com.selrono.aiai.FORCEOFFLINE");
        filter.addAction("com.selrono.aiai.USERSIGEXPIRED");
        registerReceiver(offlineReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(offlineReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry only if it still points at this instance, so destroying an older
        // screen does not drop a newer one of the same class.
        if (activities.get(getClass()) == this) {
            activities.remove(getClass());
        }
    }

    public void showProgressDialog(Context context) {
        // A call while a dialog is showing reuses it, so overlapping tasks share one dialog, and
        // the first dismissProgressDialog hides it for all of them.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when not showing, so the next show always creates a fresh dialog.
        progressDialog = null;
    }

    public void showCustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(String title, String t1, final View.OnClickListener l1, String t2, final View.OnClickListener l2) {
        new AlertDialog.Builder(this).setTitle(title).setItems(new String[]{t1, t2}, new DialogInterface.OnClickListener() {
            // Item 0 runs l1 and item 1 runs l2; both receive a null view.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                (which == 0 ? l1 : l2).onClick(null);
            }
        }).show();
    }

    public void showRechargeDialog() {
        new NormalDialog(this).builder().setMsgCenter()
                .setMsg("金币不足,请充值", false)
                .setPositiveButton("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, RechargeActivity.class));
                    }
                })
                .show();
    }

    /**
     * 登录失效:停止心跳,退出环信,清除本地用户,回到登录
     */
    public void reLogin() {
        AiAiApplication.getInstance().endHeart();
        HXUtil.getInstance().logoutHX(this);
        UserDao.getInstance(this).clear();
        F.user = null;
        // NEW_TASK with CLEAR_TASK drops every screen in the task, so back cannot return to a
        // logged-in screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * 从服务器重新读取当前用户的金币
     */
    public static void refreshWealth(BaseActivity activity) {
        // F.user must be non-null. Because the requested id is the logged-in user's own,
        // UserInfoTask replaces F.user with the fetched copy.
        new UserInfoTask(activity).request(F.user.getUserId());
    }
}
