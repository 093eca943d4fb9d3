/*
 * Search screen for parking spots. Pressing search or the keyboard's search key trims the text,
 * stores it in the static keyword and calls NearModel.searchPark with the current position from
 * ParkNearViewFragment. Only one request is live at a time. Results go into the shared list behind
 * SearchResultAdapter. Tapping a row returns that spot's latitude and longitude as doubles with
 * RESULT_OK and closes the screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.activity.adapter.SearchResultAdapter;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.main.model.NearModel;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 搜索停车点：按名称或地址搜索，结果由近到远；选中一个后把它的坐标（EXTRA_LATITUDE、EXTRA_LONGITUDE）
 * 作为结果返回，地图以它为中心显示附近停车点。
 */
public class SearchActivity extends BasisActivity implements View.OnClickListener {

    /**
     * Result extra keys. Their values are doubles, read with getDoubleExtra-style access by the
     * caller.
     */
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    /**
     * 当前的搜索词，结果列表中高亮显示
     */
    public static String keyword;

    private EditText searchEdit;
    private ListView resultListView;
    private TextView emptyView;
    /**
     * Backing list for the adapter. The click listener indexes into it by row position.
     */
    private final List<SearchResultEntity> results = new ArrayList<>();
    private SearchResultAdapter adapter;
    private NearModel model;
    private Subscription searchSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        resultListView = (ListView) findViewById(R.id.lv_search_result);
        emptyView = (TextView) findViewById(R.id.tv_search_empty);
        adapter = new SearchResultAdapter(this, results);
        resultListView.setAdapter(adapter);
    }

    @Override
    protected void initVariables() {
        model = new NearModel();
        // keyword is static and outlives the activity, so it is reset here to keep an earlier
        // visit's term from carrying over.
        keyword = null;
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.search_title), this, null);
        findViewById(R.id.tv_search).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(results.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        }
    }

    private void search() {
        // The text is trimmed, so input made only of spaces counts as empty and shows the prompt
        // instead of searching.
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入停车点名称或地址");
            return;
        }
        // keyword is updated before the response arrives, so it always holds the latest query.
        keyword = text;
        TitleBarHelper.hideSoftInput(this);
        // Cancels the previous request so a slow earlier response cannot overwrite newer results.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = model.searchPark(text, ParkNearViewFragment.getCurrentLatLng())
                .compose(NetworkTransformers.<ResBaseList<SearchResultEntity>>applySchedulers(true, this))
                .subscribe(new ApiSubscriber<ResBaseList<SearchResultEntity>>(this, this) {
                    @Override
                    protected void onSuccess(ResBaseList<SearchResultEntity> res) {
                        // showResults treats null data as an empty result and shows the empty
                        // text.
                        showResults(res.data);
                    }
                });
    }

    private void showResults(List<SearchResultEntity> data) {
        results.clear();
        if (data != null) {
            results.addAll(data);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回选中的地点
     */
    private void choose(SearchResultEntity entity) {
        Intent data = new Intent();
        // The entity's coordinates are strings. Double.parseDouble throws on null or non-numeric
        // text, so both must hold valid numbers.
        data.putExtra(EXTRA_LATITUDE, Double.parseDouble(entity.latitude));
        data.putExtra(EXTRA_LONGITUDE, Double.parseDouble(entity.longitude));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so a late response cannot update views of a destroyed activity.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
