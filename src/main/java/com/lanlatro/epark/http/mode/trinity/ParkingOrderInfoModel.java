/*
 * User's roadside parking orders, listed in parkdata with no other fields of their own.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 用户的路边停车订单
 */
public class ParkingOrderInfoModel extends ResBase {

    public List<ParkingOrderInfo> parkdata;
}
