/*
 * Collects extras on one explicit Intent for a target Activity and starts it from the stored
 * Context. Each putExtra returns the same builder so calls chain, and startActivity ends the
 * chain.
 */
package com.bravivio.android.base;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * getActivity(X.class) 返回的跳转构造器：putExtra(...) 链式传参，startActivity() 跳转
 */
public class IntentBuilder {

    private final Context context;

    private final Intent intent;

    /**
     * The Intent is created up front, so every extra put before startActivity lands on it. Calling
     * startActivity twice launches the target twice with the same extras.
     */
    public IntentBuilder(Context context, Class<?> target) {
        this.context = context;
        this.intent = new Intent(context, target);
    }

    public IntentBuilder putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public void startActivity() {
        context.startActivity(intent);
    }
}
