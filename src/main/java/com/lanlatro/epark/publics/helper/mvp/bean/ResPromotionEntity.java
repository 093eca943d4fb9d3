/*
 * Serializable promotion record as sent by the server; its flags are kept as strings and read
 * through boolean helpers.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import java.io.Serializable;

/**
 * 营销活动（注册、充值、支付等之后的弹窗）
 */
public class ResPromotionEntity implements Serializable {
    /**
     * 本地填写：弹窗上的结果文字、分享标题
     */
    public String localPromoresult;
    public String localPromoShareTitle;

    public String refid;//活动记录id
    public String scenetype;//弹出的场景 1首页 2停车缴费
    public String showresultdialog;//是否弹窗 1是
    public String nexttype;//点击后跳转的类型
    public String acturl;//活动链接
    public String displaycontenttype;//内容类型 1图片 2文字
    public String picurl;//图片
    public String title;
    public String content;
    public String buttonvalue;//按钮文字
    public String canshare;//能否分享 1是
    public String sharedesc;
    public String sharepic;
    public String shareurl;
    public String sharetitle;
    public String weixinappid;

    /**
     * Each flag helper compares a literal with equals, so null or any other value reads as false;
     * a displaycontenttype other than 1 or 2 makes both isPicContent and isTxContent false.
     */
    public boolean isShowResultDialog() {
        return "1".equals(showresultdialog);
    }

    public boolean isPicContent() {
        return "1".equals(displaycontenttype);
    }

    public boolean isTxContent() {
        return "2".equals(displaycontenttype);
    }

    public boolean isCanShare() {
        return "1".equals(canshare);
    }

    public String getWeixinappid() {
        return weixinappid;
    }
}
