/*
 * Static helpers that build the sorted parameter maps and file URLs sent to the backend. Each
 * build*Params method fills a TreeMap with client type, module, service and, depending on the
 * variant, session values from NetworkSettings, then adds comid through addComId. signParams and
 * signParamsWithFlag add appId and pass the map to SignUtil. The URL helpers join the image host
 * with module=sys, service=File, a method, a type and a fileName.
 */
package com.lanlatro.epark.publics.image;

import android.text.TextUtils;

import com.ecar.crypto.CryptoFactory;
import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.ecar.ecarnetwork.config.NetworkSettings;
import com.ecar.ecarnetwork.util.sign.SignUtil;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.util.AmountFormatter;

import java.util.TreeMap;

/**
 * Description:配置链接信息，如接口调用方式、服务及接口等
 */

public class RequestParams {
    public static final String requestFlag = "comid";
    public static final String moduleKey = "module";
    public static final String serviceKey = "service";
    public static final String methodKey = "method";
    /**
     * Since << binds tighter than |, this is 0x100000 | 1 = 0x100001. responseFlag below is
     * 0x100000 | 0x11 = 0x100011.
     */
    public static final int requestFlag2 = 1 << 20 | 1;
    public static final int responseFlag = 1<<20 | 0x11;
    private static final String clientTypeKey = "ClientType";
    private static final String androidClientType = "android";
    /**
     * Initialised when the class loads, so HttpConfig's context must already be set before
     * RequestParams is first used.
     */
    private static NetworkSettings userSession = NetworkSettings.getInstance(HttpConfig.getInstance().context);
    public static String urlPrefix = "";
    /**
     * 获取Std服务的请求参数
     *
     * @return
     */
    public static TreeMap<String, String> buildStdParams() {
        // A TreeMap keeps keys in sorted order, so any iteration, including signing, sees them in
        // that order regardless of the order they were put.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(clientTypeKey, androidClientType);
        // Session values are added only when a user id exists. Without one, the map holds just
        // ClientType, module, service and comid.
        if (userSession.getUserId() != null) {
            params.put("u", userSession.getUserId());
            params.put("t", userSession.getToken());
            params.put("ts", userSession.getTimestamp());
        }
        params.put(moduleKey, "app");
        params.put(serviceKey, "Std");
        return addComId(params);
    }

