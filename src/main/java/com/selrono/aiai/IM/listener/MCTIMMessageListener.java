/*
 * Receives each batch of new instant messages from the Tencent IM SDK and dispatches them by
 * conversation type. Person-to-person messages from the peer "admin" are marked read and unwrapped
 * in initAdminMsg as layered JSON signalling (video invites, replies, cancellations, games). That
 * signalling updates static fields on F and the room number kept in preferences, then sends
 * app-wide broadcasts. Other person-to-person messages raise a notification, a broadcast and an
 * Observable notification, and their text bodies are checked for audit results that update the
 * saved user. Group messages are broadcast and passed to observers, and group system elements
 * announce a kick; the single instance registers with TIMManager when built and unregisters in
 * clear.
 */
package com.selrono.aiai.IM.listener;

import android.content.Intent;

import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.F;
import com.selrono.aiai.IM.PushUtil;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.enums.AuthStateEnum;
import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.model.SystemMsgModel;
import com.selrono.aiai.model.chat.ChatDo;
import com.selrono.aiai.model.chat.ChatSo;
import com.selrono.aiai.model.chat.ChatText;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.ActionRecordTask;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.LogUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.selrono.aiai.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 腾讯云新消息监听
 */

public class MCTIMMessageListener extends Observable implements TIMMessageListener {

