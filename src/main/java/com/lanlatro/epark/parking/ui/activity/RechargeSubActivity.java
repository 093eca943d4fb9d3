/*
 * Hosts a RechargeSubFragment in the shared title-container layout and gives it a
 * RechargePresenter backed by a new PayModel. The fragment is added only when the container is
 * empty. A recreated activity therefore keeps the fragment the FragmentManager restored instead of
 * stacking a second one.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanlatro.epark.parking.model.PayModel;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 快速充值：承载 RechargeFragment（标题由页面自己设置）
 */
public class RechargeSubActivity extends BasisActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeSubActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_container;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new RechargeSubFragment())
                    .commit();
        }
    }

    /**
     * 带 presenter 的充值页
     */
    public static class RechargeSubFragment extends RechargeFragment<RechargePresenter> {

        @Override
        public void initVariables() {
            // The presenter is created in the fragment's initVariables. onResume checks it for
            // null before forwarding, so a resume before initVariables does nothing.
            presenter = new RechargePresenter(getActivity(), this, new PayModel());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (presenter != null) {
                presenter.onHostResume();
            }
        }
    }
}
