/*
 * Lists the reasons an account cannot be logged off, taken from the LogoffInfo passed in the
 * intent. Tapping a reason opens another screen chosen by that reason's type. initVariables pulls
 * out the error list and closes the screen if it is missing or empty. initEvents then sets up a
 * vertical list with dividers using LogoffErrorAdapter and registers this activity as the item
 * click listener.
 */
package com.lanlatro.epark.logoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.logoff.adapter.LogoffErrorAdapter;
import com.lanlatro.epark.logoff.entity.LogoffErrorInfo;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotSubActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 账号注销->错误条件
 * */
public class LogoffErrorActivity extends BasisActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.logoff_recycler_view)
    RecyclerView mRecyclerView;

    LogoffErrorAdapter adapter;
    /**
     * Taken straight from the intent's LogoffInfo and handed to the adapter as is.
     */
    List<LogoffErrorInfo> errorList;

    public static void start(Context context, LogoffInfo info) {
        Intent intent = new Intent(context, LogoffErrorActivity.class);
        intent.putExtra("data", info);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoff_error;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        if (data instanceof LogoffInfo) {
            // A missing or wrong-typed extra leaves errorList null, and the next check handles
            // that like an empty list.
            errorList = ((LogoffInfo) data).data;
        }
        if(errorList == null || errorList.isEmpty()){
            finish();
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("账号注销", this, null);

        adapter = new LogoffErrorAdapter(this, errorList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The bounds check rejects positions outside the adapter, such as -1 for a row that is
        // being removed.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            LogoffErrorInfo info = adapter.getListItem(position);
            if (info != null && info.type != null) {
                UserSession userSession = UserSession.getInstance();
                // Navigation happens only for a logged-in user; otherwise the tap does nothing.
                if (userSession.isLogin()) {
                    // Types "1" to "4" each open a different screen. Any other type is ignored,
                    // including "0", whose arrow the adapter hides.
                    switch (info.type){
                        case "1":
                            AppUtils.startParkingActivity(this);
                            break;
                        case "2":
                            FastParkLotSubActivity.start(this);
                            break;
                        case "3":
                            AppUtils.navigateByMainItemType(this, MainItemInfo.MAIN_ITEM_TYPE_BACK);
                            break;
                        case "4":
                            AppUtils.startWalletActivity(this, null);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
