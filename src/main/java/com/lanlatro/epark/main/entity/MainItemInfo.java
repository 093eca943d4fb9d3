/*
 * Integer codes for home and "mine" entry types, numbered 1 to 18 without gaps, each commented
 * with the entry it stands for.
 */
package com.lanlatro.epark.main.entity;

/**
 * 首页/我的 入口类型，由 AppUtils.navigateByMainItemType 按类型跳转
 */
public class MainItemInfo {

    /**
     * Each value must stay unique because a type is matched by its number, so a new entry takes
     * the next free number, 19.
     */
    public static final int MAIN_ITEM_TYPE_REGISTER = 1;//注册
    public static final int MAIN_ITEM_TYPE_TO_RECHARGE = 2;//去充值（活动跳转）
    public static final int MAIN_ITEM_TYPE_TO_PARK = 3;//去停车
    public static final int MAIN_ITEM_TYPE_NEWS = 4;//新闻资讯
    public static final int MAIN_ITEM_TYPE_BACK = 5;//补缴欠费
    public static final int MAIN_ITEM_TYPE_BIND_PLATE = 6;//绑定车牌
    public static final int MAIN_ITEM_TYPE_STOP_RECORD = 7;//停车记录
    public static final int MAIN_ITEM_TYPE_PAY_OTHER = 8;//为他人代缴
    public static final int MAIN_ITEM_TYPE_COUPONNO = 9;//优惠券
    /**
     * This is a different entry from MAIN_ITEM_TYPE_TO_RECHARGE (2), which is the recharge reached
     * through a promotion.
     */
    public static final int MAIN_ITEM_TYPE_RECHARGE = 10;//一键充值
    public static final int MAIN_ITEM_TYPE_CONTRIBUTION_RECORD = 11;//缴费记录
    public static final int MAIN_ITEM_TYPE_RESERVED_STOP = 12;//泊位预约
    public static final int MAIN_ITEM_TYPE_AUTO_PAY = 13;//无感支付
    public static final int MAIN_ITEM_TYPE_LOGO = 14;//公司介绍
    public static final int MAIN_ITEM_TYPE_PARKING_GUIDANCE = 15;//停车诱导
    public static final int MAIN_ITEM_TYPE_ROAD_PARKING = 16;//路内停车
    public static final int MAIN_ITEM_TYPE_OFF_ROAD_PARKING = 17;//路外停车
    public static final int MAIN_ITEM_TYPE_CAR_LIFE_SERVICE = 18;//车生活服务
}
