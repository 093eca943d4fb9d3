/*
 * Serializes objects to JSON strings and parses JSON back with Gson. The six-argument toJson
 * builds a GsonBuilder from flags for pretty printing, version, date pattern and complex map keys,
 * registers DATE_DESERIALIZER for Date, then hands the builder to the builder-taking toJson, which
 * converts and falls back to an empty array or object literal on failure. The short toJson
 * overloads only fill in defaults. Both fromJson variants register the same Date adapter and
 * return null for null or empty input and on a parse error.
 */
package com.lanlatro.epark.http;

import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * json工具类
 */
public class JsonUtils {

    /**
     * 单个对象
     */
    public static final String EMPTY_OBJECT_JSON = "{}";
    /**
     * 集合，数组
     */
    public static final String EMPTY_ARRAY_JSON = "[]";
    public static final String EMPTY_STRING = "";

    /**
     * 扩大原始倍数
     */
    public static final double SCALE_ONE = 1.;
    /**
     * 扩大原始倍数
     */
    public static final double SCALE_ONE_POINT_ONE = 1.1D;
    /**
     * 扩大原始倍数
     */
    public static final double SCALE_ONE_POINT_TWO = 1.2D;

    public static final double RATIO_ONE = 1.D;
    public static final double RATIO_ONE_POINT_ONE = 1.1D;
    public static final double RATIO_ONE_POINT_TWO = 1.2D;


    /**
     * One instance is shared by every GsonBuilder these methods create.
     */
    public static final DateDeserializer DATE_DESERIALIZER = new DateDeserializer();

    public static String toJson(Object obj, Type cls, boolean setPrettyPrinting, Double scale, String pattern, boolean enableComplexMapKeySerialization) {
        String jsonString;
        if(obj == null){
            jsonString = EMPTY_STRING;
        }else{
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter((Type) Date.class, (Object) DATE_DESERIALIZER);
            if(setPrettyPrinting){gsonBuilder.setPrettyPrinting();}
            if(scale != null){gsonBuilder.setVersion(scale.doubleValue());}
            gsonBuilder.setDateFormat(isEmpty(pattern) ? EMPTY_STRING : pattern);
            if(enableComplexMapKeySerialization){gsonBuilder.enableComplexMapKeySerialization();}
            jsonString = toJson(obj,cls,gsonBuilder);
        }
        return jsonString;
    }

    /**
     * No complex map keys here; the overloads taking only a pattern, a scale or a Type turn them
     * on, so a Map with object keys becomes an array of key-value pairs there but uses each key's
     * string form here.
     */
    public static String toJson(Object obj) {
        return toJson(obj,null, false,null,null, false);
    }

    public static String toJson(Object obj,String pattern) {
        return toJson(obj,null, false,null,pattern, true);
    }

    public static String toJson(Object obj,Double scale) {
        return toJson(obj,null, false,scale,null,true);
    }

    public static String toJson(Object obj,boolean enableComplexMapKeySerialization) {
        return toJson(obj,null, false,null,null,enableComplexMapKeySerialization);
    }

    public static String toJson(Object obj,Double scale,boolean enableComplexMapKeySerialization) {
        return toJson(obj,null, false,scale,null,enableComplexMapKeySerialization);
    }

    public static String toJson(Object obj,Type cls) {
        return toJson(obj,cls, false,null,null,true);
    }

    public static String toJson(Object obj,Type cls,Double scale) {
        return toJson(obj,cls, false,scale,null,true);
    }

    public static String toJson(Object obj,Type cls,boolean enableComplexMapKeySerialization) {
        return toJson(obj,cls, false,null,null,enableComplexMapKeySerialization);
    }

    public static String toJson(Object obj,Type cls,Double scale,boolean enableComplexMapKeySerialization) {
        return toJson(obj,cls, false,scale,null,enableComplexMapKeySerialization);
    }

    public static String toJson(Object obj, Type cls, GsonBuilder gsonBuilder){
        String jsonString;
        if (obj == null) {
            jsonString = EMPTY_STRING;
        }else{
            Gson gson;
            // A null builder yields a default Gson, without the Date adapter.
            if(gsonBuilder == null){
                gson = new Gson();
            }else {
                gson = gsonBuilder.create();
            }
            try {
                // A null Type lets Gson use the object's runtime class; a given Type, such as a
                // TypeToken's type, keeps generic element information for collections.
                if (cls == null) {
                    jsonString = gson.toJson(obj);
                } else {
                    jsonString = gson.toJson(obj, cls);
                }
            } catch (Exception e) {
                ToastUtils.show(new StringBuilder().append(obj.getClass().getName()).append(" 转换 JSON 字符串时，发生异常！").append(e.toString()).toString());
                // After the toast, the fallback literal follows the expected JSON shape:
                // collections, iterators, enumerations and arrays get "[]", anything else "{}";
                // for example a List that fails becomes "[]".
                jsonString = (obj instanceof Collection) || (obj instanceof Iterator) || (obj instanceof Enumeration) || obj.getClass().isArray() ? EMPTY_ARRAY_JSON : EMPTY_OBJECT_JSON;
            }
        }
        return jsonString;
    }

    /**
     * Parse errors are swallowed without logging or a toast, so a null result cannot tell bad JSON
     * from empty input.
     */
    public static <T> T fromJson(String jsonString, com.google.gson.reflect.TypeToken<T> type, String pattern) {
        T t = null;
        if(!isEmpty(jsonString)){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter((Type) Date.class, (Object) DATE_DESERIALIZER);
            if (!isEmpty(pattern)){
            }
            Gson gson = gsonBuilder.create();
            try {
                t = gson.fromJson(jsonString, type.getType());
            } catch(Exception e) {
            }
        }
        return t;
    }


    public static <T> T fromJson(String jsonString, com.google.gson.reflect.TypeToken<T> type) {
        return fromJson(jsonString,type,null);
    }


    /**
     * Unlike the TypeToken variant, a parse error here shows the raw JSON in a toast and prints
     * the stack trace before returning null.
     */
    public static <T> T fromJson(String jsonString, Class<T> cls, String pattern) {
        T t = null;
        if (!isEmpty(jsonString)){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter((Type) Date.class, (Object) DATE_DESERIALIZER);
            if (!isEmpty(pattern)){
            }
            Gson gson = gsonBuilder.create();
            try {
                t = gson.fromJson(jsonString, cls);
            } catch(Exception e) {
                ToastUtils.show(new StringBuilder().append("" + jsonString).toString());
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return t;
    }

    public static <T>T fromJson(String jsonString, Class<T> cls) {
        return fromJson(jsonString,cls,null);
    }

    /**
     * Only null and zero length count; a string of spaces is treated as non-empty.
     */
    public static boolean isEmpty(String ss) {
        boolean flag = ss == null || ss.length() == 0;
        return flag;
    }
}
