package com.lanlatro.epark.publics.helper.mvp.bean;

import java.io.Serializable;

/**
 * 营销活动分享的参数，分享成功后上报
 */
public class PromoParams implements Serializable {
    /**
     * 分享类型（来源页面）
     */
    public String sharetype;
    /**
     * 活动记录id
     */
    public String refid;
    /**
     * 分享到：1 微信好友，2 朋友圈
     */
    public String sourcetype;
    /**
     * 分享的链接
     */
    public String sharUrl;
}
