/*
 * Builds the chat-and-controls overlay for the video call screen: a message list, a text input
 * bar, a camera toggle and a bottom gift sheet. The constructor inflates the layout, binds the
 * views and sets up the soft-keyboard helper. initView then configures a bottom-anchored message
 * list and can post a configured system notice into it. Button clicks go through onclick to
 * setLayoutVisible, which switches between the button bar, the text input and the gift dialog.
 * Messages from either chat SDK end up in the EMMessage addMessage, which caps the list and
 * scrolls only while the user is at the newest item. The code relies on the shared F.user,
 * F.user_serve and F.user_consumed being set before construction.
 */
package com.selrono.aiai.ui.subview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.adapter.AVMessageRecyclerViewAdapter;
import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.model.ConfigModel;
import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.model.SystemMsgModel;
import com.selrono.aiai.model.chat.ChatDo;
import com.selrono.aiai.model.chat.ChatSo;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.AVChatTask;
import com.selrono.aiai.net.task.GiftListTask;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.InputMethodUtil;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.selrono.aiai.util.StringUtil;
import com.selrono.aiai.view.GridViewpager;
import com.selrono.aiai.view.ResizeLayout;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.util.List;

//聊天
public class AVSubInteractionView extends FrameLayout {

    /**
     * This holds the gift grid content. Once it is non-null, showGiftDiglog reuses the existing
     * dialog and ignores the list passed to later calls.
     */
    View view;
    AvActivity activity;
    @Bind(R.id.layout_bg)
    RelativeLayout layout_bg;
    @Bind(R.id.layout_bottom_bar)
    RelativeLayout layout_bottom_bar;
    @Bind(R.id.recyclerview_chat)
    RecyclerView recyclerview_chat;
    @Bind(R.id.layout_btn)
    LinearLayout layout_btn;
    @Bind(R.id.btn_camera)
    TextView btn_camera;
    @Bind(R.id.layout_chat)
    RelativeLayout layout_chat;
    @Bind(R.id.edit_chat)
    EditText edit_chat;
    @Bind(R.id.btn_send)
    TextView btn_send;

    AVMessageRecyclerViewAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * True while the newest message, at position 0 of the reversed list, is in view. addMessage
     * reads it to decide whether to scroll.
     */
    boolean isSelectBottom = true;

    /**
     * Created together with the view field on the first showGiftDiglog call.
     */
    Dialog dialog;
    InputMethodUtil util;
    /**
     * The other party in the call. It is assigned only after initView returns, so initView picks
     * the peer itself.
     */
    UserModel user;

