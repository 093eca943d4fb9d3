package com.lanlatro.epark.logoff.entity;

import java.io.Serializable;

/**
 * 不能注销的一条原因
 */
public class LogoffErrorInfo implements Serializable {

    /**
     * 原因说明
     */
    public String reason;
    /**
     * 处理入口：0 无，1 路边停车，2 停车场，3 欠费补缴，4 钱包，5 绑定车牌
     */
    public String type;
}
