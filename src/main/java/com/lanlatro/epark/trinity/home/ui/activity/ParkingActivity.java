/*
 * Shows the user's road parking orders that are in progress. The first order, or the one picked
 * before, fills a card with plate, berth, entry time, pay mode and a live timer, and the rest are
 * listed as tappable rows that move the card to them. Orders are reloaded from AccountRepository
 * on every resume. select draws the card and hands the order's time to UpdateService, whose ticks
 * reach timeHandler through the monitor subscribed in initVariables. onDestroy cancels the
 * request, the monitor and the timing.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.service.ParkTimeMonitor;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.time.ECountTimeView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 路边停车中：当前的停车订单与计时（预付费倒计时剩余时长，超时后正计时；后付费正计时已停时长），
 * 续费、缴费离场、继续停车。计时由 UpdateService 每秒发出，经 ParkTimeMonitor 交给本页。
 */
public class ParkingActivity extends BasisActivity implements View.OnClickListener {

    /**
     * Request code for both FastParkActivity launches; on return, onResume reloads the orders
     * anyway.
     */
    private static final int REQUEST_PARK = 1;

    @BindView(R.id.ll_parking_card)
    View cardView;
    @BindView(R.id.tx_parking_plate)
    TextView txPlate;
    @BindView(R.id.tx_parking_place)
    TextView txPlace;
    @BindView(R.id.tx_parking_intime)
    TextView txInTime;
    @BindView(R.id.tx_parking_paymode)
    TextView txPayMode;
    @BindView(R.id.tx_parking_time_label)
    TextView txTimeLabel;
    @BindView(R.id.view_parking_time)
    ECountTimeView timeView;
    @BindView(R.id.btn_parking_renew)
    Button btnRenew;
    @BindView(R.id.btn_parking_pay)
    Button btnPay;
    @BindView(R.id.ll_parking_others)
    LinearLayout llOthers;
    @BindView(R.id.view_parking_empty)
    ListNoDataView emptyView;
    @BindView(R.id.btn_parking_park)
    Button btnPark;

    private final AccountRepository repository = new AccountRepository();
    private Subscription request;
    private ParkTimeMonitor timeMonitor;
    /**
     * Holds only orders with parktype "1", refilled in place on every load.
     */
    private final List<ParkingOrderInfo> orders = new ArrayList<>();
    /**
     * 卡片上显示并计时的订单
     */
    private ParkingOrderInfo current;

