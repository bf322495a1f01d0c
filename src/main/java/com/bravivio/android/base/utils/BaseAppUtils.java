/*
 * Reads values from the current theme; here only the accent color.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.util.TypedValue;

import com.bravivio.android.base.R;

/**
 * 应用主题相关的取值
 */
public class BaseAppUtils {

    /**
     * 当前主题的 colorAccent
     */
    public static int getColorAccent(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference to a color resource is followed to its final value,
        // so data holds the packed ARGB color.
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }
}
