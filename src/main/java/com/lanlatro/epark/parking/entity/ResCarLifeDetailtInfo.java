/*
 * Holds one car-life service outlet, and as a list reply it holds further outlets of the same type
 * in data; getDistance turns the text distance into a number.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 车生活服务网点（洗车、加油、维修……）：接口返回时网点列表在 data 中，每个网点也是此类型
 */
public class ResCarLifeDetailtInfo extends ResBaseList<ResCarLifeDetailtInfo> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;// 网点名称
    public String address;// 地址
    public String distance;// 与查询位置的距离（米）
    public String latitude;
    public String longitude;
    public String tel;// 联系电话
    public String picture;// 图片地址

    /**
     * 距离（米），没有距离时为 0
     */
    public double getDistance() {
        // A null distance throws NullPointerException, and text such as "abc" or "" throws
        // NumberFormatException; both cases return 0, while "350.5" returns 350.5.
        try {
            return Double.parseDouble(distance);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
