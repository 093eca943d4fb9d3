/*
 * Holds a versioned list of ItemConfigure entries plus a span count, and answers flag lookups by
 * delegating to the static ItemConfigure.getItemConfigure helper.
 */
package com.lanlatro.epark.configure.model;

import android.support.annotation.Nullable;

import java.util.List;

public class ItemListConfigure {

    /**
     * 版本号
     **/
    private int versionCode = 0;
    /**
     * 单一文字块Item（首页服务区）
     * 数量
     **/
    private int itemSpanCount;
    /**
     * 列表
     **/
    private List<ItemConfigure> list;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getItemSpanCount() {
        return itemSpanCount;
    }

    public void setItemSpanCount(int itemSpanCount) {
        this.itemSpanCount = itemSpanCount;
    }

    public List<ItemConfigure> getList() {
        return list;
    }

    public void setList(List<ItemConfigure> list) {
        this.list = list;
    }

    @Nullable
    public ItemConfigure getItemConfigure(String flag) {
        // Searches this object's own list, which stays null until setList is called. The result is
        // annotated @Nullable, so callers must handle a missing entry.
        return ItemConfigure.getItemConfigure(getList(), flag);
    }

    @Nullable
    public ItemConfigure getItemConfigure(List<ItemConfigure> list, String flag) {
        return ItemConfigure.getItemConfigure(list, flag);
    }
}
