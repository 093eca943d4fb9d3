/*
 * Lists parking news articles in a pull-to-refresh single-column grid and opens a tapped article
 * in ShareWebActivity. initViews links a ListRefreshHelper, a RefreshNewsModel and a
 * BasePresenter. initVariables builds the adapter around the shared items list. initEvents
 * registers a callback that refills items with each loaded batch, then starts the first load. Time
 * spent on screen is measured between onResume and onPause and reported to analytics when it is
 * positive.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.parking.adapter.rv.article.NewsAdapter;
import com.lanlatro.epark.parking.model.RefreshNewsModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车资讯
 */
public class RefreshNewsActivity extends BasisActivity<BasePresenter>
        implements View.OnClickListener {
    @BindView(R.id.pay_other_history_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;
    @BindView(R.id.pay_other_history_no_data)
    ListNoDataView emptyView;
    private PtrParamInfo ptrParam;
    /**
     * Passed to the adapter and read by the click listener. The data callback refills this same
     * list object instead of assigning a new one.
     */
    private List<ParkConsuInfo> items;

    private MultiItemTypeAdapter adapter;
    private ListRefreshHelper listHelper;
    private RefreshNewsModel dataModel;
    private Bundle bundle;
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_news;
    }

    @Override
    public void initViews() {

        // Built from the bound list and empty views, so it needs the view binding to have run
        // already.
        listHelper = new ListRefreshHelper<>(ptrListViewPayOther, this, emptyView);
        dataModel = new RefreshNewsModel();
        // presenter is inherited from BasisActivity. The helper is handed the same presenter, so
        // each of them holds a reference to the other.
        presenter = new BasePresenter<>(hostActivity, listHelper, dataModel);
        listHelper.setPresenter(presenter);

    }

    @Override
    protected void initVariables() {
        ptrParam = new PtrParamInfo();
        items = new ArrayList<ParkConsuInfo>();
        adapter = new NewsAdapter(hostActivity, items);

        // BOTH enables pulling from both the start and the end of the list.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = ptrListViewPayOther.getRefreshableView();
        // A one-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The item click listener is attached before the adapter is installed on the RecyclerView.
        initHelper();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(9, 2));
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车资讯", this, this);
        EventTracker.onEvent(hostActivity, "info_list");
        listHelper.setDataCallback(new ListRefreshHelper.ListDataCallback<ParkConsuInfo>() {
            @Override
            public void onDataLoaded(List<ParkConsuInfo> data) {
                // Each delivered batch replaces the list contents instead of appending, so items
                // holds only the data from the latest callback.
                items.clear();
                items.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        // Uses presenter and listHelper, so initViews must already have created them.
        presenter.loadData(null, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the stay timer each time the screen comes back to the foreground; it is paired
        // with endTiming in onPause.
        markStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTiming();
    }

    @Override
    protected void onStayDuration(int duration) {
        super.onStayDuration(duration);
        // A zero or negative duration is not reported, so "info_lasting" only receives positive
        // stays.
        if (duration > 0) {
            EventTracker.onEventValue(hostActivity, "info_lasting", duration);
        }
    }

    private void initHelper() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // position indexes items directly, so items must match what the adapter currently
                // shows.
                ParkConsuInfo mode = items.get(position);
                // An article opens only when AppContentUrl is non-null and non-empty; otherwise a
                // toast is shown.
                if (mode.AppContentUrl != null && !mode.AppContentUrl.isEmpty()) {
                    // The top image path is turned into a full URL by RequestParams.buildFileUrl,
                    // and the whole item is also passed along.
                    ShareWebActivity.start(hostActivity, mode.AppContentUrl,
                            "停车资讯",
                            RequestParams.buildFileUrl(mode.TopImgUrl),
                            mode.Title, mode.ArticleContent, 2,
                            mode
                    );
                } else {
                    showToast("暂时没有传递URL");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
