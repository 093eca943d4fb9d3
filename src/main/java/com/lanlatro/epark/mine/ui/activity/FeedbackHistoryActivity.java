package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.FeedbackHistoryAdapter;
import com.lanlatro.epark.mine.api.ComplaintListApi;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryActivity extends BasisActivity<BasePresenter>
        implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.feedback_history_no_data)
    ListNoDataView mListNoDataView;

    @BindView(R.id.feedback_history_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private FeedbackHistoryAdapter adapter;
    private ListRefreshHelper<ResFeedbackInfo> listHelper;
    private List<ResFeedbackInfo> feedbacks;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public void initViews() {
        listHelper = new ListRefreshHelper<>(mPullToRefreshRecyclerView, this, mListNoDataView);
        presenter = new BasePresenter<>(this, listHelper, new ComplaintListApi());
    }

    @Override
    protected void initVariables() {
        feedbacks = new ArrayList<>();
        adapter = new FeedbackHistoryAdapter(this, feedbacks);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("历史反馈", this, true, null);

        RecyclerView listView = mPullToRefreshRecyclerView.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new ItemSpacingDecoration(9, 2, false, true));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        listHelper.setDataCallback(new ListRefreshHelper.ListDataCallback<ResFeedbackInfo>() {
            @Override
            public void onDataLoaded(List<ResFeedbackInfo> data) {
                feedbacks.clear();
                feedbacks.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });

        listHelper.setPresenter(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化的时候就加载数据,页面返回到时候也需要加载数据
        if (listHelper != null) listHelper.loadData(null, 1);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (adapter.getItemCount() > position) {
            ResFeedbackInfo info = adapter.getListItem(position);
            if (info != null) {
                Intent intent = new Intent(this, FeedbackDetailsActivity.class);
                intent.putExtra(FeedbackDetailsActivity.EXTRA_ID, info.id);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
