// Stand-in for the maker's network library (com.ecar.ecarnetwork): signs the sorted request parameters.
package com.ecar.ecarnetwork.util.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名：去掉值为 null 的参数（Retrofit 的 QueryMap 不接受 null，未登录时 u/ts 为 null），
 * 再按键排序拼成 k=v&amp;… 计算 MD5，放在 sign 里。服务端不校验签名。
 */
public class SignUtil {
    public static final String SIGN_KEY = "sign";

    public static TreeMap<String, String> sign(TreeMap<String, String> params) {
        return sign(params, true, false, false);
    }

    /**
     * @param withSign    是否加 sign
     * @param isMunicipal 市政平台的请求；本替身没有各平台的密钥，两者签法相同
     * @param encode      是否把值按 UTF-8 百分号编码（给 {@code @QueryMap(encoded = true)} 的接口）
     */
    public static TreeMap<String, String> sign(TreeMap<String, String> params, boolean withSign,
                                               boolean isMunicipal, boolean encode) {
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
        params.remove(SIGN_KEY);
        if (withSign) {
            StringBuilder plain = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (plain.length() > 0) {
                    plain.append('&');
                }
                plain.append(entry.getKey()).append('=').append(entry.getValue());
            }
            params.put(SIGN_KEY, md5(plain.toString()));
        }
        if (encode) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                entry.setValue(encode(entry.getValue()));
            }
        }
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
