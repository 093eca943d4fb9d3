/*
 * A typed plate number and its new-energy flag, both held as raw strings.
 */
package com.lanlatro.epark.http.mode;

/**
 * 输入车牌实体
 */
public class PlateNumberSelectInfo {

    public String ifnewenergycar;
    public String plateNumber;
}
