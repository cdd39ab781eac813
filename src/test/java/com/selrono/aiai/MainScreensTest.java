/*
 * Robolectric tests that drive the main screens, hot list, authentication, video upload, about,
 * feedback and recharge flows against the stub backend `server` inherited from AppTestBase. The
 * helper me() creates a server account and signs it in locally, and girl() creates a priced peer.
 * row() waits for a user's hot-list row and lays it out, and im() injects an IM message into every
 * registered listener. Accounts are created before a screen is launched, because screens read the
 * signed-in user when they start. Most checks poll with waitFor or waitForToast because network
 * tasks finish asynchronously.
 */
package com.selrono.aiai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.selrono.aiai.adapter.MainHotRecyclerViewAdapter;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.DeleteVideoIntroTask;
import com.selrono.aiai.net.task.FeedbackTask;
import com.selrono.aiai.net.task.GirlsVideoListTask;
import com.selrono.aiai.net.task.QiniuVideoTokenTask;
import com.selrono.aiai.net.task.UpDateTask;
import com.selrono.aiai.net.task.UploadVideoIntroTask;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AboutUsActivity;
import com.selrono.aiai.ui.activity.AuthPhotoActivity;
import com.selrono.aiai.ui.activity.Calling_Man_Activity;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.ui.activity.RechargeActivity;
import com.selrono.aiai.ui.activity.UserInfoEditActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreensTest extends AppTestBase {

    /** An account signed in on this device, as the server keeps it. */
    private static StubServer.User me(int sex, int auth, long aiCoin) {
        // The server record comes first. It is round-tripped through JSON into a UserModel so the
        // local copy carries the same fields the server holds. It is then marked as the device's
        // own and saved to UserDao and F.user, so screens see it as signed in.
        StubServer.User u = server.addUser(newPhone(), "pwd123", "me", sex, auth, aiCoin, 0, 1);
        UserModel user = JsonUtil.Json2T(JsonUtil.Object2Json(u), UserModel.class);
        user.setIsMe(true);
        F.user = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
        return u;
    }

    private static StubServer.User girl(long price, boolean online) {
        // Peers get sex 2 and auth 20, the auth value the review test expects after approval, and
        // a nick built from the price, so girl(30, true) is named "girl30" and charges 30 per
        // minute in the hot list.
        StubServer.User u = server.addUser(newPhone(), "pwd123", "girl" + price, 2, 20, 0, price, 5);
        // A lastHeart at the current time makes the peer count as online; 0 makes it offline,
        // which hides its state badge in the hot list.
        u.lastHeart = online ? System.currentTimeMillis() : 0;
        return u;
    }

    /** The hot list's row of this user id, laid out. */
    private static View row(MainActivity main, final long userId) {
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerview_hot);
        // A one-element array lets the anonymous Callable report the found position; -1 means the
        // user is not in the adapter yet, and if the id appears more than once the last match
        // wins.
        final int[] pos = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MainHotRecyclerViewAdapter adapter = (MainHotRecyclerViewAdapter) rv.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getUserId() == userId) {
                        pos[0] = i;
                    }
                }
                return pos[0] >= 0;
            }
        });
        // Scrolling, then measuring and laying out at a fixed 320x900 size, makes the RecyclerView
        // bind a view holder for the position; without a layout pass
        // findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(pos[0]);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 900);
        return rv.findViewHolderForAdapterPosition(pos[0]).itemView;
    }

    /**
     * Blocks until the activity has called finish, for tasks that close their screen on success.
     */
    private static void finished(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static void im(String text) {
        TIMCustomElem elem = new TIMCustomElem();
        // The custom element's JSON body carries contentType 1 and the text as content; the text
        // is spliced in unescaped, so it must not contain quotes or backslashes.
        elem.setData(("{\"body\":{\"contentType\":1,\"content\":\"" + text + "\"}}").getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.setConversation(new TIMConversation(TIMConversationType.C2C, "im1"));
        // Delivery goes straight to each listener registered with TIMManager, as if peer "im1" had
        // sent it in a one-to-one conversation, with no network involved.
        for (TIMMessageListener l : TIMManager.getInstance().getMessageListeners()) {
            l.onNewMessages(Collections.singletonList(msg));
        }
    }

    @Test
    public void configIsCachedAtStart() {
        // Seeding a value other than 10 means the later assertion only passes if the config
        // fetched at launch overwrote it.
        F.AiCoinPerPoint = 1;
        launch(LoginActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AiAiUtil.getConfigModel() != null;
            }
        });
        assertEquals(10, F.AiCoinPerPoint);
        assertTrue(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.CONFIG, "").contains("\"aiCoinToPoint\":10"));
        assertEquals(5, AiAiUtil.getConfigModel().getStarCoin().size());
        assertTrue(AiAiUtil.getConfigModel().isNeedVidioNotice());
    }

    @Test
    public void bannersFillTheHotListsFirstRow() {
        me(1, 0, 0);
        final MainActivity main = launch(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The banner row is the one row(main, 0) finds under user id 0; it counts as ready
                // once the banner holds one child whose first child has two children.
                ViewGroup banner = (ViewGroup) row(main, 0).findViewById(R.id.layout_hot_banner);
                return banner.getChildCount() == 1 && ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildCount() == 2;
            }
        });
        View first = row(main, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_hot_banner).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layout_user).getVisibility());
    }

    @Test
    public void hotListRowsCallOrAskForRecharge() {
        // The 30 coins cover the online peer's price of 30 but not the offline peer's 31, so the
        // first row starts a call and the second shows the recharge prompt.
        me(1, 0, 30);
        StubServer.User online = girl(30, true), offline = girl(31, false);
        MainActivity main = launch(MainActivity.class, null);
        View r = row(main, online.userId);
        assertEquals(online.nick, text(r, R.id.text_nick));
        assertEquals("30金币/分钟", text(r, R.id.text_cost));
        assertEquals("等待中...", text(r, R.id.text_state));
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_state).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.image_auth).getVisibility());
        r.findViewById(R.id.image_user).performClick();
        Intent call = started(main);
        assertEquals(Calling_Man_Activity.class.getName(), call.getComponent().getClassName());
        assertEquals(online.userId, ((UserModel) call.getSerializableExtra("user")).getUserId());
        assertTrue(call.getIntExtra("position", 0) > 0);
        r.findViewById(R.id.image_user_head).performClick();
        Intent info = started(main);
        assertEquals(UserInfo_C_Activity.class.getName(), info.getComponent().getClassName());
        assertEquals(online.userId, info.getLongExtra("tUserId", 0));

        r = row(main, offline.userId);
        assertEquals(View.GONE, r.findViewById(R.id.layout_state).getVisibility());
        r.findViewById(R.id.image_user).performClick();
        // No screen starts for the offline, dearer peer; instead the latest dialog carries the
        // insufficient-coins message.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("金币不足,请充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
    }

    @Test
    public void hotListRowPlaysTheUploadedVideo() throws Exception {
        // The uploader signs in as an authenticated woman (sex 2, auth 20) so the video is
        // attached to her; me(1, 0, 0) later replaces the signed-in user with a man who browses
        // the hot list.
        StubServer.User g = me(2, 20, 0);
        File file = File.createTempFile("intro", ".mp4");
        // A few bytes give the temp file content so the upload has a body.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        new QiniuVideoTokenTask(launch(AboutUsActivity.class, null)).request(file.getPath(), 5);
        waitForToast("视频上传成功");
        me(1, 0, 0);
        MainActivity main = launch(MainActivity.class, null);
        final View r = row(main, g.userId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row whose peer has a video hides the still image and shows the player instead,
                // so clicking image_user must start nothing.
                return r.findViewById(R.id.image_user).getVisibility() == View.GONE;
            }
        });
        r.findViewById(R.id.image_user).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Each tap on the video toggles the play button: the first tap shows it, the second hides
        // it again.
        r.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_play).getVisibility());
        r.findViewById(R.id.video_view).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void authChecksProfileSubmitsPhotoAndFollowsTheReview() {
        StubServer.User u = me(2, 0, 0);
        final MainActivity main = launch(MainActivity.class, null);
        // Without face, birth, height and weight on the record, auth first sends the user to the
        // editor with isAuth set; once the server record has them, the same button opens the photo
        // step.
        click(main, R.id.btn_auth);
        Intent edit = started(main);
        assertEquals(UserInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isAuth", false));
        u.face = "face.jpg";
        u.birth = 631152000000L;
        u.height = 165;
        u.weight = 48;
        click(main, R.id.btn_auth);
        assertEquals(AuthPhotoActivity.class.getName(), started(main).getComponent().getClassName());

        AuthPhotoActivity photo = launch(AuthPhotoActivity.class, null);
        // The photo URL is submitted directly. On success the screen closes, the server stores
        // authPic, and the main screen hides its auth button.
        photo.commitAuth("http://images.example/auth.jpg");
        waitForToast("提交成功,请等待审核");
        assertTrue(photo.isFinishing());
        assertEquals("http://images.example/auth.jpg", u.authPic);
        assertEquals(View.GONE, main.findViewById(R.id.btn_auth).getVisibility());
        // Review results arrive as IM text. A rejection brings the button back and resets auth to
        // 0. An approval starts the girl main screen, finishes this one and stores auth 20.
        im("很遗憾,你未通过审核");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.btn_auth).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, UserDao.getInstance(main).getUser().getAuth());
        im("恭喜你通过了审核");
        assertEquals(MainGirlActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(20, UserDao.getInstance(main).getUser().getAuth());
    }

    @Test
    public void girlsVideosAreListedUploadedAndDeleted() {
        StubServer.User u = me(2, 20, 0);
        final MainGirlActivity girl = launch(MainGirlActivity.class, null);
        final ListView list = (ListView) girl.findViewById(R.id.list_video);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready once it has an adapter and the banner area holds one child; a
                // fresh account starts with no videos.
                return list.getAdapter() != null && ((ViewGroup) girl.findViewById(R.id.layout_banner)).getChildCount() == 1;
            }
        });
        assertEquals(0, list.getAdapter().getCount());

        AboutUsActivity screen = launch(AboutUsActivity.class, null);
        // Uploading by URL adds it to the server's mediaUrls; the girl screen refreshes by itself,
        // which the poll for one row checks.
        new UploadVideoIntroTask(screen).request("http://videos.example/a.mp4", 8);
        waitForToast("视频上传成功");
        finished(screen);
        assertEquals(Collections.singletonList("http://videos.example/a.mp4"), u.mediaUrls);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("http://videos.example/a.mp4", list.getAdapter().getItem(0));

        final long[] mid = {0};
        // The list task is subclassed only to capture the server id of the first video, which the
        // delete call needs; 0 means not yet loaded, so this relies on ids being nonzero.
        new GirlsVideoListTask(girl) {
            @Override
            public void doSuccess(ViewResult result) throws Exception {
                mid[0] = new JSONArray(result.getResult().toString()).getJSONObject(0).getLong("id");
            }
        }.request(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mid[0] != 0;
            }
        });
        screen = launch(AboutUsActivity.class, null);
        new DeleteVideoIntroTask(screen).request(mid[0]);
        waitForToast("视频删除成功");
        finished(screen);
        assertTrue(u.mediaUrls.isEmpty());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
    }

    @Test
    public void aboutOffersTheNewerVersionOnly() {
        me(1, 0, 0);
        AboutUsActivity about = launch(AboutUsActivity.class, null);
        click(about, R.id.btn_update);
        // The update check answers with a dialog offering version 1.1; asking again with 2 yields
        // the already-latest toast instead of a dialog.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
        new UpDateTask(about).request(2);
        waitForToast("已是最新版本");
    }

    @Test
    public void feedbackIsSubmittedOrRefusedWhenBlank() {
        UserModel user = signIn(1, 0, 0, 0, 1);
        AboutUsActivity screen = launch(AboutUsActivity.class, null);
        new FeedbackTask(screen).request(" ");
        waitForToast("内容不能为空");
        assertFalse(screen.isFinishing());
        new FeedbackTask(screen).request("很好用");
        waitForToast("提交成功,感谢你的宝贵意见!");
        assertTrue(screen.isFinishing());
        // The server records each request's parameters as a map, so path, content, userId and
        // token must all match exactly.
        Map<String, String> sent = new HashMap<String, String>();
        sent.put("path", "feedback");
        sent.put("content", "很好用");
        sent.put("userId", "" + user.getUserId());
        sent.put("token", user.getToken());
        assertTrue(server.records.contains(sent));
    }

    @Test
    public void rechargePaysByWeChatOrAlipay() {
        StubServer.User u = me(1, 0, 0);
        final RechargeActivity recharge = launch(RechargeActivity.class, null);
        final ListView list = (ListView) recharge.findViewById(R.id.list_recharge);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // Items show coins and price. WeChat is the default method, so tapping the first item only
        // builds a payment request, which is captured in WXAPIFactory.lastReq.
        assertEquals("100金币  10元", list.getAdapter().getItem(0));
        WXAPIFactory.lastReq = null;
        list.performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXAPIFactory.lastReq != null;
            }
        });
        // Coins change only when the server confirms the prepay id, and only on the server record;
        // F.user is not touched, so it still reads 0 after the failed Alipay attempt below.
        assertEquals(0, u.aiCoin);
        server.confirmPayment(WXAPIFactory.lastReq.prepayId);
        assertEquals(100, u.aiCoin);

        // Alipay fails unless PayTask.setPaid(true) is set; the finally block restores failure so
        // later tests start from the same default.
        click(recharge, R.id.radio_ali);
        list.performItemClick(null, 0, 0);
        waitForToast("支付失败");
        assertEquals(0, F.user.getAiCoin());
        PayTask.setPaid(true);
        try {
            list.performItemClick(null, 0, 0);
            waitForToast("支付成功");
            // A successful Alipay payment refreshes the local user, so F.user reaches the 100
            // coins of the first item.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return F.user.getAiCoin() == 100;
                }
            });
        } finally {
            PayTask.setPaid(false);
        }
    }
}
