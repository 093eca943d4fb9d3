package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 停车订单状态的 model；当前停车订单的查询在 AccountRepository.reqParkingOrders
 */
public class ParkingModel extends BaseModel {
}
