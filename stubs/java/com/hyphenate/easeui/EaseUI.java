// Stand-in for the EaseUI kit's EaseUI: the chat UI's set-up — it starts the chat client with the
// options it is given, and keeps them, the avatar options, and the app's providers of notification
// settings and user profiles for the chat screens to ask.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EMOptions options;
    private EaseAvatarOptions avatarOptions;
    private EaseSettingsProvider settingsProvider;
    private EaseUserProfileProvider userProfileProvider;

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the chat kit and the chat client (EMClient.init) once per application, that is once a
     * process; a second call changes nothing and returns false.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext == context.getApplicationContext()) return false;
        this.appContext = context.getApplicationContext();
        this.options = options;
        EMClient.getInstance().init(context, options);
        return true;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }
}
