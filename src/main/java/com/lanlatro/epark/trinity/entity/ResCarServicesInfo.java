/*
 * Used for both carousel adverts and car-life services. There are no setters or constructor, so
 * callers can only read the values. photopath together with photoname locates the item's image.
 */
package com.lanlatro.epark.trinity.entity;

import java.io.Serializable;

/**
 * 车生活服务（或轮播广告）一项
 */
public class ResCarServicesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String showtitle;// 标题
    private String description;// 介绍
    private String photopath;// 图片类型（目录）
    private String photoname;// 图片文件名

    public String getId() {
        return id;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getPhotoname() {
        return photoname;
    }
}
