package com.selrono.aiai.net.task;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.selrono.aiai.F;
import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;

public class AVChatTask extends AiaiBaseTask {

    private AvActivity activity;
    private String toHxNick;
    private String content;

    public AVChatTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(String toHxNick, String content) {
        this.toHxNick = toHxNick;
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
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        msg.addBody(new CmdMessageBody("chat"));
        msg.setReceipt(toHxNick);
        msg.setChatType(EMMessage.ChatType.Chat);
        msg.setFrom(F.user.getHxNick());
        msg.setTo(toHxNick);
        msg.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
        msg.setAttribute("chat", ChatEnum.TEXT.getType());
        msg.setAttribute("message", content);
        activity.interactionView.addMessage(msg, true);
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
