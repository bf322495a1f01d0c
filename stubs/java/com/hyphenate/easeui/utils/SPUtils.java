// Stand-in for SPUtils, a helper of the app's copy of the EaseUI kit: reads and writes simple
// values in the app's SharedPreferences file "easeui_sp".
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static final String FILE = "easeui_sp";

    private SPUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreferences(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getIntPreferences(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void clearForKeyData(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
