package com.lanlatro.epark.parking.entity;

/**
 * 分享目标（朋友圈、微信好友等）的图标与名称
 */
public class ShareLogoInfo {

    public int logo_flag;// 分享目标标记：1 朋友圈，2 微信好友
    public String logo_name;// 显示名称
    public int logo_icon;// 图标（drawable 资源 id）

    public ShareLogoInfo(int logo_flag, String logo_name, int logo_icon) {
        this.logo_flag = logo_flag;
        this.logo_name = logo_name;
        this.logo_icon = logo_icon;
    }
}