    /**
     * Bound to the main looper so tick updates touch views on the UI thread; ticks arriving while
     * no order is on the card are dropped.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (current != null && msg.obj instanceof ResTimeInfo) {
                // arg1 equal to NEGATIVE_TIME_ARG marks the tick's time as remaining prepaid time,
                // rather than elapsed time or overtime.
                showTime(((ResTimeInfo) msg.obj).time, msg.arg1 == ParkTimeMonitor.NEGATIVE_TIME_ARG);
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ParkingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking;
    }

    @Override
    public void initViews() {
        // Both stay hidden until the first load decides between the card and the empty state.
        cardView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        timeMonitor = new ParkTimeMonitor(timeHandler);
        // Listening for the road-time action starts here, before any order is timed, and is
        // released in onDestroy.
        timeMonitor.subscribe2(this, ParkTimeMonitor.ACTION_ROAD_TIME);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.parking_title), this, null);
        btnRenew.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnPark.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from FastParkActivity or the payment page
        // shows fresh orders.
        loadOrders();
    }

    private void loadOrders() {
        // Cancels a request still running, so an older response cannot overwrite a newer one.
        if (request != null) {
            request.unsubscribe();
        }
        request = repository.reqParkingOrders()
                .compose(NetworkTransformers.applySchedulers(orders.isEmpty(), this))
                .subscribe(new ApiSubscriber<ParkingOrderInfoModel>(this, this) {
                    @Override
                    protected void onSuccess(ParkingOrderInfoModel model) {
                        showOrders(model.parkdata, model.msg);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // A failure clears the page into the empty state with the server's
                        // message, whereas an exception only toasts and keeps what is shown.
                        showOrders(null, e.getMsg());
                    }

                    @Override
                    protected void onException(CommonException e) {
                        showToast(e.getMsg());
                    }
                });
    }

    private void showOrders(List<ParkingOrderInfo> data, String msg) {
        if (hostActivity == null) {
            return;
        }
        orders.clear();
        if (data != null) {
            for (ParkingOrderInfo info : data) {
                // 只显示正在停车的订单
                if ("1".equals(info.parktype)) {
                    orders.add(info);
                }
            }
        }
        // With nothing to show, timing is stopped and current is cleared, so timeHandler ignores
        // any later ticks.
        if (orders.isEmpty()) {
            current = null;
            stopTiming();
            cardView.setVisibility(View.GONE);
            llOthers.removeAllViews();
            emptyView.show(ListNoDataView.TYPE_EMPTY, TextUtils.isEmpty(msg) ? getString(R.string.parking_none) : msg);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Keeps the card on the same order across reloads by matching orderid; with no match, or
        // no earlier pick, the first order is taken. If several orders share that id the last one
        // wins, since the loop does not stop early.
        ParkingOrderInfo selected = orders.get(0);
        if (current != null) {
            for (ParkingOrderInfo info : orders) {
                if (TextUtils.equals(info.orderid, current.orderid)) {
                    selected = info;
                }
            }
        }
        select(selected);
    }

    /**
     * 卡片显示 order 并对它计时，其他订单列在下面，点击可切换
     */
    private void select(ParkingOrderInfo order) {
        current = order;
        cardView.setVisibility(View.VISIBLE);
        txPlate.setText(order.carplate);
        // A null section name or berth code becomes an empty string, so the formatted text never
        // shows null.
        txPlace.setText(getString(R.string.parking_place, order.secname == null ? "" : order.secname,
                order.berthcode == null ? "" : order.berthcode));
        txInTime.setText(getString(R.string.parking_intime, DateDeserializer.formatDateTime(order.intime)));
        // Post-paid orders can be paid now but not renewed; prepaid orders show the amount paid
        // and the end time, and can only be renewed.
        if (order.isPostPaid()) {
            txPayMode.setText(R.string.parking_postpaid);
            btnRenew.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
        } else {
            txPayMode.setText(getString(R.string.parking_prepaid, MoneyUtils.formatAmount(order.actualpay),
                    DateDeserializer.formatDateTime(order.endtime)));
            btnRenew.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
        }
        // Shows the time at once from the order, before the first tick arrives. For a prepaid
        // order, parktime -600 gives 600 seconds under the time-left label, and parktime 120 gives
        // 120 seconds under the overtime label.
        showTime(Math.abs(order.parktime), order.parktime < 0);
        startTiming(order);
        llOthers.removeAllViews();
        for (final ParkingOrderInfo other : orders) {
            // Compared by reference, which works because order is an element of orders: showOrders
            // passes one, and each row passes its own.
            if (other == order) {
                continue;
            }
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_parking_other, llOthers, false);
            row.setText(getString(R.string.parking_other, other.carplate,
                    other.secname == null ? "" : other.secname, other.berthcode == null ? "" : other.berthcode));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row moves the card to that order, restarts timing for it and
                    // rebuilds this list without it.
                    select(other);
                }
            });
            llOthers.addView(row);
        }
    }

    /**
     * @param seconds  时长（秒，绝对值）
     * @param negative 预付费的剩余时长
     */
    private void showTime(long seconds, boolean negative) {
        // current must be non-null here; select sets it before its first call, and timeHandler
        // checks it.
        if (current.isPostPaid()) {
            txTimeLabel.setText(R.string.parking_time_elapsed);
            timeView.setCountdown(seconds, false, true);
        } else if (negative) {
            txTimeLabel.setText(R.string.parking_time_left);
            timeView.setCountdown(seconds, false, false);
        } else {
            txTimeLabel.setText(R.string.parking_time_over);
            timeView.setCountdown(seconds, true, false);
        }
    }

    /**
     * 交给 UpdateService 每秒计时
     */
    private void startTiming(ParkingOrderInfo order) {
        // The service gets just parktime and countdown; no other order field plays a part in the
        // timer.
        ResTimeInfo timeInfo = new ResTimeInfo();
        timeInfo.parktime = order.parktime;
        timeInfo.countdown = order.countdown;
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra(UpdateService.EXTRA_SERVICE, UpdateService.SERVICE_ROAD_TIME);
        intent.putExtra(UpdateService.EXTRA_TIME_INFOS, timeInfo);
        startService(intent);
    }

    private void stopTiming() {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra(UpdateService.EXTRA_SERVICE, UpdateService.SERVICE_ROAD_TIME);
        // Sends the same service action with a null time info, which is how this page ends timing
        // when there is no order or on destroy.
        intent.putExtra(UpdateService.EXTRA_TIME_INFOS, (ResTimeInfo) null);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_parking_renew:
                // Renew and pay do nothing until an order is on the card; renew identifies the
                // order by its berth code.
                if (current != null) {
                    FastParkActivity.builder().renew(current.berthcode).startForResult(this, REQUEST_PARK);
                }
                break;
            case R.id.btn_parking_pay:
                if (current != null) {
                    Intent intent = new Intent(this, AutonomyPayPostActivity.class);
                    // The payment page receives the order id under the key "orderid".
                    intent.putExtra("orderid", current.orderid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_parking_park:
                FastParkActivity.builder().startForResult(this, REQUEST_PARK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.unsubscribe();
        }
        timeMonitor.release();
        // Drops any tick already queued, so handleMessage cannot run after the page is gone.
        timeHandler.removeCallbacksAndMessages(null);
        stopTiming();
        super.onDestroy();
    }
}
