/*
 * Plate check reply that is Serializable together with its nested VeriInfo, so the check result
 * and the plate data added locally travel as one object.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 车牌校验结果：isveri 为 1 且 data 不为空时，车牌已被其他用户绑定，需要车主认证后才能绑定。
 * platenum、isEnergyCar 由本地写入，随本对象一起交给认证页面。
 */
public class ResCarVeri extends ResBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public int isveri;// 1 需要认证
    public VeriInfo data;// 认证说明

    public String platenum;// 要绑定的车牌（本地）
    public boolean isEnergyCar;// 是否新能源车（本地）

    /**
     * Also Serializable, because serializing the outer ResCarVeri would fail if this field's
     * object could not be serialized.
     */
    public static class VeriInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String tel;// 当前绑定该车牌的用户手机号（已隐藏中间四位）
    }
}
