package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastRoadFragment;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 我要停车 / 续费 / 次日预约：承载 FastRoadFragment（表单从本页的 Intent 读取参数）。
 * <ul>
 * <li>"data"：车牌号；"enable"：车牌是否可修改（默认 true）</li>
 * <li>"type"：0 停车，1 续费</li>
 * <li>"isReserve"：次日预约</li>
 * <li>"berthcode" / "parkid"：在指定泊位或路段停车（扫码、附近的路段）</li>
 * </ul>
 */
public class FastParkActivity extends BasisActivity {

    public static final String EXTRA_PLATE = "data";
    public static final String EXTRA_ENABLE = "enable";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RESERVE = "isReserve";
    public static final String EXTRA_BERTH_CODE = "berthcode";
    public static final String EXTRA_PARK_ID = "parkid";
    public static final String EXTRA_PARK_STATUS = "parkStatus";
    /** 续费 */
    public static final int TYPE_RENEW = 1;

    private TextView titleView;

    public static Builder builder() {
        return new Builder();
    }

    public static Launcher getLauncher() {
        return new Launcher();
    }

    /**
     * 按参数打开停车页
     */
    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder parkId(String parkId) {
            extras.putString(EXTRA_PARK_ID, parkId);
            return this;
        }

        public Builder berthCode(String berthCode) {
            extras.putString(EXTRA_BERTH_CODE, berthCode);
            return this;
        }

        public Builder setReserved(boolean reserved) {
            extras.putBoolean(EXTRA_RESERVE, reserved);
            return this;
        }

        public Builder setParkStatus(int parkStatus) {
            extras.putInt(EXTRA_PARK_STATUS, parkStatus);
            return this;
        }

        /**
         * 续费：车牌固定为 plate
         */
        public Builder renew(String plate) {
            extras.putInt(EXTRA_TYPE, TYPE_RENEW);
            extras.putString(EXTRA_PLATE, plate);
            extras.putBoolean(EXTRA_ENABLE, false);
            return this;
        }

        private Intent intent(Context context) {
            return new Intent(context, FastParkActivity.class).putExtras(extras);
        }

        public void start(Context context) {
            context.startActivity(intent(context));
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }
    }

    public static class Launcher {
        /**
         * @param type 0 停车，1 续费
         */
        public void start(Context context, int type) {
            context.startActivity(new Intent(context, FastParkActivity.class).putExtra(EXTRA_TYPE, type));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.head_title);
        TextView berthView = (TextView) findViewById(R.id.tx_fast_park_berth);
        String berthCode = getBerthCode();
        if (!TextUtils.isEmpty(berthCode)) {
            berthView.setText(getString(R.string.fast_park_berth, berthCode));
            berthView.setVisibility(View.VISIBLE);
        } else {
            berthView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.fast_park_title), this, null);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fast_park) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fast_park, FastRoadFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 指定的泊位编号，没有时为 null
     */
    public String getBerthCode() {
        return getIntent().getStringExtra(EXTRA_BERTH_CODE);
    }

    /**
     * 指定的路段ID，没有时为 null
     */
    public String getParkId() {
        return getIntent().getStringExtra(EXTRA_PARK_ID);
    }
}
