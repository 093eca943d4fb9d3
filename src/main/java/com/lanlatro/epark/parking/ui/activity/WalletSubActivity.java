/*
 * Shows the wallet balance and a paged history of income and expense. The balance first comes from
 * UserSession. It is then replaced by any balance that a loaded history page carries, and that
 * value is written back to the session. initEvents builds the ListHelper that onResume and
 * onDestroy use, so it must run before either of them. After the first resume, every return to
 * this page reloads the list, so a recharge made on another page shows up here.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.parking.adapter.rv.wallet.WalletHistoryAdapter;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.parking.model.WalletHistoryModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 钱包：余额、去充值，以及收支记录（下拉刷新、上拉加载更多）；回到页面时重新加载
 */
public class WalletSubActivity extends BasisActivity {

    /**
     * Assigned by WalletSubActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.tx_wallet_balance)
    TextView txBalance;
    @BindView(R.id.ptr_wallet_history)
    PullToRefreshRecyclerView ptrHistory;
    @BindView(R.id.wallet_no_data)
    ListNoDataView emptyView;

    private ListHelper<WalletHistoryEntity> listHelper;
    /**
     * Stays true only through the first onResume, so that call skips the reload.
     */
    private boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViews() {
        emptyView.emptyTip = getString(R.string.wallet_history_empty);
        emptyView.show(ListNoDataView.TYPE_EMPTY, emptyView.emptyTip);
        // Shows the cached balance at once, before any history page has answered.
        showBalance(UserSession.getInstance().getBalance());
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.wallet_title), this, null);
        // Paging starts at page 1, and Mode.BOTH allows both pull-down and pull-up on the history
        // view.
        ListHelper.Builder builder = new ListHelper.Builder()
                .setActivity(this)
                .setRefreshView(ptrHistory)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        listHelper = new ListHelper<WalletHistoryEntity>(builder, null) {
            @Override
            public ModelProvider getModel() {
                return new WalletHistoryModel();
            }

            @Override
            public MultiItemTypeAdapter<WalletHistoryEntity> getAdapter(Activity activity, List<WalletHistoryEntity> datas) {
                return new WalletHistoryAdapter(activity, datas);
            }
        };
        // The cast requires the results of WalletHistoryModel to be ResRechargeRecord, and the
        // result is passed on unchanged.
        listHelper.setDataLoadListener(new DataLoadListener(false) {
            @Override
            public ResBaseList processData(ResBaseList result) {
                // 每页都带当前余额
                String balance = ((ResRechargeRecord) result).balance;
                // A page without a balance leaves the session value and the shown text as they
                // were.
                if (balance != null) {
                    UserSession.getInstance().setBalance(balance);
                    showBalance(balance);
                }
                return result;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第一次由 ListHelper 自己加载；从充值等页面回来时重新加载
        if (!firstResume) {
            // Reloads after a return from another page such as recharge, and any balance in the
            // new result then goes through processData.
            listHelper.load(null);
        }
        firstResume = false;
    }

    private void showBalance(String balance) {
        // MoneyUtils formats the raw amount string, and the rmb_zh format string then wraps it.
        txBalance.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(balance)));
    }

    @OnClick(R.id.btn_wallet_recharge)
    public void onViewClick(View v) {
        RechargeSubActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity and its views are still in place.
        listHelper.release();
        super.onDestroy();
    }
}