    /**
     * Lazily created single instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile MCTIMMessageListener instance;

    /**
     * Private so only getInstance creates it; construction registers this object with TIMManager,
     * so building the instance is what starts message delivery to it.
     */
    private MCTIMMessageListener() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MCTIMMessageListener getInstance() {

        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating and registering two listeners.
        if (instance == null) {
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMMessageListener();
                }
            }
        }
        return instance;
    }

    /**
     * Called by the SDK with a batch; each message is handled by its conversation type, and the
     * method returns false whatever the batch holds.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {

        for (TIMMessage msg : msgs) {
            switch (msg.getConversation().getType()) {
                case C2C:
                    //新消息
                    if (msg.getConversation().getPeer().equals("admin")) {
                        // Messages from the peer "admin" are treated as signalling, so they are
                        // marked read at once and never reach the notification, broadcast or
                        // observers in the else branch.
                        msg.getConversation().setReadMessage();
                        initAdminMsg(msg);
                    } else {
                        //发送给那些不在聊天界面的广播
                        PushUtil.getInstance().PushNotify(msg);
                        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.NEW_MESSAGE"));
                        // java.util.Observable only notifies after setChanged, so without this
                        // line observers would silently stop receiving msg.
                        setChanged();
                        notifyObservers(msg);
                        // Each element is examined, but only Custom elements carry the JSON that
                        // may hold an audit result.
                        for (int i = 0; i < msg.getElementCount(); i++) {
                            TIMElem elem = msg.getElement(i);
                            //获取当前元素的类型
                            TIMElemType elemType = elem.getType();
                            switch (elemType) {
                                case Custom:
                                    //自定义消息
                                    TIMCustomElem text = (TIMCustomElem) elem;
                                    // The custom payload is JSON whose body is parsed twice: first
                                    // as ChatSo to read the content type, then, for text, as
                                    // ChatText to read its content.
                                    String data = AiAiUtil.getMessageContent(text);
                                    ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                                    ChatSo chatSo = null;
                                    if (chat != null && chat.getBody() != null) {
                                        chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                                    }

                                    // An unparsable element or one with no body ends only this
                                    // element's handling: the break leaves the element switch and
                                    // the loop moves on to the next element.
                                    if (chat == null || chatSo == null) {
                                        //无法解析时跳过此元素
                                        break;
                                    }

                                    // Content type codes that ChatEnum does not know map to null
                                    // and the element is skipped.
                                    ChatEnum type = ChatEnum.getType(chatSo.getContentType());
                                    if (null == type) {
                                        break;
                                    }

                                    switch (type) {
                                        case TEXT:
                                            //文本消息
                                            ChatText cText = JsonUtil.Json2T(chat.getBody().toString(), ChatText.class);
                                            if (cText != null) {
                                                // Text containing the pass phrase sets the user's
                                                // auth state to AUTH, saves the user and broadcasts
                                                // a main-screen change; the fail phrase sets
                                                // NOT_AUTH and broadcasts an auth-button change
                                                // instead. Both do nothing when F.user is null.
                                                if (cText.getContent().contains("恭喜你通过了审核")) {
                                                    if (F.user != null) {
                                                        F.user.setAuth(AuthStateEnum.AUTH.getType());
                                                        UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.CHANGE_MAIN"));
                                                    }
                                                } else if (cText.getContent().contains("未通过审核")) {
                                                    if (F.user != null) {
                                                        F.user.setAuth(AuthStateEnum.NOT_AUTH.getType());
                                                        UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.CHANGE_MAIN_AUTH_BTN"));
                                                    }
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                // Group messages are not parsed: one broadcast, then observers get the raw
                // message, again after setChanged.
                case Group:
                    //群消息
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.RECEIVE_GROUP_MESSAGE"));
                    setChanged();
                    notifyObservers(msg);
                    break;
                // System conversations act only on group-system elements whose subtype is a kick
                // from a group; every other element is ignored.
                case System:
                    LogUtil.d("系统消息");
                    //系统消息
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        //获取当前元素的类型
                        TIMElemType elemType = elem.getType();
                        switch (elemType) {
                            case GroupSystem:
                                //系统消息
                                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                                switch (groupSystemElem.getSubtype()) {
                                    case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                                        //被踢出群聊
                                        if (!StringUtil.isBlank(groupSystemElem.getGroupId())) {
                                            AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.RECEIVE_GROUP_MESSAGE_KICK").putExtra("groupId", Long.parseLong(groupSystemElem.getGroupId())));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * 处理admin发来的系统消息
     */
    private void initAdminMsg(TIMMessage msg) {
        // Each Custom element is unwrapped in layers: raw content to ChatDo, its body to ChatSo,
        // ChatSo's content to SystemMsgModel. A blank, missing or unparsable layer skips just that
        // element.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            //获取当前元素的类型
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                String data = AiAiUtil.getMessageContent(timCustomElem);
                if (StringUtil.isBlank(data)) {
                    continue;
                }
                ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                if (chat == null) {
                    continue;
                }
                if (null == chat.getBody()) {
                    continue;
                }

                ChatSo chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                if (null == chatSo) {
                    continue;
                }

                if (null == chatSo.getContent()) {
                    continue;
                }

                SystemMsgModel systemMsgModel = JsonUtil.Json2T(chatSo.getContent(), SystemMsgModel.class);
                if (null == systemMsgModel) {
                    continue;
                }

                // The socket type byte selects the action, and roomId travels with it; the room
                // kept in preferences under ROOM_ID lets later cancel, reply-cancel and end
                // messages tell whether they concern the current call.
                byte socketType = systemMsgModel.getSocketType();

                int roomId = systemMsgModel.getRoomNum();
                SocketEnum socketEnum = SocketEnum.getType(socketType);
                // Unlike the parse failures above, an unknown socket type returns, so any later
                // elements of this message are not processed; the null-user checks in the cases
                // below do the same.
                if (null == socketEnum) {
                    return;
                }
                switch (socketEnum) {
                    // On an incoming invite, the caller's user JSON is cached in preferences under
                    // their IM id, the caller becomes F.user_consumed and F.user becomes
                    // F.user_serve. The follow flag is recorded by caller id and the room is
                    // stored. The broadcast carries the caller and room, then action code 2 is
                    // recorded.
                    case VIDEO:
                        //视频邀请
                        if (null == systemMsgModel.getUser()) {
                            return;
                        }
                        PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId(), JsonUtil.Object2Json(systemMsgModel.getUser()));
                        F.user_consumed = systemMsgModel.getUser();
                        F.user_serve = F.user;

                        F.attenMap.put(F.user_consumed.getUserId(), systemMsgModel.isFollow());
                        Intent intent = new Intent("com.selrono.aiai.SENDER_VIDEO_INVITE");
                        intent.putExtra("User", F.user_consumed);
                        intent.putExtra("RoomNum", roomId);
                        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        new ActionRecordTask().request(F.user_consumed.getUserId(), F.user_serve.getUserId(), 2);
                        break;
                    case VIDEO_CANCEL:
                        //取消视频邀请
                        if (null == systemMsgModel.getUser()) {
                            return;
                        }
                        UserModel userCancel = systemMsgModel.getUser();

                        // Room stored by the last invite, or 0 when none has been stored or it was
                        // reset.
                        int roomID_Loc = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                        if (userCancel != null) {
                            new ActionRecordTask().request(userCancel.getUserId(), F.user.getUserId(), 3);
                        }

                        // The refusal is broadcast if there is no current caller, the cancelling
                        // user is the current caller, or the cancelled room is the stored one, and
                        // ROOM_ID is then reset to 0. For example, stored room 0, incoming room
                        // 55, caller id 7 and canceller id 9 match nothing, so nothing is sent.
                        if (F.user_consumed == null || userCancel == null || (F.user_consumed.getUserId() == userCancel.getUserId() || roomID_Loc == roomId)) {
                            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                            intent = new Intent("com.selrono.aiai.SENDER_REFUSE_VIDEO");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                        }
                        break;
                    case VIDEO_OVERTIME:
                        //视频邀请超时
                        if (null == systemMsgModel.getUser()) {
                            return;
                        }
                        UserModel userOverTime = systemMsgModel.getUser();
                        // A timeout resets the stored room and sends the same refusal broadcast as
                        // a cancel, without checking which caller or room it concerns.
                        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                        intent = new Intent("com.selrono.aiai.SENDER_REFUSE_VIDEO");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        if (userOverTime != null) {
                            new ActionRecordTask().request(userOverTime.getUserId(), F.user.getUserId(), 4);
                        }
                        break;
                    // A reply to an outgoing invite reverses the roles of VIDEO: the replying user
                    // becomes F.user_serve and F.user becomes F.user_consumed, and the follow flag
                    // is keyed by the replier's id.
                    case REPLY:
                        //视频回复
                        if (null == systemMsgModel.getUser()) {
                            return;
                        }
                        PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId() + "", JsonUtil.Object2Json(systemMsgModel.getUser()));
                        F.user_serve = systemMsgModel.getUser();
                        F.user_consumed = F.user;
                        F.attenMap.put(F.user_serve.getUserId(), systemMsgModel.isFollow());

                        // Agora keys are replaced only when a non-blank channel key arrives,
                        // otherwise earlier keys stay; the record key is copied alongside it even
                        // if blank.
                        if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                            F.Agora_VendorKey = systemMsgModel.getChannelKey();
                            F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                            LogUtil.d(F.Agora_VendorKey);
                        }

                        intent = new Intent("com.selrono.aiai.RECEIVER_AGREE_VIDEO");
                        intent.putExtra("User", F.user_serve);
                        intent.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case REPLY_CANCEL:
                        // Action code 1 is recorded before the room check, so it is logged even
                        // for a room that no longer matches; the broadcast goes out only when
                        // roomId equals the stored room.
                        new ActionRecordTask().request(F.user.getUserId(), F.user.getUserId(), 1);
                        //回复取消视频邀请
                        if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                            return;
                        }
                        if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                            F.Agora_VendorKey = systemMsgModel.getChannelKey();
                            F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                        }

                        intent = new Intent("com.selrono.aiai.RECEIVER_REFUSE_VIDEO");
                        intent.putExtra("User", F.user);
                        intent.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case VIDEO_END:
                        //视频结束
                        if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                            return;
                        }
                        // Only the call in the stored room is ended; a message for any other room
                        // returns earlier without a broadcast.
                        intent = new Intent("com.selrono.aiai.QUIT_VIDEO");
                        intent.putExtra("User", F.user_serve);
                        intent.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case VIDEO_CHAT:
                        // Chat and gift messages are handed unparsed to an open AvActivity that is
                        // not finishing; with no such activity they are dropped.
                        if (BaseActivity.getActivity(AvActivity.class) != null && BaseActivity.getActivity(AvActivity.class).isFinishing() == false) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;
                    case VIDEO_GIFT:
                        if (BaseActivity.getActivity(AvActivity.class) != null && BaseActivity.getActivity(AvActivity.class).isFinishing() == false) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;
                    case CREATE_MORRA:
                        // Game messages carry their id from getMid, and the result broadcast also
                        // carries the whole SystemMsgModel as an extra.
                        intent = new Intent("com.selrono.aiai.CREATE_MORRA");
                        intent.putExtra("mid", systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case MORRA_RESULT:
                        intent = new Intent("com.selrono.aiai.MORRA_RESULT");
                        intent.putExtra("Message", systemMsgModel);
                        intent.putExtra("mid", systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case FINISH_GAME:
                        intent = new Intent("com.selrono.aiai.FINISH_GAME");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    // These last three types relay a bare broadcast with no data.
                    case NEED_EVALUATE:
                        intent = new Intent("com.selrono.aiai.NEED_EVALUATE");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case NEED_UPDATE_USER_INFO:
                        intent = new Intent("com.selrono.aiai.NEED_UPDATE_USER_INFO");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;
                    default:
                        LogUtil.d("未知类型Socket");
                        break;
                }
            }
        }
    }

    /**
     * Lets other code push one message to observers without the SDK callback or the type dispatch;
     * setChanged must come first, as above.
     */
    public void onNewMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Unregisters from TIMManager and drops the instance, so the next getInstance builds and
     * registers a new listener; observers added to this instance are not carried over to it.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
