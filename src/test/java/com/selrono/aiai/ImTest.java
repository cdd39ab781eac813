/*
 * Checks how the app's IM message listener handles messages injected through CallTest's helpers.
 * Admin system messages update the stored room id and the global call parties, post action records
 * to the server and send broadcasts under the app's action prefix. Ordinary chats raise a
 * notification and broadcasts, and group and system messages reach group broadcasts. take reads
 * and then clears the recorded broadcasts, so each check sees only what followed the previous one.
 */
package com.selrono.aiai;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selrono.aiai.IM.listener.MCTIMMessageListener;
import com.selrono.aiai.IM.listener.MCTIMRefreshListener;
import com.selrono.aiai.IM.listener.MCTIMUserStatusListener;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.model.SystemMsgModel;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.util.PropertiesUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

import static com.selrono.aiai.CallTest.admin;
import static com.selrono.aiai.CallTest.chat;
import static com.selrono.aiai.CallTest.deliver;
import static com.selrono.aiai.CallTest.record;
import static com.selrono.aiai.CallTest.sys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImTest extends AppTestBase {

    private static final String A = "com.selrono.aiai.";

    /** The last broadcast of this action since the previous call, or null; the broadcasts are then forgotten. */
    private static Intent take(String action) {
        // When several broadcasts share the action, the last one wins. All broadcasts are cleared,
        // matching or not.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = null;
        for (Intent i : app.getBroadcastIntents()) {
            if ((A + action).equals(i.getAction())) {
                last = i;
            }
        }
        app.clearBroadcastIntents();
        return last;
    }

    private static int room() {
        // The room id the app stores in preferences, or 0 when none is stored.
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
    }

    @Test
    public void adminCallMessagesKeepCallStateAndBroadcast() {
        final UserModel me = signIn(2, 20, 0, 100, 1);
        final UserModel caller = other(1, 0, 1000, 0), stranger = other(1, 0, 0, 0);
        // An invite without a user is ignored: no broadcast is sent and the room stays 0.
        admin(sys(SocketEnum.VIDEO, null, 3));
        assertNull(take("SENDER_VIDEO_INVITE"));
        assertEquals(0, room());
        Map<String, Object> invite = sys(SocketEnum.VIDEO, caller, 9);
        invite.put("follow", true);
        // With a caller and follow true, the invite broadcasts the caller and room and stores room
        // 9. The caller becomes the consumer, the signed-in model serves, and attenMap marks the
        // caller.
        admin(invite);
        Intent i = take("SENDER_VIDEO_INVITE");
        assertEquals(caller.getUserId(), ((UserModel) i.getSerializableExtra("User")).getUserId());
        assertEquals(9, i.getIntExtra("RoomNum", 0));
        assertEquals(9, room());
        assertEquals(caller.getUserId(), F.user_consumed.getUserId());
        assertSame(me, F.user_serve);
        assertTrue(F.attenMap.get(caller.getUserId()));

        // End and cancel messages act only when their room equals the stored 9, and room 8 is
        // ignored each time. VIDEO_END and REPLY_CANCEL keep room 9, since the later room-9
        // messages still act, while VIDEO_CANCEL resets it to 0.
        admin(sys(SocketEnum.VIDEO_END, null, 8));
        assertNull(take("QUIT_VIDEO"));
        admin(sys(SocketEnum.VIDEO_END, null, 9));
        assertNotNull(take("QUIT_VIDEO"));
        admin(sys(SocketEnum.REPLY_CANCEL, null, 8));
        assertNull(take("RECEIVER_REFUSE_VIDEO"));
        admin(sys(SocketEnum.REPLY_CANCEL, null, 9));
        assertNotNull(take("RECEIVER_REFUSE_VIDEO"));
        admin(sys(SocketEnum.VIDEO_CANCEL, stranger, 8));
        assertNull(take("SENDER_REFUSE_VIDEO"));
        admin(sys(SocketEnum.VIDEO_CANCEL, stranger, 9));
        assertNotNull(take("SENDER_REFUSE_VIDEO"));
        assertEquals(0, room());
        // VIDEO_OVERTIME naming the stored room 4 sends the sender-refuse broadcast and resets the
        // room.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 4);
        admin(sys(SocketEnum.VIDEO_OVERTIME, caller, 4));
        assertNotNull(take("SENDER_REFUSE_VIDEO"));
        assertEquals(0, room());

        // A REPLY swaps the roles: the replying user serves and the signed-in user consumes.
        // channelKey becomes F.Agora_VendorKey.
        Map<String, Object> reply = sys(SocketEnum.REPLY, stranger, 6);
        reply.put("channelKey", "ck" + me.getUserId());
        admin(reply);
        assertEquals(6, take("RECEIVER_AGREE_VIDEO").getIntExtra("RoomNum", 0));
        assertEquals(stranger.getUserId(), F.user_serve.getUserId());
        assertSame(me, F.user_consumed);
        assertEquals("ck" + me.getUserId(), F.Agora_VendorKey);

        // All four expected av/action records name the signed-in user as userB: actions 2 and 4
        // for the caller, 3 for the stranger and 1 for the user itself.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String c = "" + caller.getUserId(), s = "" + stranger.getUserId(), m = "" + me.getUserId();
                return record("av/action", "userA", c, "userB", m, "action", "2") != null
                        && record("av/action", "userA", s, "userB", m, "action", "3") != null
                        && record("av/action", "userA", c, "userB", m, "action", "4") != null
                        && record("av/action", "userA", m, "userB", m, "action", "1") != null;
            }
        });
    }

    @Test
    public void adminGameAndNoticeMessagesBroadcast() {
        signIn(1, 0, 0, 0, 1);
        assertSame(MCTIMRefreshListener.getInstance(), TIMManager.getInstance().getRefreshListener());
        assertSame(MCTIMUserStatusListener.getInstance(), TIMManager.getInstance().getUserStatusListener());
        Map<String, Object> m = sys(SocketEnum.CREATE_MORRA, null, 0);
        // mid is sent as an int but read back as a long extra, and MORRA_RESULT also carries the
        // parsed message as the Message extra.
        m.put("mid", 7);
        admin(m);
        assertEquals(7, take("CREATE_MORRA").getLongExtra("mid", 0));
        m = sys(SocketEnum.MORRA_RESULT, null, 0);
        m.put("mid", 8);
        admin(m);
        Intent i = take("MORRA_RESULT");
        assertEquals(8, i.getLongExtra("mid", 0));
        assertEquals(8, ((SystemMsgModel) i.getSerializableExtra("Message")).getMid());
        // Each of these three types broadcasts under an action equal to the enum's name.
        for (SocketEnum e : new SocketEnum[]{SocketEnum.FINISH_GAME, SocketEnum.NEED_EVALUATE, SocketEnum.NEED_UPDATE_USER_INFO}) {
            admin(sys(e, null, 0));
            assertNotNull(take(e.name()));
        }
        // The MORRA_RESULT map is reused with unknown type 99. The previous take cleared the list,
        // so an empty list means that type sends nothing.
        m.put("socketType", 99);
        admin(m);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void otherMessagesNotifyOrReachGroupScreens() {
        signIn(1, 0, 0, 0, 1);
        MCTIMMessageListener.getInstance().clear();
        // The listener singleton must be the only message listener, so deliver reaches just it.
        assertEquals(Collections.singletonList(MCTIMMessageListener.getInstance()), TIMManager.getInstance().getMessageListeners());
        final List<Object> seen = new ArrayList<Object>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object msg) {
                seen.add(msg);
            }
        };
        MCTIMMessageListener.getInstance().addObserver(observer);
        // A C2C chat from u77 raises a notification whose content text is the sender id and sends
        // NEW_MESSAGE. A custom element without a body still broadcasts, and a group message sends
        // RECEIVE_GROUP_MESSAGE.
        deliver(TIMConversationType.C2C, "u77", chat(1, "在吗"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("u77", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
        assertNotNull(take("NEW_MESSAGE"));
        TIMCustomElem noBody = new TIMCustomElem();
        noBody.setData("{}".getBytes(StandardCharsets.UTF_8));
        deliver(TIMConversationType.C2C, "u77", noBody);
        assertNotNull(take("NEW_MESSAGE"));
        deliver(TIMConversationType.Group, "g1", chat(1, "大家好"));
        assertNotNull(take("RECEIVE_GROUP_MESSAGE"));
        MCTIMMessageListener.getInstance().deleteObserver(observer);
        // The observer got one update for each of the three messages.
        assertEquals(3, seen.size());

        // The group id arrives as a string and becomes the long groupId extra; with an empty id no
        // broadcast is sent.
        deliver(TIMConversationType.System, "", new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, "123"));
        assertEquals(123, take("RECEIVE_GROUP_MESSAGE_KICK").getLongExtra("groupId", 0));
        deliver(TIMConversationType.System, "", new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, ""));
        assertNull(take("RECEIVE_GROUP_MESSAGE_KICK"));
    }
}
