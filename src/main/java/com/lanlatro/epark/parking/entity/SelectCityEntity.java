/*
 * City list reply whose items share this type; getCitynameClearSuffix gives the short city name.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 可选城市：接口返回时城市列表在 data 中，每个城市也是此类型
 */
public class SelectCityEntity extends ResBaseList<SelectCityEntity> {

    public String cityid;
    public String cityname;

    /**
     * 去掉"市"等后缀的城市名，如"青岛市"为"青岛"
     */
    public String getCitynameClearSuffix() {
        if (cityname == null) {
            return "";
        }
        // Only one trailing suffix is removed, because the pattern is anchored with $ and
        // replaceAll makes a single pass.
        return cityname.replaceAll("(市|地区|自治州|盟)$", "");
    }
}
