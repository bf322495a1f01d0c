/*
 * Both methods use the same default preferences file, so a saved key reads back anywhere in the
 * app. Missing keys give def, and apply() writes to disk asynchronously.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default SharedPreferences.
 */
public class SharedPrefenUtils {

    public static String getStringPreferences(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
