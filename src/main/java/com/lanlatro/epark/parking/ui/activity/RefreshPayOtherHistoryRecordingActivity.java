/*
 * Lists orders from PayOtherHistoryModel in a pull-to-refresh list driven by ListHelper.
 * ListHelper handles paging from page 1, pulling at both ends and the empty view. The anonymous
 * ListHelper supplies the model and a row adapter; each row shows plate, actual amount, section
 * plus berth, and entry time. onDestroy releases the helper.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;

import butterknife.BindView;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.model.PayOtherHistoryModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 代缴记录：替别的车牌缴过费的订单，新的在前
 */
public class RefreshPayOtherHistoryRecordingActivity extends BasisActivity {

    @BindView(R.id.ptr_pay_other_history)
    PullToRefreshRecyclerView ptrHistory;
    @BindView(R.id.pay_other_no_data)
    ListNoDataView emptyView;

    private ListHelper<ResOrderInfo> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_other_history;
    }

    @Override
    public void initViews() {
        // The empty tip is set and shown before any data loads, so the empty view carries this
        // text from the start.
        emptyView.emptyTip = getString(R.string.pay_other_history_empty);
        emptyView.show(ListNoDataView.TYPE_EMPTY, emptyView.emptyTip);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.pay_other_history_title), this, null);
        // Mode BOTH allows both pull-down and pull-up gestures, and paging starts at page 1.
        ListHelper.Builder builder = new ListHelper.Builder()
                .setActivity(this)
                .setRefreshView(ptrHistory)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        listHelper = new ListHelper<ResOrderInfo>(builder, null) {
            @Override
            public ModelProvider getModel() {
                // A new model is returned on each call to getModel.
                return new PayOtherHistoryModel();
            }

            @Override
            public MultiItemTypeAdapter<ResOrderInfo> getAdapter(Activity activity, List<ResOrderInfo> datas) {
                return new CommonAdapter<ResOrderInfo>(activity, datas) {
                    @Override
                    protected int getItemViewLayoutId() {
                        return R.layout.item_pay_other_history;
                    }

                    @Override
                    protected void convert(ViewHolder holder, ResOrderInfo order, int position) {
                        // A null carplate is passed straight to setText.
                        holder.setText(R.id.tx_other_plate, order.carplate)
                                .setText(R.id.tx_other_amount, getString(R.string.rmb_zh, MoneyUtils.formatAmount(order.actualpay)))
                                .setText(R.id.tx_other_place, (order.secname != null ? order.secname : "")
                                        + (order.berthcode != null ? order.berthcode : ""))
                                .setText(R.id.tx_other_time, order.intime > 0 ? DateDeserializer.formatDateTime(order.intime) : "");
                    }
                };
            }
        };
    }

    @Override
    protected void onDestroy() {
        // listHelper is assigned only in initEvents, so that method must have run before
        // onDestroy.
        listHelper.release();
        super.onDestroy();
    }
}
