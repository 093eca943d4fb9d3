package com.lanlatro.epark.http.mode;

/**
 * 路段空位信息
 */
public class RoadInfo {

    public String SectionName;// 路段名称
    public String BerthVacant;// 空位数
}
