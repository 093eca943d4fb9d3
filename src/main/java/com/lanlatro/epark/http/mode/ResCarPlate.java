package com.lanlatro.epark.http.mode;

/**
 * 已绑定车牌
 */
public class ResCarPlate {

    public String carnumber;// 车牌号
    public String carnumtype;// 车牌类型，"1" 新能源
}
