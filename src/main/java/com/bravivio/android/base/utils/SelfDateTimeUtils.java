/*
 * Formats a millisecond epoch time with the given pattern in the device's default time zone,
 * creating a new SimpleDateFormat on each call because that class is not thread-safe.
 */
package com.bravivio.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class SelfDateTimeUtils {

    /**
     * 把毫秒时间戳按 pattern（如 "yyyy-MM-dd"）格式化为本地时间
     */
    public static String formatMillisecond(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
