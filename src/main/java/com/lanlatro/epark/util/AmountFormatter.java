/*
 * Static helpers for text and sizes: concat joins parts into a reused builder, dp2px converts
 * density-independent pixels, and formatPlate normalises plate text.
 */
package com.lanlatro.epark.util;

import android.content.Context;

import java.util.Locale;

/**
 * 字符串拼接、尺寸换算和车牌格式化工具
 */
public class AmountFormatter {

    /**
     * 清空 builder 后依次拼接各段（null 拼为 "null"），返回结果。
     * 同一个 builder 可反复用于拼接地址、参数。
     */
    public static String concat(StringBuilder builder, String... parts) {
        builder.setLength(0);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * dp 转像素（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 3dp at density 1.5 gives 4.5 + 0.5
        // = 5px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 车牌规范化：去掉空白和间隔点，字母转大写；null 为 ""
     */
    public static String formatPlate(String plate) {
        if (plate == null) {
            return "";
        }
        // Locale.US keeps uppercasing independent of the device language.
        return plate.replaceAll("[\\s·•.]", "").toUpperCase(Locale.US);
    }
}
