/*
 * A Serializable latitude and longitude pair, used as the start or end point of a route.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 地图上的一个坐标点（路线规划的起点、终点）
 */
public class GpointInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public double mLat1;// 纬度
    public double mLon1;// 经度
}
