package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车资讯
 */
public class ParkConsuInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String Title;// 标题
    public String ArticleContent;// 摘要
    public String TopImgUrl;// 题图
    public long ReleaseDate;// 发布时间（毫秒），0 表示无
    public String AppContentUrl;// 详情页地址
}
