/*
 * Static helpers shared across the app. The logged-in user is kept in memory and mirrored as JSON
 * in the CacheDataInfo preferences. Setting it also adds or removes the memberId and memberCode
 * parameters that OKHttpUtils attaches to requests. getUser restores the user from that JSON on
 * first use, and islogin relies on getUser to send logged-out users to the login screen. Other
 * helpers build cache paths, fetch a bitmap, open a browser or detail screen for an advert jump,
 * keep a first-launch flag and check whether a package is installed. CacheDataInfo must be
 * assigned before getUser or setUser runs.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.ARecord;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：APP通用工具类
 */
public class AppUtils {

    /**
     * 记录
     **/
    private static ARecord record = ARecord.get("launch");

    /**
     * APP缓存信息
     **/
    public static SharedPreferences CacheDataInfo;


    /**
     * In-memory copy of the current user; it stays null until setUser runs or getUser restores it
     * from the cached JSON.
     */
    private static UserEntity user;

    /**
     * 获取当前用户
     */
    public static UserEntity getUser() {
        // Restoring goes through setUser rather than the field, so the memberId and memberCode
        // request parameters also come back after a restart. Once user is set, the cache is not
        // read again.
        if (user == null && CacheDataInfo.getString("UserInfo", null) != null) {
            setUser(JSON.parseObject(CacheDataInfo.getString("UserInfo", null), UserEntity.class));
        }
        return user;
    }

    /**
     * 设置用户
     *
     * @param user
     */
    public static UserEntity setUser(UserEntity user) {
        // A null user clears the stored JSON and the memberId and memberCode request parameters,
        // so logout needs only setUser(null).
        SharedPreferences.Editor editor = CacheDataInfo.edit();
        AppUtils.user = user;
        // 设置用户信息
        if (user != null) {
            editor.putString("UserInfo", JSON.toJSONString(user));
            OKHttpUtils.addFinalParams("memberId", user.getMemberId());
            OKHttpUtils.addFinalParams("memberCode", user.getMemberCode());
        } else {
            OKHttpUtils.removeFinalParams("memberId");
            OKHttpUtils.removeFinalParams("memberCode");
            editor.remove("UserInfo");
        }

        // commit writes synchronously on the calling thread, unlike apply, so the stored JSON
        // matches the field when setUser returns.
        editor.commit();
        return user;
    }

    /**
     * 获取APP缓存根目录
     */
    public static String getAppCacheRootDirectory(Context context) {
        // The result depends on the files directory, e.g. ".../files/Bravivio_DCXJ/XSZS/".
        return context.getFilesDir() + "/Bravivio_DCXJ/XSZS/";
    }

    /**
     * 获取APP图片缓存根目录
     */
    public static String getAppImageCache(Context context) {
        return getAppCacheRootDirectory(context) + "/ImageCache/";
    }


    /**
     * Connects and reads on the calling thread, so the call blocks until the download ends. On
     * Android's main thread the network call throws NetworkOnMainThreadException, which the catch
     * only logs. BitmapFactory returns null when the data cannot be decoded.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            URL URLImg = new URL(url);
            HttpURLConnection Dis = (HttpURLConnection) URLImg.openConnection();
            is = Dis.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bm = BitmapFactory.decodeStream(is);
        return bm;
    }


    /**
     * APP跳转接口
     *
     * @param context          上下文
     * @param advertJumpType   跳转类型
     * @param advertJumpEntity 跳转参数
     */
    public static void showAdvertConnect(Context context, int advertJumpType, String advertJumpEntity) {
        // A null or empty entity does nothing. The type is compared with enum ordinals, so the
        // codes follow the order of advertJumpTypeEnum: 0 external link, 1 custom advert, 2 new
        // house detail, 3 second-hand detail. Any other value is ignored.
        if (StringUtils.isNotEmpty(advertJumpEntity)) {
            if (advertJumpType == CommEnums.advertJumpTypeEnum.外部链接.ordinal()) {
                if (advertJumpEntity.startsWith("http://") || advertJumpEntity.startsWith("https://")) {
                    AIntent.startBrowser(context, advertJumpEntity);
                } else {
                    AIntent.startBrowser(context, "http://" + advertJumpEntity);
                }
            } else if (advertJumpType == CommEnums.advertJumpTypeEnum.自定义广告.ordinal()) {
                AIntent.startBrowser(context, ServerUrl.SERVER_URL + "mobile/common/advert/customInfo?infoId=" + advertJumpEntity);
            } else if (advertJumpType == CommEnums.advertJumpTypeEnum.楼盘详情.ordinal()) {
                Intent intent = new Intent(context, NewHouseDetailActivity.class);
                // For the two detail types the entity must be a decimal integer such as "42";
                // otherwise Integer.valueOf throws NumberFormatException.
                intent.putExtra("premises_id", Integer.valueOf(advertJumpEntity));
                context.startActivity(intent);
            } else if (advertJumpType == CommEnums.advertJumpTypeEnum.二手房详情.ordinal()) {
                Intent intent = new Intent(context, SecondPremisesDetailActivity.class);
                intent.putExtra("second_premises_id", Integer.valueOf(advertJumpEntity));
                context.startActivity(intent);
            }
        }
    }


    /**
     * 是否显示欢迎页面
     */
    public static boolean isShowWelcome() {
        // Reads the "first" flag that setIsFirstIntoApp writes under the "launch" record, passing
        // true as the default.
        return record.getBoolean("first", true);
    }

    public static void setIsFirstIntoApp(boolean isFirst) {
        record.setAttr("first", isFirst);
    }

    /**
     * 判断用户是否登录。。没有登录就弹出登录提示
     *
     * @return 未登录时返回true
     */
    public static boolean islogin(Context context) {
        // The result is inverted: true means not logged in; the toast has been shown and the login
        // screen opened.
        if (AppUtils.getUser() == null) {
            ToastUtils.showToastLong(context, "您还没有登录哦");
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断应用是否安装
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 是否安装
     */
    public static boolean checkPackInfo(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for no extra package data. NameNotFoundException leaves packageInfo
            // null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

}
