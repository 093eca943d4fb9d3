/*
 * User's parking lot orders; isParking() is true only when isparking is exactly "1".
 */
package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 用户的停车场订单
 */
public class ParkingLotOrderInfoModel extends ResBase {

    private String isparking;// "1" 正在停车
    public List<ParkingLotOrderInfo> parkdata;

    public boolean isParking() {
        return "1".equals(isparking);
    }
}
