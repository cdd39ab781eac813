/** Stand-in for the Easemob chat SDK: login and logout of the chat account, kept in memory. */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private String user;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String user, String pwd, EMCallBack callBack) {
        if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
            callBack.onError(-1, "用户名或密码为空");
            return;
        }
        this.user = user;
        callBack.onSuccess();
    }

    public void logout() {
        user = null;
    }

    public boolean isLoggedIn() {
        return user != null;
    }
}
