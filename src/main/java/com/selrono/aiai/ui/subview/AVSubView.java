/*
 * Handles the in-call settings popup, the end-call confirmation and per-call billing for
 * AvActivity. beginChargin schedules startCalculate on a Timer. startCalculate sends a charging
 * request when the current user is not the serving side, and a points request otherwise.
 * setCoinTimes turns a minute counter into a remaining balance (aiCoin minus times × rate / 10):
 * it prompts a recharge once, or ends the call at zero. setPointTimes ends the call after repeated
 * identical counts. The popup's balance text is updated in place once the popup exists.
 */
package com.selrono.aiai.ui.subview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.net.task.AVChargingTask;
import com.selrono.aiai.net.task.AVPointTask;
import com.selrono.aiai.net.task.AttenUserTask;
import com.selrono.aiai.ui.activity.AccusationActivity;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.RechargeActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.util.ScreenUtil;
import com.selrono.aiai.util.SystemUtil;
import com.selrono.aiai.widget.dialog.AlertDialog;
import com.selrono.aiai.widget.dialog.NormalDialog;

import java.util.Timer;
import java.util.TimerTask;

//视频聊天
public class AVSubView {

    /**
     * Created on the first showAVSettingPopup. The layout chosen then, consumer or server, is kept
     * for the life of this object.
     */
    PopupWindow popup = null;
    View view = null;
    int popupWidth = 0;
    int popupHeight = 0;

    TextView text_price;
    TextView text_balance;

    AvActivity activity;

    /**
     * Every handled click also dismisses the popup. The report screen receives the peer's user id
     * as Tuid.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_recharge:
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                    break;
                case R.id.btn_report:
                    activity.startActivity(new Intent(activity, AccusationActivity.class).putExtra("Tuid", F.user_serve.getUserId() == F.user.getUserId() ? F.user_consumed.getUserId() : F.user_serve.getUserId()));
                    break;
                case R.id.btn_end_conversation:
                    showFinishVideo();
                    break;
            }
            popup.dismiss();
        }
    };

    public AVSubView(AvActivity activity) {
        this.activity = activity;
    }

    public void showAVSettingPopup() {
        // The consuming side gets recharge, price and remaining-coin rows. The serving side gets
        // only report, end and a points line.
        if (F.user.getUserId() == F.user_consumed.getUserId()) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_consumed, null);
                view.findViewById(R.id.btn_recharge).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);

                text_price = (TextView) view.findViewById(R.id.text_price);
                text_price.setText(F.user_serve.getRatePrice() + "金币/分钟");
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                // Multiplication happens before division. For example, aiCoin 100, coinTimes 3 and
                // rate 20 give 100 − 60 / 10 = 94.
                text_balance.setText("剩余" + (F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10) + "金币");
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_serve, null);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                // For example, pointTimes 30 and rate 20 give 600 / 100 = 6. setPointTimes later
                // rewrites this text with a different divisor.
                text_balance.setText(pointTimes * F.user.getRatePrice() / 100 + "积分");
            }
        }

        int[] location = new int[2];
        if (popup == null) {
            // The popup is 189dp wide and focusable. A background drawable is set because
            // PopupWindow needs one on older Android versions for outside touches to dismiss it.
            popup = new PopupWindow(view, ScreenUtil.dip2px(activity, 189.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }

        // measure(0, 0) measures both dimensions as UNSPECIFIED, giving the natural size used for
        // centring.
        view.measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();

        activity.btn_what.getLocationOnScreen(location);

        if (!popup.isShowing()) {
            // The popup is centred under btn_what. For example, a button at x 300 with width 100
            // and a popup width of 400 give x = 300 + 50 − 200 = 150, with the top just below the
            // button.
            popup.showAtLocation(activity.btn_what, Gravity.NO_GRAVITY, location[0] + activity.btn_what.getWidth() / 2 - popupWidth / 2, location[1] + activity.btn_what.getHeight());
        }
    }

    public void showFinishVideo() {
        new AlertDialog(activity).builder()
                .setMsg("确定要退出当前视频对话?").setMsgCenter()
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.endVideo(false);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    //-------------- 开始计费 -----------------

    Timer charging_timer = new Timer();
    TimerTask charging_task = null;

    public void beginChargin() {
        // The previous task is cancelled first so only one schedule runs. startCalculate then runs
        // on the Timer thread after 500 ms and every 6000 ms after that.
        if (charging_timer != null) {
            if (charging_task != null) {
                charging_task.cancel();
            }
            charging_task = new TimerTask() {
                @Override
                public void run() {
                    startCalculate();
                }
            };
            charging_timer.schedule(charging_task, 500, 6000);
        }
    }

    /**
     * This cancels the task and the Timer with its thread; beginChargin() then does nothing.
     */
    public void endChargin() {
        if (charging_task != null) {
            charging_task.cancel();
            charging_task = null;
        }
        if (charging_timer != null) {
            charging_timer.cancel();
            charging_timer = null;
        }
    }