    public AVSubInteractionView(final AvActivity activity, ResizeLayout rly_bg) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.sub_av_bottom_bar, this);
        ButterKnife.bind(this);
        // rly_bg is handed to InputMethodUtil. All three listener callbacks are empty, so keyboard
        // events cause no layout change here.
        util = new InputMethodUtil(activity, rly_bg);
        util.setOnInputMethodListener(new InputMethodUtil.OnInputMethodListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onInputMethodHeight(int i) {
            }
        });
        initView();

        //对方用户
        user = F.user.getUserId() == F.user_serve.getUserId() ? F.user_consumed : F.user_serve;
    }

    private void initView() {

        adapter = new AVMessageRecyclerViewAdapter(recyclerview_chat, activity);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // With a reversed layout, position 0 sits at the bottom. addFirstItem therefore places the
        // newest message at the bottom, and scrollToPosition(0) brings it into view.
        layoutManager.setReverseLayout(true);
        recyclerview_chat.setLayoutManager(layoutManager);
        recyclerview_chat.setAdapter(adapter);
        recyclerview_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling clear the flag, so messages arriving mid-scroll don't move
                // the list. Once idle, the flag is set again only if item 0 is the first visible
                // one.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            isSelectBottom = true;
                        } else {
                            isSelectBottom = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isSelectBottom = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isSelectBottom = false;
                        break;
                }
            }
        });

        ConfigModel configModel = AiAiUtil.getConfigModel();
        // The notice is built as a local CMD message carrying socketType VIDEO_CHAT, chat TEXT and
        // the configured text. It is passed only to addMessage with isSendSuccess true, which also
        // empties the input box.
        if (configModel != null && configModel.isNeedVidioNotice()) {
            String userName = "";
            if (F.user.getUserId() == F.user_serve.getUserId()) {
                userName = F.user_consumed.getHxNick();
            } else {
                userName = F.user_serve.getHxNick();
            }
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody cmd = new CmdMessageBody("chat");
            cmdMsg.addBody(cmd);
            cmdMsg.setReceipt(userName);

            cmdMsg.setChatType(EMMessage.ChatType.Chat);
            cmdMsg.setFrom("System");
            cmdMsg.setTo(userName);

            cmdMsg.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
            cmdMsg.setAttribute("chat", ChatEnum.TEXT.getType());
            cmdMsg.setAttribute("message", configModel.getVideoSystemNotice());

            addMessage(cmdMsg, true);
        }
    }

    @OnClick({R.id.layout_bg, R.id.btn_gift, R.id.btn_text, R.id.btn_camera, R.id.btn_chat_gift, R.id.btn_send})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.layout_bg:
                setLayoutVisible(true, false, false);
                break;
            case R.id.btn_gift:
                setLayoutVisible(false, false, true);
                break;
            case R.id.btn_text:
                setLayoutVisible(false, true, false);
                break;
            case R.id.btn_camera:
                activity.cameraOnorOff();
                break;
            case R.id.btn_chat_gift:
                setLayoutVisible(false, false, true);
                break;
            case R.id.btn_send:
                // The text is trimmed and filtered first. Blank content shows a toast and sends
                // nothing, and the input is left unchanged. Clearing the input happens in
                // addMessage only when it is called with isSendSuccess true.
                String content = StringUtil.contentFilter(edit_chat.getText().toString().trim());
                if (StringUtil.isBlank(content)) {
                    activity.showCustomToast("不能发送空消息!");
                    return;
                }

                String userName = "";
                if (F.user.getUserId() == F.user_serve.getUserId()) {
                    userName = F.user_consumed.getHxNick();
                } else {
                    userName = F.user_serve.getHxNick();
                }
                // The message goes to the peer's hx nick, chosen the same way as in initView.
                new AVChatTask(activity).request(userName, content);
                break;
        }
    }

    /**
     * layout_btn and layout_bg are always opposite. When the buttons hide, layout_bg appears as a
     * tap target that leads back to them. Every call either shows or hides the keyboard and either
     * opens or dismisses the gift sheet. For example, (false, false, true) hides the buttons,
     * shows the background, hides the input and keyboard, and opens the gifts.
     */
    public void setLayoutVisible(boolean btn, boolean chat, boolean gift) {


        layout_btn.setVisibility(btn ? VISIBLE : GONE);
        layout_bg.setVisibility(btn ? GONE : VISIBLE);
        layout_chat.setVisibility(chat ? VISIBLE : GONE);

        if (chat) {
            edit_chat.requestFocus();
            util.showSoftInput(edit_chat);
        } else {
            util.hidenSoftInput();
        }

        if (gift) {
            // Cached gift JSON from preferences is shown directly. With nothing cached, the gift
            // list is requested with argument 0 and no dialog is shown here.
            String giftStr = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, "");
            if (!StringUtil.isBlank(giftStr)) {
                showGiftDiglog(JsonUtil.Json2List(giftStr, GiftModel.class));
            } else {
                new GiftListTask(activity).request(0);
            }
        } else {
            dismissGiftDialog();
        }
    }

    public void setCameraBtnVisible(boolean isShow) {
        btn_camera.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setBtnCamera(boolean active) {
        Drawable right = getResources().getDrawable(active ? R.drawable.btn_av_camera_on_selector : R.drawable.btn_av_camera_off_selector);
        // setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set
        // to its minimum size first.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        btn_camera.setCompoundDrawables(null, right, null, null);
    }

    public void addMessage(EMMessage message, boolean isSendSuccess) {
        // Because the newest item is inserted at index 0, the last index is the oldest. At 200
        // items, index 199 is removed before the insert, so the count stays at 200.
        if (adapter.getItemCount() >= 200) {
            adapter.removeItem(adapter.getItemCount() - 1);
        }
        if (isSendSuccess) {
            edit_chat.setText("");
        }

        adapter.addFirstItem(message);
        if (isSelectBottom) {
            recyclerview_chat.scrollToPosition(0);
        }
    }

    public void addMessage(TIMMessage message, boolean isSendSuccess) {
        // The first element must be a TIMCustomElem, or the cast throws ClassCastException. Its
        // JSON is parsed as ChatDo, the body as ChatSo, and the content as SystemMsgModel. A
        // VIDEO_GIFT socket type becomes a GIFT row and any other type becomes TEXT, with the
        // sender set to admin.
        ChatDo chat = JsonUtil.Json2T(AiAiUtil.getMessageContent((TIMCustomElem) message.getElement(0)), ChatDo.class);
        SystemMsgModel systemMsgModel = JsonUtil.Json2T(JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class).getContent(), SystemMsgModel.class);
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setAttribute("chat", systemMsgModel.getSocketType() == SocketEnum.VIDEO_GIFT.getType() ? ChatEnum.GIFT.getType() : ChatEnum.TEXT.getType());
        msg.setAttribute("message", systemMsgModel.getContent());
        msg.setFrom("admin");
        addMessage(msg, isSendSuccess);
    }

    public void showGiftDiglog(List<GiftModel> list) {
        // The dialog is built once, bottom-left, at screen width with zero offsets. Later calls
        // only show it again.
        if (view == null) {
            view = GridViewpager.getView(activity, list, 4, 2);
            dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = BaseActivity.mScreenWidth; // 宽度
            dialogWindow.setAttributes(lp);
            // This runs on back press or an outside tap, returning to the button bar.
            // dismissGiftDialog calls dismiss rather than cancel, so it does not trigger this
            // listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setLayoutVisible(true, false, false);
                }
            });
        }
        dialog.show();
    }

    public void dismissGiftDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
