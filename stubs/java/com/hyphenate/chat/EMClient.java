// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient: who is logged in to chat, and the
// chat manager that keeps the conversations in this process. With no chat server, login accepts
// any non-empty user name; the Huawei push token is kept for the user (no push is sent).
// Like the SDK, it remembers the logged-in user in its own storage (SharedPreferences file
// "hyphenate_chat") until logout, and init logs that user in again when the app starts anew;
// messages that reached a user while logged out arrive at that user's next login.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final String STORE = "hyphenate_chat";
    private static final String KEY_USER = "user";

    final EMChatManager chatManager = new EMChatManager(this);
    volatile String currentUser;
    private Context appContext;
    String hmsPushAppId;
    String hmsPushToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Started by EaseUI.init: the user logged in before, and not logged out since, is logged in again. */
    public void init(Context context, EMOptions options) {
        appContext = context.getApplicationContext();
        currentUser = store().getString(KEY_USER, null);
        if (currentUser != null) chatManager.deliverOffline(currentUser);
    }

    private SharedPreferences store() {
        return appContext.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The password is ignored and onSuccess runs at once on this thread. The SDK checks the
     * password with its server and calls back on another thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(ERROR_INVALID_USER_NAME, "用户名为空");
            return;
        }
        currentUser = username;
        if (appContext != null) store().edit().putString(KEY_USER, username).apply();
        callback.onSuccess();
        chatManager.deliverOffline(username);
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        if (appContext != null) store().edit().remove(KEY_USER).apply();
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
