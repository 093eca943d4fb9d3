/*
 * Cancel reply that echoes the id of the cancelled reservation.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 取消预约结果
 */
public class ResReservedCancelInfo extends ResBase {

    public String bookid;// 已取消的预约记录ID
}
