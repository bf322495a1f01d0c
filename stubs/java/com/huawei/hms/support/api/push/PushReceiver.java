// Stand-in for the Huawei push SDK's PushReceiver: a broadcast receiver that hands push broadcasts
// to its callbacks — a token (REGISTRATION, extra "device_token"), a pass-through message
// (RECEIVE, extra "msg_data" bytes), the push state (STATE, extra "push_state") and a tapped
// notification (CLICK, extras passed on). No Huawei push service runs here, so nothing sends them.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_TOKEN:
                onToken(context, extras.getString("device_token"), extras);
                break;
            case ACTION_MESSAGE:
                onPushMsg(context, extras.getByteArray("msg_data"), extras);
                break;
            case ACTION_STATE:
                onPushState(context, extras.getBoolean("push_state"));
                break;
            case ACTION_CLICK:
                onEvent(context, Event.NOTIFICATION_OPENED, extras);
                break;
            default:
                Log.w("PushReceiver", "unknown push action " + action);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
        Log.i("PushReceiver", "token " + token);
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
        Log.i("PushReceiver", "push state " + pushState);
    }

    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i("PushReceiver", "event " + event);
    }
}
