/*
 * Home page base response. Service and display flags are strings compared with "1", so null or any
 * other value reads as off. isOverBindPlates treats a maxbind of 0 as no limit. clear() wipes only
 * the user-bound fields on logout and keeps service states, content lists, maxbind and contact
 * data.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

import java.util.List;

/**
 * 首页基础数据：服务开通状态、绑定车辆、快讯、活动、资讯、banner 及客服信息。
 * 标志字段取 "1" 为是。
 */
public class BaseInfoModel extends ResBase {

    private String roadparking;// 路边停车是否可用
    private String parkinglot;// 停车场是否可用
    private String charging;// 充电是否可用
    private String isarrear;// 是否有欠费
    public String openactivity;// 是否免费活动
    /**
     * A plain int, unlike the string flags; clear() resets it to 0.
     */
    public int isautopay;// 是否自动支付
    public String berthcode;// 地锁编号
    private int maxbind;// 最多可绑定车牌数
    private int bindcount;// 已绑定车牌数
    public List<BindCarInfo> carinfo;// 绑定车辆
    public String carnumtip;// 绑定车牌提示
    private String shownews;// 是否显示快讯
    public List<NewsflashInfo> newsinfo;
    private String showact;// 是否显示活动
    public List<ActInfo> actinfo;
    private String showarticle;// 是否显示资讯
    public List<ArticleMapInfo> articleMap;
    private String showbanner;// 是否显示 banner
    public List<BannerMapInfo> bannerMap;
    public ResPromotionEntity actresult;// 活动结果
    public String weixinappid;
    public String alipayappid;
    public String servicetel;// 客服电话
    /**
     * Each entry is a single "name:phone" string and must be split on the colon.
     */
    public List<String> areaTel;// 区域客服电话，"名称:电话"

    public boolean isRoadParking() {
        return "1".equals(roadparking);
    }

    public boolean isParkingLot() {
        return "1".equals(parkinglot);
    }

    public boolean isCharging() {
        return "1".equals(charging);
    }

    public boolean isArrear() {
        return "1".equals(isarrear);
    }

    public boolean isOpenActivity() {
        return "1".equals(openactivity);
    }

    public int getMaxbind() {
        return maxbind;
    }

    public int getBindcount() {
        return bindcount;
    }

    /**
     * 是否已达到绑定上限（没有上限时为 false）
     */
    public boolean isOverBindPlates() {
        // Example: maxbind 3 with bindcount 3 gives true; maxbind 0 gives false whatever bindcount
        // is.
        return maxbind > 0 && bindcount >= maxbind;
    }

    /**
     * 是否已绑定车辆
     */
    public boolean isBind() {
        // False for both a null list and an empty list.
        return carinfo != null && !carinfo.isEmpty();
    }

    public boolean hasNews() {
        return "1".equals(shownews);
    }

    public boolean hasAct() {
        return "1".equals(showact);
    }

    public boolean hasArticle() {
        return "1".equals(showarticle);
    }

    public boolean hasBanner() {
        return "1".equals(showbanner);
    }

    /**
     * 退出登录时清空与用户相关的数据；服务开通状态、内容列表和客服信息保留。
     */
    public void clear() {
        // maxbind is kept, so isOverBindPlates is false after clear() because bindcount becomes 0.
        isarrear = null;
        openactivity = null;
        isautopay = 0;
        berthcode = null;
        bindcount = 0;
        carinfo = null;
        carnumtip = null;
        actresult = null;
    }
}
