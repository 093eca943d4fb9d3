package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 用户协议查询结果（调用方只读取 ResBase 中的信息）
 */
public class UserProtocolEntity extends ResBase {
    public String url;// 协议页面地址
}
