/*
 * Formats amounts, plain numbers and discount rates with BigDecimal, parses strings to doubles,
 * and computes great-circle distance. It also checks the character mix of a password, produces the
 * MD5 hex string sent in place of a password, and renders HTML text. Every method is static and
 * independent of the others. The string formatters share one convention: a default on null or
 * empty input, and the input unchanged when it is not a number.
 */
package com.lanlatro.epark.util;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 金额、数字格式化，距离计算及密码校验与传输编码
 */
public class MoneyUtils {

    private static final String ZERO_AMOUNT = "0.00";
    /**
     * 地球平均半径（米）
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 金额（元）保留两位小数，如 "12.5" → "12.50"。null 或空为 "0.00"，不是数字时原样返回。
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return ZERO_AMOUNT;
        }
        try {
            // Building the BigDecimal from the string avoids binary rounding, so HALF_UP turns
            // "2.345" into "2.35". toPlainString never uses exponent notation, so "1000" gives
            // "1000.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * 金额（元）保留两位小数
     */
    public static String formatAmount(double amount) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 is
        // rounded as written and gives "2.68".
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 数字最多保留两位小数并去掉末尾的 0，如 "2.50" → "2.5"、"350.0" → "350"。
     * null 或空为 ""，不是数字时原样返回。
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            // Rounding happens before stripping, so "2.499" becomes 2.50 and then 2.5. Stripping
            // 350.00 yields 3.5E+2, which toPlainString prints as "350".
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            // Any zero input, such as "0.000", is returned as "0".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 折扣率转为几折的数字：小数（0.85）、十分制（8.5）和百分制（85）都显示为 "8.5"。
     * null 或空为 ""，不是数字时原样返回。
     */
    public static String formatRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(rate.trim());
            // Values up to 1 are read as fractions, so 0.85 becomes 8.5 and 1 becomes 10. Values
            // above 10 are read as percentages, so 85 becomes 8.5. Values in (1, 10] are already
            // tenths and stay as they are.
            if (value.compareTo(BigDecimal.ONE) <= 0) {
                value = value.movePointRight(1);
            } else if (value.compareTo(BigDecimal.TEN) > 0) {
                value = value.movePointLeft(1);
            }
            // Rounds to one decimal place with HALF_UP, then drops a trailing zero, so 0.8 becomes
            // 8.0 and prints as "8", and 100 becomes 10.0 and prints as "10".
            value = value.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return rate;
        }
    }

    /**
     * 字符串转数字，null、空或不是数字时为 0
     */
    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 两点间的球面距离（米），参数为经纬度（度）
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Arguments come longitude first, then latitude, for each point. Swapping them gives a
        // wrong distance with no error.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // This is the haversine formula: a and b are the latitude and longitude differences in
        // radians, and s is the central angle, which EARTH_RADIUS turns into meters.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 密码至少包含字母、数字或符号中的两种字符（长度由调用方另行校验）
     */
    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        // Each char is classified in turn: ASCII digits, then ASCII letters, then any other
        // non-whitespace char as a symbol. So Chinese characters count as symbols and spaces count
        // as nothing. For example, "abc 123" returns true and "      " returns false.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (!Character.isWhitespace(c)) {
                symbol = true;
            }
        }
        int kinds = (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 2;
    }

    /**
     * 密码传输编码：UTF-8 字节的 MD5，32 位小写十六进制。
     * 登录、注册、修改密码都用它，服务端按同样方式计算后比较。null 按 "" 处理。
     */
    public static String encrypt(String password) {
        // null and "" produce the same hash.
        String text = password == null ? "" : password;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte yields two lowercase hex digits, high nibble first. Masking with 0xF
                // drops the sign extension of negative bytes, so the result is always 32
                // characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown as an
            // unchecked one.
            throw new IllegalStateException("MD5 不可用", e);
        }
    }

    /**
     * 把 HTML 文字转为可显示的文本，null 为 ""
     */
    @SuppressWarnings("deprecation")
    public static CharSequence fromHtml(String html) {
        if (html == null) {
            return "";
        }
        // FROM_HTML_MODE_LEGACY on API 24+ gives the same parsing as the one-argument call used on
        // older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
