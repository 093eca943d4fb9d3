package com.lanlatro.epark.trinity.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 办理月卡的结果（已从钱包扣款）
 */
public class ResCardApplyResult extends ResBase {

    public String cardcode;// 月卡卡号
    public String carnumber;// 车牌
    public String sectionname;// 路段/停车场名称
    public long startdate;// 有效期开始
    public long enddate;// 有效期结束
    public String amount;// 本次支付金额（元）
    public String balance;// 支付后的钱包余额（元）
}
