/*
 * Lists the reasons an account cannot be cancelled, taken from the data list inside the LogoffInfo
 * extra. Each row can lead to the screen that resolves it. Taps arrive through the adapter's item
 * listener and are checked against the adapter's bounds. They are then routed by the row's type
 * string, and ignored when the session is logged out.
 */
package com.lanlatro.epark.loginoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.loginoff.adapter.LogoffErrorAdapter;
import com.lanlatro.epark.logoff.entity.LogoffErrorInfo;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotSubActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.List;

public class LogoffErrorActivity extends BasisActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.logoff_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initEvents from errors and read back in onItemClick to fetch the tapped row.
     */
    LogoffErrorAdapter adapter;
    /**
     * Taken from data of the LogoffInfo extra. A null or empty list closes the screen.
     */
    List<LogoffErrorInfo> errors;

    public static void start(Context context, LogoffInfo data) {
        Intent intent = new Intent(context, LogoffErrorActivity.class);
        intent.putExtra("data", data);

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
            errors = ((LogoffInfo) data).data;
        }

        if (errors == null || errors.isEmpty())
            finish();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("账号注销", this, null);
        // errors is handed to the adapter as is; a null or empty list has already triggered finish
        // in initVariables.
        adapter = new LogoffErrorAdapter(this, errors);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached, and this activity is the only click
        // handler for rows.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A position outside 0 to itemCount-1, such as -1, returns early. So does a row with no
        // type.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        LogoffErrorInfo item = (LogoffErrorInfo) adapter.getListItem(position);
        if (item == null || item.type == null) return;

        if (!UserSession.getInstance().isLogin()) return;

        // Type "1" opens parking, "2" the fast park lot screen, "3" navigates with
        // MAIN_ITEM_TYPE_BACK, "4" the wallet and "5" plate binding. Any other value, such as "6",
        // does nothing.
        switch (item.type) {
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
            case "5":// 车牌绑定
                BindPlatesActivity.start(this);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
