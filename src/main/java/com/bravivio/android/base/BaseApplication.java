/*
 * Keeps a static reference to the running Application and, through activity lifecycle callbacks,
 * to the Activity that most recently resumed. Static helpers such as AIntent.doAlert and ARecord
 * use these to reach a Context without one being passed in. It also collects the built-in
 * functions an app disables. Both lookups return null until onCreate has run.
 */
package com.bravivio.android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.EnumSet;
import java.util.Set;

/**
 * 基础库的 Application：提供全局的应用实例和当前前台 Activity
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    /**
     * 最近一次显示到前台、尚未销毁的 Activity
     */
    private Activity currentActivity;

    /**
     * 被禁用的内置功能
     */
    private final Set<AConstant.BaseFunctionEnum> removedFunctions = EnumSet.noneOf(AConstant.BaseFunctionEnum.class);

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not start, marks the foreground Activity: when B opens over A, B's
                // resume replaces A.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed Activity is the tracked one. If A
                // is destroyed after B resumed, B stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static BaseApplication getBaseApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return application == null ? null : application.currentActivity;
    }

    /**
     * 禁用一项内置功能
     */
    public void removeBaseFunction(AConstant.BaseFunctionEnum function) {
        removedFunctions.add(function);
    }
}
