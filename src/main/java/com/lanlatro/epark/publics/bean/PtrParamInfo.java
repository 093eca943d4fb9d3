package com.lanlatro.epark.publics.bean;

import java.io.Serializable;

/**
 * Serializable, so fields travel with the object when it is serialized.
 */
public class PtrParamInfo implements Serializable{
    /**
     * Unlike most fields here, this one starts as an empty string rather than null, so callers
     * reading it unset get "" instead of null.
     */
    public String cantonid="";//所属区域ID
    public String cantonname;//所属区域
    public String cardid;//充值卡卡号
    public String carnumber;
    public String comid;//运营商
    public String couponParamPrice="";//优免券金额
    public String distance;//距离当前位置的距离
    public String latitude;//纬度
    public String longitude;// 经度
    public String orderid;
    public String providertype;
    public String ploid;// 停车场ID
    public String radius;//半径
    public String reservedKeyword="";//关键字
    public String sectionId="";//路段ID
    public String sectionname;//路段
    public String sendendtime;//优免券结束时间
    public String sendstarttime;//优免券开始时间
    public String starttime;
    public String type;//车位类型编号
    public String carPlate="";//车牌
    public String startTick;//优免券起始时间
    public String stampstype;//优免券类型
    public String isSlimmed="";//是否节能看板返回的车位数据
    //    优免券查询所需参数
    public String sectionid;//路段
    //    停车查询所需参数
    public String searchType;//查询方式
    public String keyword;//关键字
    public String ploComid;//运营商
    public String merchantId;//商户id
    public String couponStatus;

    /**
     * Starts at -1, a value no query interface type has been assigned to yet.
     */
    public int methodFlag=-1;//标记车场路段查询接口类型
}
