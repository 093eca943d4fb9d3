/*
 * Shows the user's street parking stop records in a pull-to-refresh list and opens a road detail
 * screen for a tapped row. initVariables joins a ListRefreshHelper to a BasePresenter backed by
 * RoadRecordModel. initEvents builds the adapter over a shared records list, refills that list on
 * each load and starts the first load. Deletion asks for confirmation and then calls
 * RecordDeletePresenter. It is reached from the adapter's item click listener or from a configured
 * long press.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.RecordRoadRefreshAdapterNew;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.model.RoadRecordModel;
import com.lanlatro.epark.parking.model.RecordRequestModel;
import com.lanlatro.epark.parking.presenter.RecordDeletePresenter;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述:街边停车记录的界面展现
 */
public class RecordStopRoadFragment extends BasisFragment<BasePresenter> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RecordDeletePresenter.RecordDeleteView, BaseView {

	/**
	 * Static and shared by every instance; onResume clears it before reloading, so each set causes
	 * a single reload.
	 */
	public static boolean needRefresh = false;//为 true 时在 onResume 中刷新列表

	@BindView(R.id.stop_ptr_listview)
	PullToRefreshListView ptrListviewStop;
	@BindView(R.id.stopDetail_linear)
	ListNoDataView emptyView;

	private BaseAdapter adapter;
	/**
	 * The adapter holds this same list object, so loads refill it in place.
	 */
	private List<StopRecodeInfoNew> records;
	private ItemSelectContract listLoadHelper;
	private ListRefreshHelper refreshHelper;

	private RecordDeletePresenter deletePresenter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_stoprecording_road;
	}

	@Override
	public void initVariables() {
		// Built before the presenter, which takes it as its view.
		refreshHelper = new ListRefreshHelper<StopRecodeInfoNew>(ptrListviewStop,this,emptyView);

		RoadRecordModel roadModel = new RoadRecordModel();
		presenter = new BasePresenter<>(getActivity(),refreshHelper,roadModel);

		if("jingzhou".equals("huangdao") || "yinan".equals("huangdao")||
				"jingdezhen".equals("huangdao")) {
			deletePresenter = new RecordDeletePresenter(getActivity(), this, new RecordRequestModel());
		}
	}

	@Override
	protected void initEvents() {
		records = new ArrayList<>();

		adapter = createAdapter(getActivity(),records);

		// The adapter is attached to the inner ListView that the pull-to-refresh wrapper exposes.
		ListView refreshableView = ptrListviewStop.getRefreshableView();
		refreshableView.setAdapter(adapter);
		refreshableView.setOnItemClickListener(this);
		((RecordRoadRefreshAdapterNew)adapter).setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view's tag is read as the order id; the cast throws if the tag is
				// not a String.
				String orderId = (String) v.getTag();
				confirmDelete(orderId);
			}
		});

		if(ConfigureLoader.getSupport2().isDeleteStopRecord()){
			refreshableView.setOnItemLongClickListener(this);
		}


		refreshHelper.setDataCallback(new ListRefreshHelper.ListDataCallback<StopRecodeInfoNew>() {
			@Override
			public void onDataLoaded(List<StopRecodeInfoNew> list) {
				// Replaces the contents in place, then notifies the adapter so the rows redraw.
				records.clear();
				records.addAll(list);
				adapter.notifyDataSetChanged();
			}
		});
		// Attached before loadData because the helper loads through it.
		refreshHelper.setPresenter(presenter);
		refreshHelper.loadData(null,1);
	}

	protected BaseAdapter createAdapter(Activity context, List<StopRecodeInfoNew> records){
		// Asks Subclass.newSubclassInstance for an adapter built with the Context and List
		// parameters; the List given is the records field, which initEvents has already set.
		adapter = Subclass.newSubclassInstance(RecordRoadRefreshAdapterNew.class,
				Subclass.createParameter(Context.class,context).put(List.class,this.records));

		// A null result falls back to a plain RecordRoadRefreshAdapterNew; initEvents casts
		// whatever is returned to that type.
		return adapter == null ? new RecordRoadRefreshAdapterNew(context, records) : adapter;
	}

	@Override
	public void initViews(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		if(needRefresh){
			needRefresh = false;
			// Mode 2 here, while the first load and refreshList use mode 1.
			refreshHelper.loadData(null,2);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		// Positions run one ahead of the records index, e.g. position 1 reads records.get(0).
		StopRecodeInfoNew srin = records.get(i - 1);
		openDetail(srin);
	}

	/**
	 * Overridable hook, so a subclass can open another screen for the tapped record.
	 */
	protected void openDetail(StopRecodeInfoNew srin){
		RecordRoadDetailActivity.start(getContext(), srin);
	}

	private void confirmDelete(String item){
		if("jingdezhen".equals("huangdao")){
    		showTwoButtonConfirm("删除后将不显示此订单且无法开具电子发票，是否删除？", new DialogHelper.ConfirmCallback() {
				@Override
				public void onConfirm() {
		            deletePresenter.deleteRecord(item, "1", RecordStopRoadFragment.this);
				}
			}, null, false, "删除", "取消");
    	} else {
		showTwoButtonConfirm("是否删除该记录?", new DialogHelper.ConfirmCallback() {
			@Override
			public void onConfirm() {
				// Passes "1" where the parking-lot fragment passes "2".
				deletePresenter.deleteRecord(item, "1", RecordStopRoadFragment.this);
			}
		}, null, false, "删除", "取消");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		StopRecodeInfoNew srin = records.get(position-1);
		if(ConfigureLoader.getSupport2().isDeleteStopRecord()) {
			if ("jingzhou".equals("huangdao")|| "yinan".equals("huangdao")) {
				confirmDelete(srin.orderid);
			}
		}
		// Always consumes the long press, whether or not a dialog opened.
		return true;
	}
	@Override
	public void refreshList() {
		// Null before initVariables, so an early call does nothing.
		if(refreshHelper != null){
			refreshHelper.loadData(null,1);
		}
	}
}
