/*
 * Shows the payment outcome carried by the PayResultInfo extra. When that outcome holds a positive
 * countdown, it counts down once per second on the main thread. initEvents fills the views and
 * posts the first tick; tick decrements, redraws and reposts itself until zero; onDestroy removes
 * any pending tick. A missing extra shows as a failure with no message and no countdown.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 支付结果：显示结果与提示，有倒计时时每秒减一（如缴费后的免费离场时间）。
 * extra "PayResultInfo"（PayResultInfo）。
 */
public class PayResultCountDownActivity extends BasisActivity implements View.OnClickListener {

    public static final String EXTRA_PAY_RESULT = "PayResultInfo";

    @BindView(R.id.iv_pay_result)
    ImageView ivResult;
    @BindView(R.id.tx_pay_result)
    TextView txResult;
    @BindView(R.id.tx_pay_result_message)
    TextView txMessage;
    @BindView(R.id.tx_pay_result_countdown)
    TextView txCountdown;
    @BindView(R.id.btn_pay_result_done)
    Button btnDone;

    /**
     * Bound to the main looper, so tick can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left; set only when initEvents finds a positive countdown.
     */
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, a countdown of 3 shows 3 at once, then 2 and 1, and on the third tick
            // the finished text appears with no further post.
            remaining--;
            showCountdown();
            if (remaining > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result_countdown;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.pay_result_title), this, null);
        btnDone.setOnClickListener(this);
        PayResultInfo info = (PayResultInfo) getIntent().getSerializableExtra(EXTRA_PAY_RESULT);
        // A null extra counts as a failure.
        boolean success = info != null && info.success;
        ivResult.setImageResource(success ? R.drawable.scan_pay_ic_right_see : R.drawable.scan_pay_status_ic_pay_failure);
        txResult.setText(success ? R.string.pay_result_success : R.string.pay_result_failure);
        String message = info == null ? null : info.message;
        txMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        txMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // countdown is a boxed value, so null is checked before unboxing; zero or a negative value
        // hides the label.
        if (info != null && info.countdown != null && info.countdown > 0) {
            remaining = info.countdown;
            showCountdown();
            handler.postDelayed(tick, 1000L);
        } else {
            txCountdown.setVisibility(View.GONE);
        }
    }

    private void showCountdown() {
        txCountdown.setVisibility(View.VISIBLE);
        // At zero the finished text replaces the formatted time.
        if (remaining > 0) {
            txCountdown.setText(getString(R.string.pay_result_countdown, AppUtils.formatSeconds(remaining)));
        } else {
            txCountdown.setText(R.string.pay_result_countdown_over);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_result_done) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops it from running after the activity is gone and touching
        // views that no longer exist.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
