/*
 * Converts loosely typed values (any Number, strings, null) to double or int, using 0 as the
 * default. numberFormat builds on formatToDouble and then applies a DecimalFormat pattern.
 */
package com.bravivio.android.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化与宽松的数字解析
 */
public class NumberUtils {

    /**
     * 按 pattern 格式化数字，四舍五入；null 按 0 处理，例如 (12.345, "#.##") 得 "12.35"
     */
    public static String numberFormat(Object value, String pattern) {
        // Locale.US symbols keep the decimal separator a dot on any device locale. HALF_UP
        // replaces DecimalFormat's default HALF_EVEN, so 0.125 with "#.##" gives "0.13" rather
        // than "0.12".
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // 经 BigDecimal 的十进制字符串，避免 2.675 这类二进制误差舍错
        return format.format(new BigDecimal(String.valueOf(formatToDouble(value))));
    }

    /**
     * 转成 double：数字取其值，字符串按数字解析；null、空串或不是数字得 0
     */
    public static double formatToDouble(Object value) {
        // Number is tested first, so any boxed type or BigDecimal is read through doubleValue; a
        // string such as " 3.5 " parses after trim.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 转成 int：数字取整数部分，字符串按数字解析（"3.0" 得 3）；null、空串或不是数字得 0
     */
    public static int formatToInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        String text = value.toString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // A decimal string such as "3.7" or "-3.7" fails parseInt and is truncated toward zero
            // through the double, giving 3 or -3. A value outside the int range is clamped by the
            // cast.
            return (int) formatToDouble(text);
        }
    }
}
