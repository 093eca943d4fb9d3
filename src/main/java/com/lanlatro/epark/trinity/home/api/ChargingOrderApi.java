package com.lanlatro.epark.trinity.home.api;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 充电订单（查询与结束充电的请求由 AccountRepository 发出）
 */
public class ChargingOrderApi extends BaseModel {
}
