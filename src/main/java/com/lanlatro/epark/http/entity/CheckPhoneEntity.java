package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 手机号注册状态查询结果
 */
public class CheckPhoneEntity extends ResBase {

    /**
     * 注册状态：0 未注册，1 已注册未激活，2 已注册已激活，3 已注销
     */
    private int regstatus;

    public int getRegstatus() {
        return regstatus;
    }
}
