// Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions: the settings handed to EaseUI.init;
// the app only sets its Xiaomi push keys, which the stand-in keeps (there is no push service).
package com.hyphenate.chat;

public class EMOptions {
    String mipushAppId;
    String mipushAppKey;

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
