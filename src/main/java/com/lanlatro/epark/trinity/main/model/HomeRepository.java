package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 功能/模块：主页
 * 描述：主页数据源；基础信息与停车订单由 AccountRepository（getListHelper）请求
 */
public class HomeRepository extends BaseModel {
}
