// Stand-in for the maker's network library (com.ecar.ecarnetwork): the global HTTP settings, built once in Application.onCreate.
package com.ecar.ecarnetwork.http.config;

import android.content.Context;

/**
 * 全局网络配置（超时毫秒数、失败重试、调试日志）。build() 之后 getInstance() 返回它；
 * 之前返回一份默认配置（context 为 null）。
 */
public class HttpConfig {
    private static HttpConfig instance;

    public Context context;
    public boolean debug;
    public String baseUrl;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public boolean retryOnFailure = true;

    public static synchronized HttpConfig getInstance() {
        if (instance == null) {
            instance = new HttpConfig();
        }
        return instance;
    }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setContext(Context context) {
            config.context = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(int millis) {
            config.writeTimeout = millis;
            return this;
        }

        public Builder setRetryOnFailure(boolean retry) {
            config.retryOnFailure = retry;
            return this;
        }

        public HttpConfig build() {
            synchronized (HttpConfig.class) {
                instance = config;
            }
            return config;
        }
    }
}
