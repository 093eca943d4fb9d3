/*
 * One home page article: title, summary, cover picture file name and detail page address. It is
 * Serializable, so an instance can be stored in an Intent extra or a Bundle.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 首页资讯文章
 */
public class ArticleMapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String shortcontent;// 摘要
    private String url;// 题图文件名
    private String detailurl;// 详情页地址

    public String getTitle() {
        return title;
    }

    public String getShortcontent() {
        return shortcontent;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
