/*
 * Gson adapter for Date, plus static display formatters. Deserializing tries the value as epoch
 * milliseconds first and only then as text, choosing the date-only or date-time pattern by length.
 * Serializing always writes milliseconds, so output read back takes the numeric path. Every parse
 * or format makes a new SimpleDateFormat in Locale.CHINA and the device time zone, since instances
 * are not safe to share between threads.
 */
package com.lanlatro.epark.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的 JSON 转换及时间显示格式。
 * 服务端时间为毫秒数，也接受 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 文字；输出为毫秒数。
 */
public class DateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_TIME = "HH:mm";

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // getAsString also returns a JSON number as its digits, so numbers and numeric strings
        // take the same path.
        String value = json.getAsString().trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            // Only whole numbers parse here; anything else falls through to the text patterns.
            return new Date(Long.parseLong(value));
        } catch (NumberFormatException e) {
            // 不是毫秒数，按文字解析
        }
        try {
            // "yyyy-MM-dd" is ten characters, so values of up to ten characters use the date
            // pattern and longer ones the date-time pattern.
            String pattern = value.length() > PATTERN_DATE.length() ? PATTERN_DATE_TIME : PATTERN_DATE;
            // parse reads from the start of the text and may leave trailing characters unread;
            // text that does not fit throws ParseException.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            // Wrapped so that Gson reports the failing value.
            throw new JsonParseException("无法解析的日期: " + value, e);
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    /**
     * 日期，如 "2020-01-31"
     */
    public static String formatDate(long millis) {
        return format(PATTERN_DATE, millis);
    }

    /**
     * 日期和时间，如 "2020-01-31 08:05:00"
     */
    public static String formatDateTime(long millis) {
        return format(PATTERN_DATE_TIME, millis);
    }

    /**
     * 时刻，如 "08:05"
     */
    public static String formatTime(long millis) {
        return format(PATTERN_TIME, millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