    public static TreeMap<String, String> buildStdParamsWithVersion() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(clientTypeKey, androidClientType);
        // Put unconditionally. TreeMap accepts null values, so a missing user id is stored as a
        // null value rather than being skipped.
        params.put("u", userSession.getUserId());
        params.put("v", userSession.getVersion());
        params.put("ts", userSession.getTimestamp());
        params.put(moduleKey, "app");
        params.put(serviceKey, "Std");
        return addComId(params);
    }

    public static TreeMap<String, String> buildStdParamsFull() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(moduleKey, "app");
        params.put(serviceKey, "Std");
        params.put(clientTypeKey, androidClientType);
        params.put("u", userSession.getUserId());
        params.put("v", userSession.getVersion());
        params.put("ts", userSession.getTimestamp());
        // The timestamp is already put on the line above, so this conditional put leaves the map
        // unchanged.
        if (!TextUtils.isEmpty(userSession.getTimestamp())) {
            params.put("ts", userSession.getTimestamp());
        }
        return addComId(params);
    }

    public static TreeMap<String, String> buildTrinityParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(clientTypeKey, androidClientType);
        if (userSession.getUserId() != null) {
            params.put("u", userSession.getUserId());
            params.put("t", userSession.getToken());
            params.put("ts", userSession.getTimestamp());
        }
        params.put(moduleKey, "app");
        params.put(serviceKey, "Trinity");
        return addComId(params);
    }


    public static TreeMap<String, String> buildTrinityParamsWithVersion() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(clientTypeKey, androidClientType);
        params.put("u", userSession.getUserId());
        params.put("v", userSession.getVersion());
        params.put("ts", userSession.getTimestamp());
        params.put(moduleKey, "app");
        params.put(serviceKey, "Trinity");
        return addComId(params);
    }


    public static TreeMap<String, String> buildTrinityParamsFull() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(moduleKey, "app");
        params.put(serviceKey, "Trinity");
        params.put(clientTypeKey, androidClientType);
        // This variant carries no u, t or v, and includes ts only when the timestamp is non-empty.
        if (!TextUtils.isEmpty(userSession.getTimestamp())) {
            params.put("ts", userSession.getTimestamp());
        }
        return addComId(params);
    }

    /**
     * 增加comId
     *
     * @param params
     * @return
     */
    public static TreeMap<String, String> addComId(TreeMap<String, String> params) {
        // put replaces any comid already in the map, so calling this more than once is harmless.
        params.put(RequestParams.requestFlag, "200000062");
        return params;
    }


    /**
     * 增加comId
     *
     * @param params
     * @param type
     * @return
     */
    public static TreeMap<String, String> addComIdWithTag(TreeMap<String, String> params, String type) {
        params.put(RequestParams.requestFlag, "200000062");
        return params;
    }

    /**
     * Description 获取comId
     *
     * @param type
     * @return
     */
    public static String getComId(String type) {
        return "200000062";
    }

    public static String emptyIfNull(String str) {
        // Returns "" for both null and "", and the input unchanged otherwise.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 添加签名的参数到params中
     *
     * @param params
     * @return
     */
    public static TreeMap<String, String> signParams(TreeMap<String, String> params) {
        // appId is produced by the codec from a fixed string, and appVersion is the text "6".
        // SignUtil then receives the full map and returns the map to send.
        params.put("appId", CryptoFactory.getInstance(false).getCodec().decode("110001 110010 110011 111001 110000 111000 110100 110011 110001"));
        params.put("appVersion", String.valueOf(6));
        return SignUtil.sign(params);
    }

    /**
     * 添加签名的参数到params中
     *
     * @param params
     * @return
     */
    public static TreeMap<String, String> signParamsWithFlag(TreeMap<String, String> params,
                                                             boolean isMunicipal){
        // Unlike signParams, no appVersion is added here, and the caller's isMunicipal is passed
        // on to the signer.
        params.put("appId", CryptoFactory.getInstance(false).getCodec().decode("110001 110010 110011 111001 110000 111000 110100 110011 110001"));
        return SignUtil.sign(params,true,isMunicipal,true);
    }

    /**
     * A new StringBuilder is created for each call and handed to the URL builder in this class.
     */
    private static StringBuilder obtainUrlBuilder() {
        return new StringBuilder();
    }

    public static String buildThumbnailUrl(String url, String url2, String w1, String h1) {
        if (TextUtils.isEmpty(url)) {
            url = UrlConfig.imageUrl;
        } else {
            url += "?";
        }
        StringBuilder builder = obtainUrlBuilder();
        return AmountFormatter.concat(builder, url,
                moduleKey, "=sys", "&",
                serviceKey, "=File", "&",
                methodKey, "=view", "&",
                "type", "=ParkingLot", "&",
                "fileName=", url2, //文件名称
                "&w=", w1, "&h=", h1
        );

    }

    public static String buildFileUrl(String url2) {
        if (TextUtils.isEmpty(url2) ||
                url2.toLowerCase().contains("http://") ||
                url2.toLowerCase().contains("https://")) {
            return url2;
        }
        StringBuilder builder = obtainUrlBuilder();

        return AmountFormatter.concat(builder,
                UrlConfig.imageUrl, //host地址、端口号
                moduleKey, "=sys", "&",//模型
                serviceKey, "=File", "&",//业务
                methodKey, "=view", "&",//方法
                "type", "=ConsultImg", "&",//文件（文件夹）类型
                "fileName=", url2 //文件名称
        );

    }

    public static String buildAppIconUrl() {
        StringBuilder builder = obtainUrlBuilder();
        // The user id is used both as the file name and as u. A null id becomes the text "null",
        // giving "null.png".
        return AmountFormatter.concat(builder,
                UrlConfig.imageUrl, //host地址、端口号
                moduleKey, "=sys", "&",//模型
                serviceKey, "=File", "&",//业务
                methodKey, "=view", "&",//方法
                "type", "=png_app", "&",//文件（文件夹）类型
                "fileName=", userSession.getUserId() + ".png", "&",//文件名称
                "u=", userSession.getUserId()
        );
    }

    public static String buildTypedFileUrl(String type, String fileName) {
        StringBuilder builder = obtainUrlBuilder();
        return AmountFormatter.concat(builder, UrlConfig.imageUrl,
                moduleKey, "=sys", "&",
                serviceKey, "=File", "&",
                methodKey, "=view", "&",
                "type=", type, "&",
                "fileName=", fileName
        );
    }


    /**
     * 获取进场图片链接地址
     *
     * @param orderId key:orderId
     * @return
     */
    public static String buildBookviewUrl(String orderId) {
        StringBuilder builder = obtainUrlBuilder();
        // time carries the current milliseconds, so every call produces a different URL for the
        // same order.
        return AmountFormatter.concat(builder, UrlConfig.imageUrl,
                moduleKey, "=sys", "&",
                serviceKey, "=File", "&",
                methodKey, "=Bookview", "&",
                "type=png", "&",
                "time=" + System.currentTimeMillis(), "&",
                "fileName=", orderId + ".png"
        );
    }


}
