package com.lanlatro.epark;

/**
 * 编译期常量
 */
public final class AppBuildConfig {
    /**调试&发布开关**/
    public static final boolean IS_DEBUG = false;

    /**包名**/
    public static final String PACKAGE_NAME = "com.lanlatro.epark.pub.huangdao";

    /**构建类型**/
    public static final String BUILD_TYPE = "release";

    /**风味渠道名**/
    public static final String FLAVOR = "huangdao";

    /**版本号**/
    public static final int VERSION_CODE = 6;

    /**版本名**/
    public static final String VERSION_NAME = "1.0.5";

    /**默认标志[G]**/
    public static final boolean FLAG_G = false;

    /**默认标志[H]**/
    public static final boolean FLAG_H = false;

    /**默认标志[I]**/
    public static final int FLAG_I = 2;

    /**默认标志[K]**/
    public static final String EMPTY_K = "";

    /**默认标志[L]**/
    public static final String EMPTY_L = "";

    /**默认标志[M]**/
    public static final String EMPTY_M = "";

    /**默认标志[N]**/
    public static final String EMPTY_N = "";

    /**默认标志[O]**/
    public static final String EMPTY_O = "";

    /**默认标志[P]**/
    public static final String EMPTY_P = "";

    /**应用名（服务地址中的路径段，空时为 system）**/
    public static final String APP_NAME = "";

    /**应用代码**/
    public static final String APP_CODE = "roadapp";

    /**服务主地址**/
    public static final String SERVER_URL = "http://api.server.example:8070";

    /**服务备地址**/
    public static final String SERVER_URL_BACKUP = "http://api.server.example:8070";

    /**默认标志[T]**/
    public static final boolean FLAG_T = false;

    /**默认标志[U]**/
    public static final boolean FLAG_U = true;

    /**默认标志[V]**/
    public static final boolean FLAG_V = false;


    /**默认标志[W]**/
    public static final String EMPTY_W = "";

    /**默认标志[X]**/
    public static final String EMPTY_X = "";


    /**默认标志[J]**/
    public static final String NULL_J = null;

}
