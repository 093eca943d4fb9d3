package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 充值限额查询结果（调用方只读取 ResBase 中的信息）
 */
public class ResLimitRecharge extends ResBase {
}
