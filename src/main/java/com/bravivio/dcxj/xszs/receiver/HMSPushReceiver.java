/*
 * Handles Huawei push callbacks. The push token is forwarded to the Hyphenate chat client together
 * with an app id. Push state changes are only logged. Pass-through messages get false, reporting
 * them as not handled. Opening a notification or tapping its button cancels that notification,
 * using the id carried in the extras.
 */
package com.bravivio.dcxj.xszs.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;

public class HMSPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String appid = "YOUR_HMS_APP_ID";
        Log.e("TAG", "onToken: " + token);
        EMClient.getInstance().sendHMSPushTokenToServer(appid, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.e("TAG", "onPushState: " + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The default 0 stands for an absent key, and in that case nothing is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("TAG", "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
    }
}
