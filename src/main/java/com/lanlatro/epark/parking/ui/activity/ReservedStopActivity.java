/*
 * Lists parking areas that can be reserved, with keyword search, and lets the user reserve or
 * cancel a berth. A ListHelper pages the areas from ReservedAreaApi, which also sends the reserve
 * and cancel requests, and paramInfo carries the search keyword into each load. Clicking an area
 * does one of three things: it confirms a cancel, reports the area full, or looks up the user's
 * bound plates and reserves for one of them. The field request tracks one network request at a
 * time, and each new request replaces the last. onDestroy releases any open request and the list
 * helper.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.mine.api.ReservedAreaApi;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.trinity.home.api.BindCarApi;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.Subscription;

/**
 * 泊位预约：可预约的区域列表（按关键字搜索）；点区域为已绑定的车牌预约一个空闲泊位，
 * 已预约的区域显示预约的泊位，点它可取消预约
 */
public class ReservedStopActivity extends BasisActivity implements View.OnClickListener {

    /**
     * Request code passed when choosePlate opens the plate binding screen.
     */
    private static final int REQUEST_BIND_PLATE = 8;

    @BindView(R.id.et_reserved_search)
    EditText etSearch;
    @BindView(R.id.tx_reserved_search)
    TextView txSearch;
    @BindView(R.id.ptr_reserved_list)
    PullToRefreshRecyclerView ptrList;
    @BindView(R.id.view_reserved_empty)
    ListNoDataView emptyView;

