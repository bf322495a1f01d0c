// Stand-in for the Umeng share SDK's UMShareAPI. There are no WeChat, QQ or Weibo servers here: a
// share whose platform's client app is installed is recorded in SHARED ("PLATFORM url | title |
// text | thumb") and reported to its callback on the main thread (onStart, then onResult); without
// the client app it ends in onError. isInstall asks the package manager for the client app.
// onActivityResult reports waiting outcomes at once; release() drops those not yet reported.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMShareAPI {
    /** Every share made in this process, oldest first. */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void share(Activity activity, final ShareAction action) {
        final boolean installed = isInstall(activity, action.platform);
        if (installed) SHARED.add(action.platform + " " + action.web);
        Runnable outcome = new Runnable() {
            @Override
            public void run() {
                waiting.remove(this);
                if (action.callback == null) return;
                action.callback.onStart(action.platform);
                if (installed) {
                    action.callback.onResult(action.platform);
                } else {
                    action.callback.onError(action.platform, new IllegalStateException("没有安装 " + action.platform.getClientPackage()));
                }
            }
        };
        waiting.add(outcome);
        handler.post(outcome);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Runnable outcome : new ArrayList<>(waiting)) {
            handler.removeCallbacks(outcome);
            outcome.run();
        }
    }

    public void release() {
        for (Runnable outcome : waiting) handler.removeCallbacks(outcome);
        waiting.clear();
    }
}
