/*
 * Home page news flash; getTime turns a millisecond timestamp into a date and passes any other
 * text through unchanged.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import com.lanlatro.epark.util.DateDeserializer;

import java.io.Serializable;

/**
 * 首页快讯
 */
public class NewsflashInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String time;// 发布时间：毫秒数或已格式化的文字
    private String url;// 详情页地址
    private String picurl;// 分享图片
    private String shortcontent;// 摘要

    public String getTitle() {
        return title;
    }

    /**
     * 毫秒数按日期显示，其他文字原样返回
     */
    public String getTime() {
        // TextUtils.isDigitsOnly returns true for an empty string, so the emptiness check must
        // come first. A digits-only value such as "123" is then parsed as milliseconds, and text
        // like "5分钟前" is returned as is.
        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
            return DateDeserializer.formatDate(Long.parseLong(time));
        }
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getShortcontent() {
        return shortcontent;
    }
}
