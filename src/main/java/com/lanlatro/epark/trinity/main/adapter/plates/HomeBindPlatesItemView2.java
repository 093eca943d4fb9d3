/*
 * Version-2 form of the bound-vehicles block: it swaps in its own block and plate layouts and
 * matches only version code 2, inheriting all binding and click handling. Its plate layout root
 * must still be a TextView.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;

/**
 * 绑定车辆功能区域，版本 2（ITEM_HOME_BIND_PLATES 且 versionCode 为 2）：
 * 车牌逐行列出，下方整行"绑定车辆"；数据与点击同版本 1。
 */
public class HomeBindPlatesItemView2 extends HomeBindPlatesItemView {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_bind_plates2;
    }

    @Override
    protected int getPlateLayoutId() {
        return R.layout.trinity_item_home_plate2;
    }

    @Override
    public boolean matchesConfigure(ItemConfigure configure, int position) {
        return "ITEM_HOME_BIND_PLATES".equals(configure.getFlag()) && configure.getVersionCode() == 2;
    }
}
