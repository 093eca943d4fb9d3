/*
 * Home page banner made of a picture and a link; toWeb opens the link in WebViewActivity.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.mine.ui.activity.WebViewActivity;

/**
 * 首页 banner
 */
public class BannerMapInfo {

    public String imgurl;// 图片
    private String url;// 点击后打开的网页

    /**
     * 打开 banner 对应的网页。没有链接时不处理。
     *
     * @return 是否打开了网页
     */
    public boolean toWeb(Context context) {
        // Returns false without starting anything when context is null or url is null or empty.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        WebViewActivity.start(context, url);
        return true;
    }
}
