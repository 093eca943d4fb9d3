/*
 * One bound car. isEnergyCar is true only when isnewenergy is exactly "1", so null means an
 * ordinary plate.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 已绑定的车辆
 */
public class BindCarInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carnumber;// 车牌号
    private String isnewenergy;// "1" 新能源车

    public String getCarnumber() {
        return carnumber;
    }

    public boolean isEnergyCar() {
        return "1".equals(isnewenergy);
    }
}
