/*
 * Adapter for the "mine" screen that picks its set of delegates once, in the constructor, from the
 * loaded configuration. A mine configuration with version code 2 gets the header, feature and menu
 * delegates; any other case gets the legacy header and legacy delegates. The delegates of the set
 * that was not chosen stay null, and setClickListener forwards only to those that exist.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MineConfigure;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineAdapter extends BaseRecyclerAdapter {

    private MineLegacyDelegate legacyDelegate;
    private MineMenuDelegate menuDelegate;
    private MineFeatureDelegate featureDelegate;

    public MineAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);
        // A null mine section leads to the legacy layout below.
        MineConfigure configure = ConfigureLoader.getConfigure().getMine();
        // Only version 2 selects the new layout; any other version, such as 1 or 3, uses the
        // legacy delegates.
        if (configure != null && configure.getVersionCode() == 2) {
            addItemViewDelegate(new MineHeaderDelegate());
            featureDelegate = new MineFeatureDelegate();
            addItemViewDelegate(featureDelegate);
            menuDelegate = new MineMenuDelegate();
            addItemViewDelegate(menuDelegate);
        } else {
            addItemViewDelegate(new MineLegacyHeaderDelegate());
            legacyDelegate = new MineLegacyDelegate();
            addItemViewDelegate(legacyDelegate);
        }
    }

    public void setClickListener(OnMineItemClickListener listener) {
        // These null checks are needed because only one branch's delegates are ever created.
        if (legacyDelegate != null) {
            legacyDelegate.setClickListener(listener);
        }
        if (menuDelegate != null) {
            menuDelegate.setClickListener(listener);
        }
        if (featureDelegate != null) {
            featureDelegate.setClickListener(listener);
        }
    }

    /**
     * 我的界面各项点击事件
     */
    public interface OnMineItemClickListener {
        /**
         * 点击回调
         *
         * @param holder   点击View的VH
         * @param config   配置项
         * @param content  配置项 携带数据
         * @param viewType 点击View 类型
         */
        void onItemClick2(ViewHolder holder, ItemConfigure config, String content, int viewType);
    }

}
