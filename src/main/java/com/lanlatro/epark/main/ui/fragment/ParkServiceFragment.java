/*
 * A tab fragment that hosts MapLifeFragment inside fl_service through its child fragment manager,
 * adding it only once under a fixed tag.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;

/**
 * 服务 Tab（TAB_MAIN_SERVICE）：和 MapLifeActivity 一样作为 MapLifeFragment（车生活服务地图）的容器。
 * 版本可提供 public final 的 ParkServiceFragmentSub 替换它。
 */
public class ParkServiceFragment extends BasisFragment {

    /**
     * initViews uses this tag to find an existing child; changing it would add a second
     * MapLifeFragment after a view rebuild.
     */
    private static final String TAG_MAP_LIFE = "map_life_fragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park_service;
    }

    @Override
    public void initVariables() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initViews(View view) {
        // 视图重建时子 Fragment 仍在管理器中，只在第一次添加
        FragmentManager manager = getChildFragmentManager();
        if (manager.findFragmentByTag(TAG_MAP_LIFE) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of the add being lost on restore.
            manager.beginTransaction()
                    .add(R.id.fl_service, new MapLifeFragment(), TAG_MAP_LIFE)
                    .commitAllowingStateLoss();
        }
    }
}
