/*
 * Posts chat notifications. Each instance wraps a context, while the notification manager and
 * context live in static fields shared by all instances. showNotification creates the channel on
 * Android 8.0 and later and builds the notification through setChannelNotification, whose tap
 * intent opens ChatActivity with the userId. It posts under id 1, so a new notification replaces
 * the previous one. clearNotification cancels all of the app's notifications.
 */
package com.bravivio.dcxj.xszs.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;

public class NotificationUtils extends ContextWrapper {
    private static NotificationManager manager;
    private static String channelId = "channel_1";//id值
    private static String channelName = "系统消息";//通道名称
    /**
     * Each constructor call overwrites this, and the builder and pending intent use whichever
     * context was passed last.
     */
    private static Context context;


    public NotificationUtils(Context context) { super(context); NotificationUtils.context = context;}


    /**
     * 创建通知通道
     */
    public void createNotificationChannel() {
        //通道id,通道名称,通道优先级

        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        // Runs before every notification. Re-creating an existing channel id keeps the importance
        // already in place.
        getManager().createNotificationChannel(channel);
    }

    /**
     * 获取系统消息服务
     */
    public NotificationManager getManager() {
        // Fetched once and cached in the static field.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 设置通知通道属性
     */
    public NotificationCompat.Builder setChannelNotification(String title, String content, String userId) {
        // Below Android 8.0 the channel id is ignored and the priority sets how prominent the
        // notification is. Defaults 1 | 2 are DEFAULT_SOUND and DEFAULT_VIBRATE.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)//通知栏标题
                .setContentText(content)//通知栏内容
                .setContentIntent(setIntent(userId))//通知栏点击意图
                .setSmallIcon(R.mipmap.logo)//通知栏小图标
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(1 | 2)
                .setAutoCancel(true);//点击后自动取消
    }

    /**
     * 显示通道通知
     */
    public void showNotification(String title, String content, String userId) {
        // NotificationChannel exists only from API 26, so the channel is created only there; both
        // branches post the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            //8.0以上
            Notification build = setChannelNotification(title, content, userId).build();
            if (manager == null) {
                // The fixed id 1 replaces any earlier notification posted by this class.
                getManager().notify(1, build);
            } else {
                manager.notify(1, build);
            }
        } else {
            //8.0以前
            Notification build = setChannelNotification(title, content, userId).build();
            if (manager == null) {
                getManager().notify(1, build);
            } else {
                manager.notify(1, build);
            }
        }
    }


    /**
     * 意图
     */
    private PendingIntent setIntent(String userId) {
        Intent notificationIntent = new Intent(context, ChatActivity.class);
        notificationIntent.putExtra("userId" , userId);
        // The fixed request code 1 and FLAG_UPDATE_CURRENT make the pending intent always hold the
        // most recent userId; FLAG_IMMUTABLE is required from Android 12 for the app's target SDK.
        PendingIntent intent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return intent;
    }


    /**
     * 关闭所有通知
     */
    public void clearNotification() {
        // manager is set only after getManager runs, so before any channel or notification work in
        // this process nothing is cancelled.
        if (manager != null) {
            manager.cancelAll();
        }
    }

}
