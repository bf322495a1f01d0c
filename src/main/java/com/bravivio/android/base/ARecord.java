/*
 * Wraps one named SharedPreferences file and reads and writes boolean entries through the global
 * BaseApplication context, so callers need no Context.
 */
package com.bravivio.android.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称保存的键值记录，存于同名的 SharedPreferences
 */
public class ARecord {

    private final String name;

    private ARecord(String name) {
        this.name = name;
    }

    /**
     * 获取一个记录，无需 Context（使用 BaseApplication 的应用上下文）
     *
     * @param name 记录名称
     */
    public static ARecord get(String name) {
        return new ARecord(name);
    }

    /**
     * The preferences are looked up on every call, not cached. BaseApplication.onCreate must have
     * run first, because before that getBaseApplication returns null.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getBaseApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setAttr(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
