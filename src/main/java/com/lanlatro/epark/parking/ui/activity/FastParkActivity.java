/*
 * Hosts FastRoadFragment for parking, renewal and next-day reservation, passing this activity's
 * Intent extras straight to the fragment as its arguments. Callers fill those extras with Builder
 * (berth, park ID, reservation, park status, renewal) or with Launcher (type only). The activity
 * itself reads only the berth code, to show or hide a berth label. setTitleText and setTitleColor
 * write to titleView, so they need initViews to have run first.
 */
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
 * <li>"data"：泊位号（扫码的泊位、续费的订单所在泊位），填入泊位号输入框；"enable"：泊位号是否可修改（默认 true）</li>
 * <li>"type"：0 停车，1 续费</li>
 * <li>"isReserve"：次日预约</li>
 * <li>"parkid"：在指定路段停车（附近的路段）</li>
 * </ul>
 * 车牌从绑定的车辆中选择（可不选）。
 */
public class FastParkActivity extends BasisActivity {

    /**
     * These key strings are what travel in the Intent. Changing one changes what the fragment
     * finds in its arguments.
     */
    public static final String EXTRA_BERTH_CODE = "data";
    public static final String EXTRA_ENABLE = "enable";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RESERVE = "isReserve";
    public static final String EXTRA_PARK_ID = "parkid";
    /**
     * This key is not in the class documentation. setParkStatus writes it as an int.
     */
    public static final String EXTRA_PARK_STATUS = "parkStatus";
    /** 续费 */
    public static final int TYPE_RENEW = 1;

    private TextView titleView;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Launcher sets only EXTRA_TYPE. Pages opened this way have no berth code, so the berth label
     * is hidden.
     */
    public static Launcher getLauncher() {
        return new Launcher();
    }

    /**
     * 按参数打开停车页
     */
    public static class Builder {
        /**
         * Values build up in this bundle, and a later call with the same key overwrites an earlier
         * one. For example, berthCode("A") followed by renew("B") leaves "B" with enable false.
         */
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
         * 续费：泊位号固定为订单所在的泊位
         */
        public Builder renew(String berthCode) {
            // Three keys are written together, so the renewal type always comes with a locked
            // berth.
            extras.putInt(EXTRA_TYPE, TYPE_RENEW);
            extras.putString(EXTRA_BERTH_CODE, berthCode);
            extras.putBoolean(EXTRA_ENABLE, false);
            return this;
        }

        /**
         * Each start builds a fresh Intent from the current bundle, so one Builder can be used to
         * start the page more than once.
         */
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
        // A code such as "A01" is formatted through fast_park_berth and shown. A null or empty
        // code hides the label with GONE.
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
        // The fragment is added only when the container is empty. After the activity is recreated,
        // the restored fragment is kept rather than a second one being added.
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
        // Reads the key written by Builder.berthCode and Builder.renew.
        return getIntent().getStringExtra(EXTRA_BERTH_CODE);
    }

    /**
     * 指定的路段ID，没有时为 null
     */
    public String getParkId() {
        return getIntent().getStringExtra(EXTRA_PARK_ID);
    }
}