    public void startCalculate() {
        // The method returns without a request when offline or when either party is null. The null
        // check comes before the user ids are read.
        if (!SystemUtil.isNetworkConnected(activity)) {
            return;
        }

        if (F.user_serve == null || F.user_consumed == null) {
            return;
        }

        if (F.user_serve.getUserId() != F.user.getUserId()) {
            new AVChargingTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
        } else {
            new AVPointTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
        }
    }

    int coinTimes = 0;
    boolean isTipRecharge = false;

    /**
     * The branch order matters. isTipRecharge is never reset, so the recharge dialog shows once.
     * Only after that does a non-positive balance end the call and broadcast, and the text is
     * updated only when neither happens. For example, aiCoin 100 and rate 20 with times 40 give
     * 20, which is below 3 × 20, so the dialog appears. Times 50 later gives 0, which ends the
     * call.
     */
    public void setCoinTimes(int times) {
        coinTimes = times;

        long res_coin = F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10;
        //提示充值金币是否足够
        if (isCoinEnough(res_coin, F.user_serve.getRatePrice()) == false && isTipRecharge == false) {
            isTipRecharge = true;
            showRechargeDialog();
        } else if (res_coin <= 0) {
            //断开视频
            activity.endVideo(false);
            //广播金币不足
            activity.sendBroadcast(new Intent("com.selrono.aiai.COIN_UNENOUGH"));
        } else if (text_balance != null) {
            text_balance.setText("剩余" + res_coin + "金币");
        }
    }

    public long getResCoin() {
        // Uses the same formula as setCoinTimes, computed from the current coinTimes.
        return F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10;
    }

    int pointTimes = 0;
    int pointFail = 0;

    public void setPointTimes(int times) {
        // A repeated count increments pointFail, and a new count resets it. For example, 5, 6, 6,
        // 6 reaches pointFail 2 on the third 6 and ends the call. Each further repeat calls
        // endVideo again.
        if (pointTimes == times) {
            pointFail++;
            if (pointFail >= 2) {
                activity.endVideo(true);
            }
        } else {
            pointFail = 0;
            pointTimes = times;
            if (text_balance != null) {
                //提供服务者 显示的是 积分
                text_balance.setText(times * F.user.getRatePrice() / (F.AiCoinPerPoint * 10) + "积分");
            }
        }
    }

    //余额不足3分钟费用时提示
    public boolean isCoinEnough(long coin, long cost) {
        // For example, with cost 20, coin 59 gives 59 − 60 < 0, which is false, while coin 60
        // gives true.
        if (coin - 3 * cost < 0) {
            return false;
        } else {
            return true;
        }
    }

    public void attenUser(long tUserId, boolean isFollow) {
        new AttenUserTask(activity).request(tUserId, isFollow);
    }

    public void lookUserInfo(long tUserId) {
        // isAVing true is passed along with the target user id.
        activity.startActivity(new Intent(activity, UserInfo_C_Activity.class).putExtra("isAVing", true).putExtra("tUserId", tUserId));
    }

    private void showRechargeDialog() {
        // The dialog has only a positive button, which opens the recharge screen.
        new NormalDialog(activity).builder().setMsgCenter()
                .setMsg("关键时刻怎能余额不足?\n赶紧充值继续嗨", false)
                .setPositiveButton("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, RechargeActivity.class));
                    }
                })
                .show();
    }
}
