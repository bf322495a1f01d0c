// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient: who is logged in to chat, and the
// chat manager that keeps the conversations in this process. With no chat server, login accepts
// any non-empty user name; the Huawei push token is kept for the user (no push is sent).
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final int ERROR_INVALID_USER_NAME = 101;

    final EMChatManager chatManager = new EMChatManager(this);
    volatile String currentUser;
    String hmsPushAppId;
    String hmsPushToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(ERROR_INVALID_USER_NAME, "用户名为空");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        if (unbindToken) hmsPushToken = null;
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public void sendHMSPushTokenToServer(String appId, String token) {
        hmsPushAppId = appId;
        hmsPushToken = token;
    }
}
