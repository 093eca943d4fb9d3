/*
 * Configuration model for the home screen: the inherited item list plus a separate list of
 * shortcut menu items.
 */
package com.lanlatro.epark.configure.model;

import java.util.List;

/**
 * 首页配置，list 为首页各区域与功能项（ITEM_HOME_*），shortcutList 为快捷菜单项
 */
public class HomeConfigure extends ItemListConfigure {

    /**
     * 快捷菜单
     **/
    private List<ItemConfigure> shortcutList;

    public List<ItemConfigure> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(List<ItemConfigure> shortcutList) {
        this.shortcutList = shortcutList;
    }
}
