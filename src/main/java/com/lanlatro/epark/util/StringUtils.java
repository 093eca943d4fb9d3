/*
 * Static string helpers for formatting minutes as a day/hour/minute text, normalising and checking
 * mobile numbers, and extracting and URL-decoding query parameters. Each method handles null input
 * itself and none shares state.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具：时长、手机号、网址参数
 */
public class StringUtils {

    /**
     * 分钟数转为 "x天y小时z分钟" 形式，为 0 的高位省略，如 "125" → "2小时5分钟"。
     * null 或空为 ""；不是整数（已是文字）时原样返回。
     */
    public static String formatDuration(String minutes) {
        if (TextUtils.isEmpty(minutes)) {
            return "";
        }
        long total;
        try {
            total = Long.parseLong(minutes.trim());
        } catch (NumberFormatException e) {
            return minutes;
        }
        // A day is 1440 minutes, so "1505" gives days 1, hours 1, mins 5, printed as "1天1小时5分钟".
        // Hours still print when days > 0, so "1440" gives "1天0小时0分钟". A negative value such as
        // "-5" gives "-5分钟".
        long days = total / (24 * 60);
        long hours = total % (24 * 60) / 60;
        long mins = total % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        builder.append(mins).append("分钟");
        return builder.toString();
    }

    /**
     * 去掉手机号中的空白和 "-"，null 为 ""
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Strips every whitespace char and hyphen, so "138 0013-8000" becomes "13800138000".
        return phone.replaceAll("[\\s-]", "");
    }

    /**
     * 是否为 11 位、以 1 开头的手机号（忽略空白和 "-"）
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && formatPhone(phone).matches("1\\d{10}");
    }

    /**
     * 取网址查询串中参数的值（未解码），没有该参数时为 null
     */
    public static String getParameter(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        int start = url.indexOf('?');
        // Without a '?' the whole string is treated as the query, so a bare "a=1&b=2" also works.
        // Anything after '#' is cut off before splitting.
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            // The first matching pair wins. A key present without '=' returns "" rather than null.
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }

    /**
     * 网址解码（UTF-8），null 为 null，无法解码时原样返回
     */
    public static String decodeUrl(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space. A malformed percent escape throws
            // IllegalArgumentException, which is handled by returning the input unchanged.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
