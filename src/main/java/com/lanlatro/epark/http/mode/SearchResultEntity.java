/*
 * One parking lot search hit; distance is in whole meters, and the coordinates stay strings.
 */
package com.lanlatro.epark.http.mode;

/**
 * 停车场搜索结果
 */
public class SearchResultEntity {

    public String ploname;// 停车场名称
    public String address;// 地址
    public int distance;// 距离（米）
    public String latitude;
    public String longitude;
}
