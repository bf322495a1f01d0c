/*
 * Application subclass that, on creation, stores itself in a static field, sets the server base
 * URL, opens the local preferences store and disables album QR recognition in the base library.
 * Third-party setup is not done in onCreate but kept in init(), which registers global HTTP
 * parameters and then configures sharing, JPush, HMS push and the chat UI. The chat UI later asks
 * this class for user profiles, which it reads from shared preferences keyed by user name.
 */
package com.bravivio.dcxj.xszs;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.bravivio.android.base.AConfig;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.BaseApplication;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.huawei.android.hms.agent.HMSAgent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class XSZSApplication extends BaseApplication {
    /**
     * Assigned only in onCreate, so it stays null until the application object has been created.
     */
    public  static XSZSApplication xszsApplication;
    public UMShareAPI mUMShareAPI;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        xszsApplication = this;//应用初始化
        AConfig.initConfig(ServerUrl.MAIN_URL);
        // Opens the app-private preferences file "localData" and keeps it in AppUtils for app-wide
        // reads.
        AppUtils.CacheDataInfo = getSharedPreferences("localData", MODE_PRIVATE);//本地数据
        removeBaseFunction(AConstant.BaseFunctionEnum.相册识别二维码);//禁用相册识别二维码
    }

    /**
     * 初始化操作
     */
    public void init() {
        // initFinalParam runs first and reads the current user at that moment, so the member
        // parameters reflect whoever is logged in when init is called.
        initFinalParam();
        initUMShare();
        initJpush();
        initHMSPush();
        initEaseUI();
    }

    /**
     * 简单描述：初始化HMS推送
     */
    private void initHMSPush() {
        HMSAgent.init(this);
    }

    /**
     * 简单描述：Jpush 的初始化和配置
     */
    private void initJpush() {
        //调试状态可关闭
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * 简单描述：初始化环信信息
     */
    private void initEaseUI() {
        //配置小米推送
        EMOptions options = new EMOptions();
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // The Mi push settings are put on the options before EaseUI.init because they are handed
        // over with that call.
        EaseUI.getInstance().init(this, options);
        EaseAvatarOptions intOptions=new EaseAvatarOptions();
        intOptions.setAvatarShape(1);
        EaseUI.getInstance().setAvatarOptions(intOptions);

        //是否有震动铃声及是否显示消息详情信息
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            // Reports the speaker as off while allowing vibration, sound and notification for
            // every message, whatever the message.
            @Override
            public boolean isSpeakerOpened() {
                return false;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage emMessage) {
                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage emMessage) {
                return true;
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage emMessage) {
                return true;
            }
        });

        //从本地获取用户的昵称和头像
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String s) {
                // EaseUI calls this whenever it needs a nickname and avatar for a chat user id.
                return getUserInfo(s);
            }
        });
    }

    /**
     * 简单描述：获取用户头像和昵称信息
     * @param username
     * @return
     */
    private EaseUser getUserInfo(String username) {
        EaseUser easeUser = new EaseUser(username);
        // The logged-in chat user reads the plain keys "headurl" and "nickname"; any other user
        // reads keys prefixed with the name, so user "u1" reads "u1headurl" and "u1nickname". A
        // missing key yields an empty string.
        if (username.equals(EMClient.getInstance().getCurrentUser())){
            easeUser.setAvatar(SPUtils.getStringPreferences(this, "headurl", ""));
            easeUser.setNickname(SPUtils.getStringPreferences(this, "nickname", ""));
        }else{
            easeUser.setAvatar(SPUtils.getStringPreferences(this, username+"headurl", ""));
            easeUser.setNickname(SPUtils.getStringPreferences(this, username+"nickname", ""));
        }
        return easeUser;
    }

    /**
     * 简单描述：初始化分享
     */
    private void initUMShare() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");// 微信配置
        PlatformConfig.setWXFileProvider("com.bravivio.dcxj.xszs.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"); // QQ配置
        PlatformConfig.setQQFileProvider("com.bravivio.dcxj.xszs.fileprovider");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");// 新浪配置
        PlatformConfig.setSinaFileProvider("com.bravivio.dcxj.xszs.fileprovider");
        // Kept in a public field so callers can reach the share API from the application.
        mUMShareAPI = UMShareAPI.get(this);// 友盟分享支持
    }

    /**
     * 简单描述：获取单例
     * @return
     */
    public static XSZSApplication getInstance() {
        if (xszsApplication == null) {
            return new XSZSApplication();
        }
        return xszsApplication;
    }

    /**
     * 简单描述：初始化参数
     */
    public void initFinalParam() {
        // 根据项目做变化
        OKHttpUtils.addFinalParams("clientType", CommEnums.ClientTypeEnum.销售展示端.ordinal()); //客户端类型
        // Like clientType above, this parameter is sent as the enum constant's ordinal, so
        // reordering those enum constants changes the value the server receives.
        OKHttpUtils.addFinalParams("type", CommEnums.TypeEnum.销售楼盘.ordinal()); //类型
        // Without a user, memberId is sent as an empty string and memberCode is not added; with a
        // user, AppUtils.getUser() is called again for each field.
        if (AppUtils.getUser() == null) {
            OKHttpUtils.addFinalParams("memberId","");
        } else {
            OKHttpUtils.addFinalParams("memberId", AppUtils.getUser().getMemberId());//全局参数添加会员ID
            OKHttpUtils.addFinalParams("memberCode",AppUtils.getUser().getMemberCode());//全局参数添加会员code
        }
    }
}
