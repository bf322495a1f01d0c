/*
 * Converts dp and sp to pixels and reports the screen size using the system-wide display metrics,
 * so these methods need no Context. Only the status-bar height needs a Context to look up a
 * resource.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸换算与屏幕尺寸，无需 Context 的方法读系统的屏幕参数
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转像素
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. 10dp at density 1.5 gives
        // 15.0, which becomes 15. 1dp at density 2.75 gives 3.25, which becomes 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()) + 0.5f);
    }

    /**
     * sp 转像素
     */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthInPx() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightInPx() {
        return metrics().heightPixels;
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the platform defines no such dimension, and in that case the
        // result is 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
