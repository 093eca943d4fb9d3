/*
 * Adapter for the parking news list. Only ArticleDelegate is registered, so it draws every item.
 */
package com.lanlatro.epark.parking.adapter.rv.article;

import android.content.Context;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Description  : 停车资讯列表
 */
public class NewsAdapter extends MultiItemTypeAdapter<ParkConsuInfo> {

    public NewsAdapter(Context context, List<ParkConsuInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ArticleDelegate());
    }
}
