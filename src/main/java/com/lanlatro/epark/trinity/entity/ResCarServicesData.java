/*
 * Both lists share the item type ResCarServicesInfo. No default list is created, so either getter
 * returns null when nothing was filled in.
 */
package com.lanlatro.epark.trinity.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 车生活：轮播广告与服务列表
 */
public class ResCarServicesData extends ResBase {

    private List<ResCarServicesInfo> adverlist;// 轮播广告
    private List<ResCarServicesInfo> carlifelist;// 车生活服务

    public List<ResCarServicesInfo> getAdverlist() {
        return adverlist;
    }

    public List<ResCarServicesInfo> getCarlifelist() {
        return carlifelist;
    }
}
