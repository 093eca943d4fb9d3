/*
 * Lists the user's month cards with pull-to-refresh and paging, and opens a dialog with a card's
 * details when its row is tapped. Two presenters work together. A generic BasePresenter, built on
 * a ListRefreshHelper and MonthCardListApi, pages cards into the shared list that the adapter
 * displays. MonthCardPresenter fetches one card and calls back showCardInfo. The first page
 * reloads on every resume, and the title-bar action opens the apply screen, marked as opened from
 * this list.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardAdapter;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.trinity.mine.api.MonthCardListApi;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.presenter.MonthCardPresenter;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的月卡：列表，点击查看详情和缴费记录；标题栏右侧进入办理月卡
 */
public class MonthCardActivity extends BasisActivity<BasePresenter> implements MonthCardContract.MonthCardView,
        MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Opens the apply screen when tapped.
     */
    @BindView(R.id.month_card_buy)
    TextView txBuy;
    @BindView(R.id.month_card_no_data)
    ListNoDataView mListNoDataView;
    @BindView(R.id.month_card_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Built in initViews from the refresh view and the empty-state view; it receives the list, the
     * adapter and the presenter in initEvents.
     */
    private ListRefreshHelper<ResMonthCardInfo> listHelper;
    private MonthCardPresenter cardPresenter;
    private MonthCardAdapter adapter;
    /**
     * The same list object is passed to the adapter and to listHelper.showIn, so both see the rows
     * that paging loads; replacing it with a new list would split them.
     */
    private List<ResMonthCardInfo> cards;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_month_card;
    }

    @Override
    public void initViews() {
        listHelper = new ListRefreshHelper<>(mPullToRefreshRecyclerView, this, mListNoDataView);
        // Assigns the base class's presenter field; this generic presenter feeds listHelper from
        // MonthCardListApi.
        presenter = new BasePresenter<>(this, listHelper, new MonthCardListApi());
        cardPresenter = new MonthCardPresenter(this, this, new MonthCardApi());
        // Only cardPresenter is registered through addPresenter; presenter is held in the base
        // field.
        addPresenter(cardPresenter);
    }

    @Override
    protected void initVariables() {
        cards = new ArrayList<>();
        adapter = new MonthCardAdapter(this, cards);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.month_card_title), this, null);
        mListNoDataView.emptyTip = getString(R.string.month_card_empty);
        txBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the extra set, the apply screen only finishes after a successful
                // application, and this screen's onResume then reloads the list instead of a
                // second list screen being started.
                startActivity(new Intent(MonthCardActivity.this, MonthCardSectionActivity.class)
                        .putExtra(MonthCardSectionActivity.EXTRA_FROM_CARDS, true));
            }
        });

        RecyclerView listView = mPullToRefreshRecyclerView.getRefreshableView();
        // Spacing in dp: 9 between rows, 2 on each side, none above the first row, and 9 below the
        // last row.
        listView.addItemDecoration(new ItemSpacingDecoration(9, 2, false, true));
        listHelper.showIn(listView, cards, adapter);
        adapter.setOnItemClickListener(this);
        listHelper.setPresenter(presenter);
    }

    @Override
    protected void onResume() {
        // The null check skips the reload while listHelper has not been created yet.
        super.onResume();
        // 办理月卡后返回时重新加载
        if (listHelper != null) listHelper.loadData(null, BasePresenter.LOAD_FIRST);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Positions outside cards are ignored, so a stale index after the list shrinks does
        // nothing.
        if (position >= 0 && position < cards.size()) {
            // Only the card code is sent; the dialog is built from the detail reply, not from this
            // row.
            cardPresenter.loadCardInfo(cards.get(position).cardcode);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void showCardInfo(ResMonthCardInfo info) {
        // Lists the card number, plate, type label with section name, validity period and state,
        // one per line.
        StringBuilder msg = new StringBuilder();
        msg.append("卡号：").append(info.cardcode)
                .append("\n车牌：").append(info.carnumber)
                .append("\n").append(getString("1".equals(info.systype) ? R.string.month_card_road : R.string.month_card_park))
                .append("：").append(info.sectionname)
                .append("\n").append(getString(R.string.month_card_period,
                        DateDeserializer.formatDate(info.startdate), DateDeserializer.formatDate(info.enddate)))
                .append("\n状态：").append(info.statename);
        // Only detail replies carry orders; for example, two orders add the header and then two
        // lines, each with a payment time and an amount followed by 元.
        if (info.orders != null && !info.orders.isEmpty()) {
            msg.append("\n缴费记录：");
            for (ResMonthCardInfo.CardOrder order : info.orders) {
                msg.append("\n").append(DateDeserializer.formatDateTime(order.paytime))
                        .append("  ").append(order.amount).append("元");
            }
        }
        showDialogWithTitle(null, getString(R.string.month_card_title), msg.toString(), null, true, true);
    }
}
