/*
 * Tests the video-call screens against the test server by injecting IM messages straight into the
 * registered listeners, as if the admin account or a peer had sent them. The tests check which
 * screens start or finish, how coins and points move on the server's accounts, the in-call chat
 * list, gifts and reports. Helpers build the admin's system-message JSON, set the app's global
 * call parties for either role, read chat rows as the adapter renders them and search the server's
 * request log. Several tests call endChargin first and then drive charging or point counting by
 * hand.
 */
package com.selrono.aiai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.easemob.chat.EMMessage;
import com.selrono.aiai.adapter.AVMessageRecyclerViewAdapter;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.ui.activity.AccusationActivity;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.Calling_Man_Activity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTestBase {

    /** Hands a message of this conversation to the IM listeners, as the IM service does. */
    static void deliver(TIMConversationType type, String peer, TIMElem elem) {
        // The message carries its conversation so listeners can tell C2C, group and system traffic
        // and the sender id apart. Idling afterwards runs whatever the listeners posted to the
        // main thread.
        TIMMessage msg = new TIMMessage();
        msg.setConversation(new TIMConversation(type, peer));
        msg.addElement(elem);
        for (TIMMessageListener l : TIMManager.getInstance().getMessageListeners()) {
            l.onNewMessages(Collections.singletonList(msg));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TIMCustomElem chat(int contentType, String content) {
        Map<String, Object> so = new HashMap<String, Object>();
        so.put("contentType", contentType);
        so.put("content", content);
        TIMCustomElem elem = new TIMCustomElem();
        // The element's data is UTF-8 JSON shaped {"body": {"contentType": n, "content": text}}.
        elem.setData(JsonUtil.Object2Json(Collections.singletonMap("body", so)).getBytes(StandardCharsets.UTF_8));
        return elem;
    }

    /** A system message as the admin account sends it, in SystemMsgModel's JSON. */
    static Map<String, Object> sys(SocketEnum type, UserModel user, int room) {
        Map<String, Object> m = new HashMap<String, Object>();
        // socketType holds the enum's numeric type, user may be null, and the tests below show the
        // app comparing roomNum with the current call's room.
        m.put("socketType", type.getType());
        m.put("user", user);
        m.put("roomNum", room);
        return m;
    }

    static void admin(Map<String, Object> m) {
        // A system message travels as a contentType 1 chat from peer "admin" whose content is the
        // map's JSON.
        deliver(TIMConversationType.C2C, "admin", chat(1, JsonUtil.Object2Json(m)));
    }

    private static UserModel model(StubServer.User u) {
        return JsonUtil.Json2T(JsonUtil.Object2Json(u), UserModel.class);
    }

    /** Signed in as this server account; a call with the peer from the side of the given role. */
    private static AvActivity call(StubServer.User me, StubServer.User peer, boolean consumer) {
        // Unlike signIn, the user is only set in F and not saved through UserDao. As consumer the
        // signed-in user is charged and the peer serves; otherwise the roles swap.
        F.user = model(me);
        UserModel other = model(peer);
        F.user_consumed = consumer ? F.user : other;
        F.user_serve = consumer ? other : F.user;
        // RoomNum 1 is the room that a later VIDEO_END must name to end this call.
        return launch(AvActivity.class, new Intent().putExtra("User", other).putExtra("RoomNum", 1));
    }

    private static StubServer.User account(int sex, long aiCoin, long ratePrice) {
        // Sex 2 accounts get auth 20 and all others get 0, and the star level is always 1.
        return server.addUser(newPhone(), "pwd123", "nick" + sex, sex, sex == 2 ? 20 : 0, aiCoin, ratePrice, 1);
    }

    private static AVMessageRecyclerViewAdapter messages(AvActivity av) {
        return (AVMessageRecyclerViewAdapter) ((RecyclerView) av.findViewById(R.id.recyclerview_chat)).getAdapter();
    }

    /** The chat line at this position as the list draws it. */
    private static String shown(AvActivity av, int i) {
        RecyclerView list = (RecyclerView) av.findViewById(R.id.recyclerview_chat);
        // A fresh holder is created and bound outside the RecyclerView's layout, so any position
        // can be read even when it is off screen.
        BGARecyclerViewHolder holder = messages(av).createViewHolder(list, messages(av).getItemViewType(i));
        messages(av).bindViewHolder(holder, i);
        return text(holder.itemView, R.id.text_content);
    }

    /** The server's record of this path with these params (name, value, ...), or null. */
    static Map<String, String> record(String path, String... params) {
        // The scan holds the server object's lock and returns the first record matching the path
        // and every pair. Params are name/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        synchronized (server) {
            for (Map<String, String> r : server.records) {
                boolean match = path.equals(r.get("path"));
                for (int i = 0; i < params.length; i += 2) {
                    match &= params[i + 1].equals(r.get(params[i]));
                }
                if (match) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void callingScreenOpensCallOnAgreeAndClosesOnRefuse() {
        signIn(1, 0, 1000, 0, 1);
        UserModel peer = other(2, 20, 0, 100);
        Intent intent = new Intent().putExtra("user", peer).putExtra("position", 0);
        Calling_Man_Activity calling = launch(Calling_Man_Activity.class, intent);
        assertEquals(peer.getNick(), text(calling.getWindow().getDecorView(), R.id.text_nick));
        // A REPLY naming room 5 should open AvActivity for that peer and room and finish the
        // calling screen.
        admin(sys(SocketEnum.REPLY, peer, 5));
        Intent next = started(calling);
        assertEquals(AvActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(peer.getUserId(), ((UserModel) next.getSerializableExtra("User")).getUserId());
        assertEquals(5, next.getIntExtra("RoomNum", 0));
        assertTrue(calling.isFinishing());
        AvActivity av = launch(AvActivity.class, next);
        // VIDEO_END with room 5 matches the room the call was opened with, so the call screen
        // finishes.
        admin(sys(SocketEnum.VIDEO_END, null, 5));
        assertTrue(av.isFinishing());

        calling = launch(Calling_Man_Activity.class, intent);
        // On a fresh launch with the same intent, REPLY_CANCEL closes the calling screen and shows
        // the refusal toast.
        admin(sys(SocketEnum.REPLY_CANCEL, null, 0));
        assertTrue(calling.isFinishing());
        waitForToast("对方拒绝了视频邀请");
    }

    @Test
    public void incomingCallOpensServingSideEndedByCancelOrEnd() {
        signIn(2, 20, 0, 100, 1);
        UserModel caller = other(1, 0, 1000, 0);
        MainGirlActivity main = launch(MainGirlActivity.class, new Intent());
        // The incoming invite for room 31 makes the main screen start the call. The caller becomes
        // the consumer, and the same F.user object is the serving side.
        admin(sys(SocketEnum.VIDEO, caller, 31));
        Intent next = started(main);
        assertEquals(AvActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(caller.getUserId(), F.user_consumed.getUserId());
        assertSame(F.user, F.user_serve);
        assertEquals(31, next.getIntExtra("RoomNum", 0));

        AvActivity av = launch(AvActivity.class, next);
        // A VIDEO_END naming room 30 does not match room 31 and is ignored; room 31 ends the call.
        admin(sys(SocketEnum.VIDEO_END, null, 30));
        assertFalse(av.isFinishing());
        admin(sys(SocketEnum.VIDEO_END, null, 31));
        assertTrue(av.isFinishing());
        av = launch(AvActivity.class, next);
        // VIDEO_CANCEL ends a relaunched call even though it names room 0.
        admin(sys(SocketEnum.VIDEO_CANCEL, caller, 0));
        assertTrue(av.isFinishing());
    }

    @Test
    public void consumerSideIsChargedAndHasReportAndCamera() {
        final StubServer.User me = account(1, 1000, 0), peer = account(2, 0, 100);
        final AvActivity av = call(me, peer, true);
        // Charging runs on its own here, and the first charge moves 10 coins: the caller's 1000
        // becomes 990 and the peer's 0 becomes 10, read from the server's account objects.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return av.avSubView.getResCoin() == 990;
            }
        });
        assertEquals(990, me.aiCoin);
        assertEquals(10, peer.aiCoin);

        // The menu popup shows the remaining coins, and its report button opens AccusationActivity
        // with the peer's id as Tuid.
        av.btn_what.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("剩余990金币", text(popup.getContentView(), R.id.text_balance));
        popup.getContentView().findViewById(R.id.btn_report).performClick();
        Intent next = shadowOf(av).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(peer.userId, next.getLongExtra("Tuid", 0));

        View local = av.findViewById(R.id.layout_local_video);
        // Each cameraOnorOff call toggles the local preview between GONE and VISIBLE.
        av.cameraOnorOff();
        assertEquals(View.GONE, local.getVisibility());
        av.cameraOnorOff();
        assertEquals(View.VISIBLE, local.getVisibility());
        admin(sys(SocketEnum.VIDEO_END, null, 1));
        assertTrue(av.isFinishing());
    }

    @Test
    public void balanceNotAMultipleOfATickStillEndsCall() {
        final StubServer.User me = account(1, 10, 0);
        final AvActivity av = call(me, account(2, 0, 30), true);
        // With automatic charging stopped, five manual charge steps run against 10 coins and a
        // peer rate of 30. The call must still end and the balance reach 0.
        av.avSubView.endChargin();
        for (int i = 0; i < 5; i++) {
            av.avSubView.startCalculate();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return av.isFinishing();
            }
        });
        assertEquals(0, me.aiCoin);
    }

    @Test
    public void coinRulesPromptOnceThenEndCall() {
        AvActivity av = call(account(1, 1000, 0), account(2, 0, 100), true);
        av.avSubView.endChargin();
        // For coin counts, 70 shows no dialog, 71 opens the prompt, and 72 keeps that same dialog
        // without finishing. At 100 the call ends and the COIN_UNENOUGH broadcast is the first one
        // sent.
        av.avSubView.setCoinTimes(70);
        assertNull(ShadowDialog.getLatestDialog());
        av.avSubView.setCoinTimes(71);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        av.avSubView.setCoinTimes(72);
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(av.isFinishing());
        av.avSubView.setCoinTimes(100);
        assertTrue(av.isFinishing());
        assertEquals("com.selrono.aiai.COIN_UNENOUGH", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void servingSideEndsCallAfterTwoUnchangedPointCounts() {
        // Here the signed-in account serves, so the popup shows points instead of coins.
        final AvActivity av = call(account(2, 0, 100), account(1, 1000, 0), false);
        av.avSubView.endChargin();
        av.btn_what.performClick();
        final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("0积分", text(popup, R.id.text_balance));
        // Values set directly through setPointTimes update the label, and repeating a value this
        // way does not end the call.
        av.avSubView.setPointTimes(5);
        assertEquals("5积分", text(popup, R.id.text_balance));
        av.avSubView.setPointTimes(5);
        av.avSubView.setPointTimes(6);
        av.avSubView.setPointTimes(6);
        assertFalse(av.isFinishing());
        // The first manual count brings the label back to 0 points. The two counts that follow
        // leave it unchanged, which should show the disconnect toast and finish the call.
        av.avSubView.startCalculate();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(popup, R.id.text_balance).equals("0积分");
            }
        });
        av.avSubView.startCalculate();
        av.avSubView.startCalculate();
        waitForToast("对方已断开");
        assertTrue(av.isFinishing());
    }

    @Test
    public void chatSendsShowsReceivedAndKeepsTwoHundred() {
        // This config turns on the in-call notice, which becomes the first chat line.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.CONFIG, "{\"needVidioNotice\":true,\"videoSystemNotice\":\"文明聊天\"}");
        StubServer.User peer = account(2, 0, 0);
        final AvActivity av = call(account(1, 1000, 0), peer, true);
        av.avSubView.endChargin();
        assertEquals("系统公告：文明聊天", shown(av, 0));

        // Sending with an empty box shows the empty-message toast. The spaces around typed text
        // are trimmed in both the shown line and the av/chat request, and the box is cleared.
        click(av, R.id.btn_text);
        click(av, R.id.btn_send);
        waitForToast("不能发送空消息!");
        EditText edit = (EditText) av.findViewById(R.id.edit_chat);
        edit.setText(" 你好 ");
        click(av, R.id.btn_send);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages(av).getItemCount() == 2;
            }
        });
        // Position 0 holds the newest line.
        assertEquals("我：你好", shown(av, 0));
        assertEquals("", edit.getText().toString());
        assertEquals("你好", record("av/chat", "toHxNick", peer.hxNick).get("content"));

        // VIDEO_CHAT and VIDEO_GIFT messages from the admin appear as lines prefixed with the
        // peer's nick.
        Map<String, Object> m = sys(SocketEnum.VIDEO_CHAT, null, 1);
        m.put("content", "hi");
        admin(m);
        assertEquals(peer.nick + "：hi", shown(av, 0));
        m.put("socketType", SocketEnum.VIDEO_GIFT.getType());
        m.put("content", "送出礼物 玫瑰");
        admin(m);
        assertEquals(peer.nick + "：送出礼物 玫瑰", shown(av, 0));
        // The list holds gift, reply, sent line and notice, so adding 197 gives 201, but only 200
        // are kept. The oldest line, the notice, is dropped, and the sent line moves from 2 to
        // 199.
        for (int i = 0; i < 197; i++) {
            av.interactionView.addMessage(EMMessage.createSendMessage(EMMessage.Type.CMD), false);
        }
        assertEquals(200, messages(av).getItemCount());
        assertEquals("我：你好", shown(av, 199));
        // back at the newest line after scrolling up, a new line scrolls into view
        RecyclerView list = (RecyclerView) av.findViewById(R.id.recyclerview_chat);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        list.smoothScrollToPosition(20);
        // idleFor advances the main looper's clock so each smooth scroll can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        av.interactionView.addMessage(EMMessage.createSendMessage(EMMessage.Type.CMD), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void giftFromServerListMovesCoinsAndShowsInChat() {
        final StubServer.User me = account(1, 60, 0), peer = account(2, 0, 0);
        final AvActivity av = call(me, peer, true);
        av.avSubView.endChargin();
        // The test waits until a showing dialog's content root is a ViewPager, because the gift
        // list arrives through a request.
        click(av, R.id.btn_gift);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewPager;
            }
        });
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) ((ViewGroup) gifts.findViewById(android.R.id.content)).getChildAt(0);
        GridView page = (GridView) pager.getChildAt(0);
        // The first page's item 0 is rendered by its adapter and its send area clicked. This
        // should add a chat line and move 10 coins: the sender goes from 60 to 50 and the peer
        // from 0 to 10.
        page.getAdapter().getView(0, null, page).findViewById(R.id.layout_send_gift).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages(av).getItemCount() == 1;
            }
        });
        assertEquals("送出礼物 玫瑰", shown(av, 0));
        assertEquals(50, me.aiCoin);
        assertEquals(10, peer.aiCoin);
        av.btn_what.performClick();
        assertEquals("剩余50金币", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.text_balance));
        // Item 2 brings the expected toast and leaves the balance at 50.
        page.getAdapter().getView(2, null, page).findViewById(R.id.layout_send_gift).performClick();
        waitForToast("金币不足");
        assertEquals(50, me.aiCoin);
        // Ending the call also dismisses the gift dialog.
        av.endVideo(false);
        assertFalse(gifts.isShowing());
    }

    @Test
    public void reportIsRecordedAndBlankReasonRefused() {
        signIn(1, 0, 0, 0, 1);
        UserModel peer = other(2, 20, 0, 100);
        AccusationActivity a = launch(AccusationActivity.class, new Intent().putExtra("Tuid", peer.getUserId()));
        // A commit without a reason is refused with a toast. With a reason it succeeds, finishes
        // the screen and leaves a user/report record keyed by tUserId.
        click(a, R.id.btn_commit);
        waitForToast("请填写举报原因");
        ((EditText) a.findViewById(R.id.edit_reason)).setText("骚扰");
        click(a, R.id.btn_commit);
        waitForToast("举报成功");
        assertTrue(a.isFinishing());
        assertEquals("骚扰", record("user/report", "tUserId", "" + peer.getUserId()).get("content"));
    }
}
