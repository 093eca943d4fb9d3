// Stand-in for the banner library: indicator styles of Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
    /** 圆点指示器（默认） */
    public static final int CIRCLE_INDICATOR = 1;
}
