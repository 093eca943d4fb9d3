/*
 * Berth confirmation reply that gives the berth code and the entry time, both as strings.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 泊位二次确认：泊位号与入场时间
 */
public class ResParkSec extends ResBase {

    public String berthCode;
    public String berthTimeIn;
}
