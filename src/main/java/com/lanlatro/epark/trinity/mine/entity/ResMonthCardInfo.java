/*
 * Holds one serializable month card, used both as a list row and as the detail reply. Its dates
 * are long values that the screens format through DateDeserializer. The nested CardOrder holds one
 * payment and the period that payment covers.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 月卡：列表的一项，也是月卡详情的回复（详情带缴费订单 orders）
 */
public class ResMonthCardInfo extends ResBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cardcode;// 月卡卡号
    public String carnumber;// 车牌
    public String sectionname;// 路段/停车场名称
    public String systype;// 1 路边，2 停车场
    public long startdate;// 有效期开始
    public long enddate;// 有效期结束
    public String statename;// 状态：有效、已过期
    /**
     * May be null; showCardInfo checks for null and for empty before listing any payments.
     */
    public List<CardOrder> orders;// 缴费订单（仅详情）

    public static class CardOrder implements Serializable {

        private static final long serialVersionUID = 1L;

        public String orderid;// 订单号
        public String amount;// 金额（元）
        public long paytime;// 支付时间
        public long startdate;// 本次购买的开始日期
        public long enddate;// 本次购买的结束日期
    }
}
