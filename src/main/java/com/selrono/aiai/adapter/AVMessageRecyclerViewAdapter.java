/*
 * Binds chat messages into item_av_message rows, each drawn as a single text line. fillData reads
 * the message direction, the "message" text attribute and the "chat" type attribute. It then draws
 * either a nick-prefixed text line or a smiley-rendered gift line. For received messages, the nick
 * comes from F.user_consumed or F.user_serve, picked by comparing F.user with F.user_serve.
 */
package com.selrono.aiai.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.easemob.chat.EMMessage;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.widget.EmojiEdit.SmileUtils;

public class AVMessageRecyclerViewAdapter extends BGARecyclerViewAdapter<EMMessage> {

    /**
     * Held so SmileUtils has a context when it builds gift spans.
     */
    BaseActivity activity;
    public AVMessageRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_av_message);
        this.activity = activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMMessage item) {

        if(item!=null){
            boolean isReceive = item.direct.equals(EMMessage.Direct.RECEIVE);    //是否为接收消息
            String content = item.getStringAttribute("message", "");    //文字内容

            // When F.user's id equals F.user_serve's id, the nick source is F.user_consumed;
            // otherwise it is F.user_serve. It is only read for received messages.
            UserModel userModel = F.user.getUserId() == F.user_serve.getUserId()? F.user_consumed : F.user_serve;
            TextView text_content = bgaViewHolderHelper.getTextView(R.id.text_content);

            // A missing "chat" attribute reads as 0. Only values that ChatEnum.getType maps to a
            // constant are drawn; any other value skips the switch and leaves the row untouched.
            final int type = item.getIntAttribute("chat", 0);

            if(ChatEnum.getType(type) !=null){
                // Cleared before drawing so a recycled row does not keep an earlier message's
                // text.
                text_content.setText("");
                switch (ChatEnum.getType(type)){
                    case TEXT:
                        // Sent messages are labelled "我" (me). Received ones take the nick chosen
                        // above. Sent ones from "System" become "系统公告" (system notice). Because
                        // the received check runs first, a received message from "System" still
                        // gets the chosen nick.
                        String nick = "我";
                        if(isReceive){
                            nick = userModel.getNick();
                        }else if(item.getFrom().equals("System")){
                            nick = "系统公告";
                        }
                        // The nick plus a full-width colon, the content and a #ffd153 colour are
                        // handed together to AiAiUtil.setSpanText.
                        AiAiUtil.setSpanText(text_content,"",nick + "："
                                ,content, Color.parseColor("#ffd153"));

                        break;
                    case GIFT:
                        Spannable span ;
                        // Received gifts are prefixed with the nick and a colon, while sent gifts
                        // show only the content. The Spannable from SmileUtils is set with
                        // BufferType.SPANNABLE so its spans stay attached.
                        if (isReceive) {
                             span=  SmileUtils.getSmiledText(activity,userModel.getNick()+"：" + content);
                        }else {
                            span=  SmileUtils.getSmiledText(activity,content);
                        }
                        text_content.setText(span, TextView.BufferType.SPANNABLE);
                        break;

                }
            }


        }

    }
}
