package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 车牌列表查询结果（调用方只读取 ResBase 中的信息）
 */
public class ResCarPlateList extends ResBase {
}
