/*
 * Sends a text message in a video call to AV_CHAT, addressed by hxNick. Only after the server
 * reports success is the same text added to the call's message list as a sent VIDEO_CHAT TEXT
 * message. A failure shows the server's message as a toast.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;

public class AVChatTask extends AiaiBaseTask {

    private AvActivity activity;
    private String content;

    public AVChatTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(String toHxNick, String content) {
        // The text is kept in a field because doSuccess does not read the response. It rebuilds
        // the message from the text sent.
        this.content = content;
        putParam(BaseService.commonParam());
        putParam("toHxNick", toHxNick);
        putParam("content", content);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AV_CHAT;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // 发送成功后把这条文字加入聊天列表
        activity.interactionView.addMessage(activity.createSendMessage(SocketEnum.VIDEO_CHAT, ChatEnum.TEXT, content), true);
    }

    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast(s);
    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
