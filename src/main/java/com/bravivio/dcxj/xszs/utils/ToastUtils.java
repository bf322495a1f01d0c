/*
 * Keeps one static Toast so that a new message replaces the one on screen instead of queueing
 * behind it. The short variants reuse the existing toast and only change its text and duration;
 * the long variants cancel it and build a new Toast that carries over the old view. The handler
 * cancels whichever toast the static field holds when message 1 arrives, which is how the timed
 * variant cuts a long toast short.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Cancels the toast held at delivery time, which may be a newer toast than the one
                // shown when the message was sent.
                toast.cancel();
            }
        }
    };

    public static void showToastShort(Context context, String tip) {
        // Only the first call creates the toast with the given context; later calls keep that
        // toast and swap its text.
        if (toast == null) {
            toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tip);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToastShort(Context context, int value) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(value), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(value));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToastLong(Context context, String tip) {
        if (toast == null) {
            toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);

        } else {
            // A Toast made with new Toast(context) has no view, and setText needs one, so the old
            // view is attached before the text is set.
            View mView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(mView);
            toast.setText(tip);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showToastLong(Context context, String tip, int showTime) {
        if (toast == null) {
            toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
        } else {
            View mView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(mView);
            toast.setText(tip);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        // showTime is in milliseconds: 1500 cancels the toast about 1.5 s after it appears; the
        // message is queued before show, but its delay lets show run first.
        handler.sendEmptyMessageDelayed(1, showTime);
        toast.show();
    }

    public static void showToastLong(Context context, int value) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(value), Toast.LENGTH_LONG);
        } else {
            View mView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(mView);
            toast.setText(context.getResources().getString(value));
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

}
