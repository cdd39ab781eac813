/*
 * Renders a chat conversation in which each row gets a timestamp label and a message body built by
 * BaseMessageItem for the bound EMMessage. fillTimeStamp compares each message's time with the one
 * just before it in getDatas(). It therefore relies on the row position matching the data index.
 * It hides the label for messages that follow the previous one within a minute, and otherwise
 * picks a format based on how far back the time lies.
 */
package com.selrono.aiai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.easemob.chat.EMMessage;
import com.selrono.aiai.R;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.chat.message.BaseMessageItem;
import com.selrono.aiai.util.DateUtil;

public class ChaRecyclerViewAdapter extends BGARecyclerViewAdapter<EMMessage> {
    BaseActivity activity;
    public ChaRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_chat);
        this.activity = activity;
    }
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, EMMessage item) {

        fillTimeStamp(bgaViewHolderHelper.getTextView(R.id.message_time), i,item.getMsgTime());
        // A fresh body view is built and filled on every bind.
        BaseMessageItem messageItem = BaseMessageItem.getInstance(item,activity);
        messageItem.fillContent();
        LinearLayout layout_message = (LinearLayout)bgaViewHolderHelper.getView(R.id.layout_message);
        // Old children are removed first, because rows are recycled and adding alone would stack
        // bodies from earlier messages.
        layout_message.removeAllViews();
        layout_message.addView(messageItem.getRootView());
    }
    /**
     * One minute in milliseconds; a message closer than this to the one before it gets no
     * timestamp.
     */
    private static final long MIN_RECENT_TIME = 1*60*1000;
    public void fillTimeStamp(TextView textView, int startPos, long messageTime) {
        // The first row always shows its time. Example: previous message at 10:00:00 and this one
        // at 10:00:40 give 40000 ms, which is under 60000, so the label is hidden.
        if (startPos > 0) {
            EMMessage previewMessage = (EMMessage) getDatas().get(startPos-1);
            long lastTime = previewMessage.getMsgTime();
            if (messageTime - lastTime < MIN_RECENT_TIME) {
                textView.setVisibility(View.GONE);
                return;
            }
        }
        textView.setVisibility(View.VISIBLE);
        // A zero time leaves the label visible and returns before any text is set.
        if (messageTime == 0) {
            return;
        }
        // A time after today's start shows the time only. Each lower bound below is found by
        // stepping back from today's start by a fixed offset and flooring the result to its own
        // day start. The first bound is therefore yesterday's start, and matching times get the
        // "昨天" (yesterday) prefix. The second bound is an earlier day start and selects
        // formatEHHmm. Anything older gets formatMMddHHmm.
        if (messageTime > DateUtil.getDayBegin(System.currentTimeMillis())) {
            textView.setText(DateUtil.formatHHmm(messageTime));
        } else if (messageTime > DateUtil.getDayBegin(DateUtil.getDayBegin(System.currentTimeMillis()) - 3000000L)) {
            textView.setText("昨天 " + DateUtil.formatHHmm(messageTime));
        } else if (messageTime > DateUtil.getDayBegin(DateUtil.getDayBegin(System.currentTimeMillis()) - 604800000L)) {
            textView.setText(DateUtil.formatEHHmm(messageTime));
        } else {
            textView.setText(DateUtil.formatMMddHHmm(messageTime));
        }
    }
}
