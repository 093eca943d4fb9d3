/*
 * Hosts a single MapLifeFragment in the fl_scan container under a title bar titled 服务, with a
 * text-only 搜索 button on the right. initEvents sets up the bar and then runs initHelper, which
 * opens one fragment transaction, lets addFragment add or show the fragment in it, and commits it.
 * onClick handles only the back button.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 作为MapLifeFragment容器使用的activity
 */

public class MapLifeActivity extends BasisActivity implements View.OnClickListener {
    @BindView(R.id.head_right_tv)
    TextView headRightTv;
    /**
     * This is the ll_title view that initEvents hides.
     */
    @BindView(R.id.ll_title)
    View title;
    private MapLifeFragment mapLifeFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        // The ll_title view is hidden before TitleBarHelper sets up the bar with this activity as
        // its click listener.
        title.setVisibility(View.GONE);
        TitleBarHelper.initTitleBar("服务", this, this);
        // Removing all four compound drawables leaves the right-hand view showing only its 搜索
        // text.
        headRightTv.setCompoundDrawables(null,null,null,null);
        headRightTv.setText("搜索");
        headRightTv.setVisibility(View.VISIBLE);
        headRightTv.setOnClickListener(this);
        initHelper();
    }

    /**
     * The order matters: the transaction field must exist before addFragment uses it, and commit
     * has to come last so the add or show is applied.
     */
    private void initHelper() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        addFragment();
        fragmentTransaction.commit();
    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        // The first call creates the fragment and adds it under the tag "scan_fragment". Any later
        // call only shows the instance already held in the field.
        if (mapLifeFragment == null) {
            mapLifeFragment = new MapLifeFragment();
            fragmentTransaction.add(R.id.fl_scan, mapLifeFragment, "scan_fragment");
        } else fragmentTransaction.show(mapLifeFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // back_btn is the only id handled. Clicks on any other view that has this listener
            // fall through and do nothing.
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
