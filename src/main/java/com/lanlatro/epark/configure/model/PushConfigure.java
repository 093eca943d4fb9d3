/*
 * Configuration model for the push connection: an enable switch and two server entries, release
 * and debug. Each entry is a PushInfo holding a host, port and terminal name. The class only
 * stores these values; choosing between the two entries happens in the code that reads them.
 */
package com.lanlatro.epark.configure.model;

/**
 * 推送长连接配置：优先使用 release，没有时使用 debug
 */
public class PushConfigure {

    /**
     * 是否启用推送
     **/
    private boolean enable;
    /**
     * Left null when not set, like debug below, so readers must check before use.
     */
    private PushInfo release;
    private PushInfo debug;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public PushInfo getRelease() {
        return release;
    }

    public void setRelease(PushInfo release) {
        this.release = release;
    }

    public PushInfo getDebug() {
        return debug;
    }

    public void setDebug(PushInfo debug) {
        this.debug = debug;
    }

    /**
     * 推送服务地址
     */
    public static class PushInfo {
        /**
         * 服务器地址
         **/
        private String host;
        /**
         * 端口（推送库作为单位编号使用）
         **/
        private int port;
        /**
         * 终端名称
         **/
        private String name;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