    /**
     * Serves both as the list's model in getModel and as the client for applyReserve and
     * cancelReserve.
     */
    private final ReservedAreaApi api = new ReservedAreaApi();
    /**
     * Shared with listHelper. search writes the keyword here before reloading.
     */
    private final PtrParamInfo paramInfo = new PtrParamInfo();
    private ListHelper<ResReservedStopInfo> listHelper;
    /**
     * Holds the latest subscription started through replaceRequest, or null if none has been
     * started yet.
     */
    private Subscription request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_stop;
    }

    @Override
    public void initViews() {
        // The empty message is prepared now, but the view starts hidden.
        emptyView.showEmptyMessage(getString(R.string.reserved_empty), false);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.reserved_title), this, null);
        txSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and is consumed. Other actions
                // return false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Pages start at 1, and the list can be pulled at both ends.
        ListHelper.Builder builder = new ListHelper.Builder()
                .setActivity(this)
                .setRefreshView(ptrList)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        // This anonymous subclass supplies the model and a row adapter built over the helper's
        // data list.
        listHelper = new ListHelper<ResReservedStopInfo>(builder, paramInfo) {
            @Override
            public ModelProvider getModel() {
                return api;
            }

            @Override
            public MultiItemTypeAdapter<ResReservedStopInfo> getAdapter(Activity activity, List<ResReservedStopInfo> datas) {
                return new CommonAdapter<ResReservedStopInfo>(activity, datas) {
                    @Override
                    protected int getItemViewLayoutId() {
                        return R.layout.item_reserved_area;
                    }

                    @Override
                    protected void convert(ViewHolder holder, ResReservedStopInfo area, int position) {
                        bindArea(holder, area);
                    }
                };
            }
        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<ResReservedStopInfo> data = listHelper.getData();
                // Ignores positions outside the current data, such as -1.
                if (position >= 0 && position < data.size()) {
                    onAreaClick(data.get(position));
                }
            }
        });
    }

    private void bindArea(ViewHolder holder, ResReservedStopInfo area) {
        holder.setText(R.id.tx_reserved_area_name, area.areaname);
        // A null address becomes empty text before binding.
        holder.setText(R.id.tx_reserved_area_address, area.address == null ? "" : area.address);
        // Fills the rest-count string with rest and total, for example 3 and 10.
        holder.setText(R.id.tx_reserved_area_rest, getString(R.string.reserved_rest, area.rest, area.total));
        // Booked rows show the berth, the plate and the formatted end time, with the state view
        // selected. Other rows show the book prompt unselected. Because both branches set the
        // selection, a reused row never keeps an old state.
        if (area.isBooked()) {
            holder.setText(R.id.tx_reserved_area_state, getString(R.string.reserved_booked, area.bookberth,
                    area.bookcarnum, DateDeserializer.formatTime(area.bookendtime)));
            holder.setSelected(R.id.tx_reserved_area_state, true);
        } else {
            holder.setText(R.id.tx_reserved_area_state, getString(R.string.reserved_book));
            holder.setSelected(R.id.tx_reserved_area_state, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_reserved_search) {
            search();
        }
    }

    private void search() {
        TitleBarHelper.hideSoftInput(this);
        // Trimming turns a keyword made only of spaces into an empty one.
        paramInfo.reservedKeyword = etSearch.getText().toString().trim();
        listHelper.load(paramInfo);
    }

    private void onAreaClick(final ResReservedStopInfo area) {
        // The booked check comes first. An area with rest 0 that the user has booked therefore
        // still opens the cancel dialog instead of the full message.
        if (area.isBooked()) {
            showConfirm(getString(R.string.reserved_cancel_confirm, area.bookberth), getString(R.string.reserved_cancel_title),
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Uses the booking id captured with the clicked area.
                            cancel(area.bookid);
                        }
                    }, true);
        } else if (area.rest <= 0) {
            showToast(getString(R.string.reserved_full));
        } else {
            choosePlate(area);
        }
    }

    /**
     * 从已绑定的车牌中选择预约的车辆；只有一个时直接预约，没有时去绑定
     */
    private void choosePlate(final ResReservedStopInfo area) {
        // Goes through replaceRequest, so a plate lookup still running from an earlier tap is
        // unsubscribed and only this one reports back.
        replaceRequest(new BindCarApi().getBindCarList()
                .compose(NetworkTransformers.applySchedulers(true, this))
                .subscribe(new ApiSubscriber<BindCarModel>(this, this) {
                    @Override
                    protected void onSuccess(BindCarModel res) {
                        List<BindCarInfo> cars = res.getData();
                        // A null list counts as no bound cars. The user is told, the binding
                        // screen opens with REQUEST_BIND_PLATE, and this callback ends there
                        // without reserving.
                        if (cars == null || cars.isEmpty()) {
                            showToast(getString(R.string.reserved_bind_first));
                            BindPlatesActivity.startForResult(ReservedStopActivity.this, REQUEST_BIND_PLATE);
                        } else if (cars.size() == 1) {
                            apply(area, cars.get(0).getCarnumber());
                        } else {
                            showPlateChoice(area, cars);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        showToast(e.getMsg());
                    }
                }));
    }

    private void showPlateChoice(final ResReservedStopInfo area, List<BindCarInfo> cars) {
        // Copies the plate numbers into an array so the dialog's row index maps straight back to a
        // plate; for example, which 1 is the second car.
        final String[] plates = new String[cars.size()];
        for (int i = 0; i < plates.length; i++) {
            plates[i] = cars.get(i).getCarnumber();
        }
        // The negative button has no listener, so it only closes the dialog and nothing is
        // reserved.
        new AlertDialog.Builder(this)
                .setTitle(R.string.reserved_choose_plate)
                .setItems(plates, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apply(area, plates[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void apply(ResReservedStopInfo area, String plate) {
        // Replaces any pending request. For example, a second tap on a plate while the first
        // reserve is still in flight drops the first subscription.
        replaceRequest(api.applyReserve(area.areaid, plate)
                .compose(NetworkTransformers.applySchedulers(true, this))
                .subscribe(new ApiSubscriber<ResReservedApplyInfo>(this, this) {
                    @Override
                    protected void onSuccess(ResReservedApplyInfo res) {
                        // Shows the assigned berth code and formatted end time, then reloads the
                        // list.
                        showToast(getString(R.string.reserved_success, res.berthcode, DateDeserializer.formatTime(res.endtime)));
                        listHelper.load(null);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        showToast(e.getMsg());
                    }
                }));
    }

    private void cancel(String bookId) {
        replaceRequest(api.cancelReserve(bookId)
                .compose(NetworkTransformers.applySchedulers(true, this))
                .subscribe(new ApiSubscriber<ResReservedCancelInfo>(this, this) {
                    @Override
                    protected void onSuccess(ResReservedCancelInfo res) {
                        // TextUtils.isEmpty covers both null and empty, so the local cancelled
                        // text is used unless the server sent a message.
                        showToast(TextUtils.isEmpty(res.msg) ? getString(R.string.reserved_cancelled) : res.msg);
                        listHelper.load(null);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        showToast(e.getMsg());
                    }
                }));
    }

    private void replaceRequest(Subscription subscription) {
        // Unsubscribing the old subscription keeps its onSuccess or onFailure from running after a
        // newer action has started.
        if (request != null) {
            request.unsubscribe();
        }
        request = subscription;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy so that no callback updates this screen after it is
        // destroyed. The null checks cover a screen where no request was made or the helper was
        // never built.
        if (request != null) {
            request.unsubscribe();
        }
        if (listHelper != null) {
            listHelper.release();
        }
        super.onDestroy();
    }
}
