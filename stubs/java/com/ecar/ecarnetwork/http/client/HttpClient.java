// Stand-in for the maker's network library (com.ecar.ecarnetwork): the Retrofit service factory (OkHttp with HttpConfig's settings, Gson, RxJava 1).
package com.ecar.ecarnetwork.http.client;

import com.ecar.ecarnetwork.config.NetworkSettings;
import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 baseUrl 创建 Retrofit 接口。OkHttp 用 HttpConfig 的超时与重试设置（配置重建后随之重建）；
 * 每个回复经过会话拦截：Date 头校正服务器时间，登录/注册成功的回复（state 1，带 u、t，可带 ts）写入 NetworkSettings。
 */
public class HttpClient {
    private static HttpClient instance;

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private HttpConfig builtFor;
    private OkHttpClient okHttpClient;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public synchronized <T> T create(Class<T> service, String baseUrl) {
        HttpConfig config = HttpConfig.getInstance();
        if (okHttpClient == null || builtFor != config) {
            okHttpClient = buildClient(config);
            builtFor = config;
            retrofits.clear();
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    private static OkHttpClient buildClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(config.retryOnFailure)
                .addInterceptor(new SessionInterceptor());
        if (config.debug) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

    /**
     * 从回复里收下服务器时间和会话
     */
    private static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            NetworkSettings settings = NetworkSettings.getInstance(HttpConfig.getInstance().context);
            Date date = response.headers().getDate("Date");
            if (date != null) {
                settings.setServerTime(date.getTime());
            }
            MediaType type = response.body() == null ? null : response.body().contentType();
            boolean maybeJson = type == null || "json".equals(type.subtype()) || "text".equals(type.type());
            if (response.isSuccessful() && maybeJson) {
                readSession(response.peekBody(1024 * 1024).string(), settings);
            }
            return response;
        }

        private static void readSession(String body, NetworkSettings settings) {
            try {
                JsonElement element = new JsonParser().parse(body);
                if (!element.isJsonObject()) {
                    return;
                }
                JsonObject reply = element.getAsJsonObject();
                if (reply.has("state") && reply.get("state").getAsInt() == 1
                        && text(reply, "u") != null && text(reply, "t") != null) {
                    settings.setSession(text(reply, "u"), text(reply, "t"), text(reply, "ts"));
                }
            } catch (RuntimeException notJson) {
                // 不是 JSON 对象的回复（图片、纯文本）不带会话
            }
        }

        private static String text(JsonObject reply, String key) {
            JsonElement value = reply.get(key);
            if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
                return null;
            }
            String s = value.getAsString();
            return s.isEmpty() ? null : s;
        }
    }
}
