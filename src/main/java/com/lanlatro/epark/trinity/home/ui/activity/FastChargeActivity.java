/*
 * Hosts FastChargeFragment in the shared title-and-container layout and passes a successful charge
 * start back to its caller. initEvents sets the title and adds the fragment only when the
 * container is empty. onActivityResult finishes with RESULT_OK when the pile-detail request
 * returns RESULT_OK.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastChargeFragment;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 手动输入充电桩编号：承载 FastChargeFragment。
 * 从这里打开的充电桩详情开始充电后（结果 RESULT_OK），本页也以 RESULT_OK 关闭，扫码页随之关闭。
 */
public class FastChargeActivity extends BasisActivity {

    /**
     * 充电桩详情的请求码（ChargePileDetailPresenter.openChargeDetail）
     */
    private static final int REQUEST_CHARGE_DETAIL = 3;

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
        TitleBarHelper.initTitleBar(getString(R.string.fast_charge_title), this, null);
        // After the activity is recreated, the fragment manager puts the earlier fragment back
        // into the container, so adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new FastChargeFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and other results, such as a cancelled detail page, leave this page
        // open.
        if (requestCode == REQUEST_CHARGE_DETAIL && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
