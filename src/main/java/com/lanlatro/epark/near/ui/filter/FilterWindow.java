/*
 * Builds and shows a popup list of map filter types and reports the chosen type to a listener. The
 * constructor inflates the layout and fills FilterItems from ConfigureLoader.getTrinity2(). It
 * uses fixed entries when that list is null or empty, and otherwise one entry per recognised
 * configure. Each item carries show and open flags, and FilterAdapter counts and indexes only the
 * shown items. show() declines when there is too little to pick, and onItemClick passes open
 * items' types to OnFilterSelectListener together with the PopupWindowHelper.
 */
package com.lanlatro.epark.near.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.helper.PopupWindowHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterWindow implements View.OnClickListener,
        MultiItemTypeAdapter.OnItemClickListener {
    private Activity activity;
    private View rootView;
    private FilterAdapter adapter;
    private PopupWindowHelper popupHelper;
    private OnFilterSelectListener listener;

    public FilterWindow(Activity activity) {
        this.activity = activity;
        // The view is inflated once with a null parent, and the same rootView is reused every time
        // the popup is shown.
        rootView = LayoutInflater.from(activity).inflate(R.layout.window_near_filtrate, null);
        // A click on the outer layout reaches onClick, which dismisses the popup.
        rootView.findViewById(R.id.window_near_filtrate_layout).setOnClickListener(this);
        RecyclerView rv_public = (RecyclerView) rootView.findViewById(R.id.window_near_filtrate_recycler_view);
        rv_public.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.divider_vertical_01));
        rv_public.addItemDecoration(itemDecoration);

        List<FilterItem> items = new ArrayList<>();
        loadFilterItems(items);
        // The list is filled before the adapter is created, so the item set is fixed at
        // construction and later configure changes are not picked up.
        adapter = new FilterAdapter(activity, items);
        rv_public.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void show(View anchor) {
        // Returns without showing when the adapter offers no real choice. The PopupWindowHelper is
        // created on the first show and kept for reuse, and a call while the popup is already
        // visible is ignored.
        if (adapter == null || !adapter.hasSelectableOptions()) {
            return;
        }

        if (popupHelper == null) {
            popupHelper = new PopupWindowHelper(activity);
            popupHelper.setTouchable(false, false);
            popupHelper.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupHelper.setAnimationStyle(R.style.AnimFade);
        }
        if (!popupHelper.isShowing()) {
            popupHelper.show(rootView, anchor, 1);
        }
    }

    private void loadFilterItems(List<FilterItem> items) {
        items.clear();
        // Type 0 "全部" always comes first, shown and open.
        items.add(new FilterItem(0, "全部"));
        List<ItemConfigure> configures = ConfigureLoader.getTrinity2().getList();
        // With no configures, the three fixed types 1 to 3 take their flags from getTrinity2().
        // Otherwise the flags TYPE_PARK_ROAD, TYPE_PARKING_LOT and TYPE_PARK_CHARGE map to types
        // 1, 2 and 3. Any other configure is added under its own getWhat() and name, and one whose
        // getWhat() is -1 is dropped. Items keep the order of the configure list, and duplicate
        // entries are not merged.
        if (configures == null || configures.isEmpty()) {
            items.add(new FilterItem(1, "路边停车",
                    ConfigureLoader.getTrinity2().isSupportRoadParking(),
                    ConfigureLoader.getTrinity2().isOpenRoadParking()));
            items.add(new FilterItem(2, "停车场",
                    ConfigureLoader.getTrinity2().isSupportParkingLot(),
                    ConfigureLoader.getTrinity2().isOpenParkingLot()));
            items.add(new FilterItem(3, "充电桩",
                    ConfigureLoader.getTrinity2().isSupportCharging(),
                    ConfigureLoader.getTrinity2().isOpenCharging()));
        } else {
            for (ItemConfigure c : configures) {
                String flag = c.getFlag();
                if ("TYPE_PARK_ROAD".equals(flag)) {
                    items.add(new FilterItem(1, "路边停车",
                            c.isShow(),
                            c.isOpen()));
                } else if ("TYPE_PARKING_LOT".equals(flag)) {
                    items.add(new FilterItem(2, "停车场",
                            c.isShow(),
                            c.isOpen()));
                } else if ("TYPE_PARK_CHARGE".equals(flag)) {
                    items.add(new FilterItem(3, "充电桩",
                            c.isShow(),
                            c.isOpen()));
                } else if (c.getWhat() != -1) {
                    items.add(new FilterItem(c.getWhat(), c.getName(),
                            c.isShow(),
                            c.isOpen()));
                }
            }
        }
    }

    public boolean dismissIfShowing() {
        // Returns true only when a visible popup was closed, and false when it was never created
        // or is already hidden.
        if (popupHelper != null && popupHelper.isShowing()) {
            popupHelper.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.window_near_filtrate_layout:
                dismissIfShowing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Nothing happens until setOnFilterSelectListener has been called.
        if (adapter == null || listener == null) {
            return;
        }
        // The position counts only shown items, so it is resolved through getVisibleItem rather
        // than the raw list.
        FilterItem item = adapter.getVisibleItem(position);
        if (item == null) {
            return;
        }

        // Closed items never reach the listener. They show the not-opened toast only when
        // isShowNotOpenPrompt() is true; otherwise the tap is silent.
        if (item.open) {
            listener.onFilterSelected(popupHelper, item.type);
        } else if (ConfigureLoader.getTrinity2().isShowNotOpenPrompt()) {
            ToastUtils.show(activity, activity.getString(R.string.tips_not_opened));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Shows only items whose show flag is true. getListCount and getListItem are overridden so the
     * adapter sees just those items, with positions renumbered to skip hidden entries.
     */
    private class FilterAdapter extends CommonAdapter<FilterItem> {

        public FilterAdapter(Context context, List<FilterItem> datas) {
            super(context, datas);
        }

        @Override
        public FilterItem getListItem(int position) {
            return getVisibleItem(position);
        }

        @Override
        protected int getItemViewLayoutId() {
            return R.layout.window_near_filtrate_item;
        }

        @Override
        protected void convert(ViewHolder viewHolder, FilterItem item, int position) {
            viewHolder.setText(R.id.window_near_filtrate_tx, item.title);
        }

        // Not worth showing when only "全部" and a single other option are visible
        private boolean hasSelectableOptions() {
            // Example: shown types 1 and 2, with "全部" hidden, give count 2 and no type 0, so the
            // result is true. A single shown item gives false.
            int count = getListCount();
            if (count <= 1) {
                return false;
            }
            boolean selectable = true;
            if (count == 2) {
                for (int index = 0; index < count; ++index) {
                    FilterItem item = getVisibleItem(index);
                    if (item.type == 0) {
                        selectable = false;
                        break;
                    }
                }
            }
            return selectable;
        }

        @Override
        public int getListCount() {
            int count = 0;
            if (mList != null) {
                for (FilterItem item : mList) {
                    count = item.show ? count + 1 : count;
                }
            }
            return count;
        }

        // Positions count only the items that are shown
        private FilterItem getVisibleItem(int position) {
            // Example: for items [全部 shown, 路边停车 hidden, 停车场 shown], position 1 skips the hidden
            // entry and returns 停车场.
            if (mList != null) {
                int sIndex = 0;
                for (FilterItem item : mList) {
                    if (!item.show) {
                        continue;
                    }
                    if (sIndex == position) {
                        return item;
                    } else {
                        ++sIndex;
                    }
                }
            }
            // A position past the last shown item falls back to the base lookup on the raw list at
            // that same position.
            return super.getListItem(position);
        }
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(PopupWindowHelper popupHelper, int type);
    }

    /**
     * type is the value passed to onFilterSelected, show decides whether the item is listed, and
     * open decides whether a tap is reported.
     */
    public class FilterItem {
        public int type;
        public String title;
        public boolean show;
        public boolean open;

        /**
         * The two-argument form makes an item both shown and open, and it is used for "全部".
         */
        public FilterItem(int type, String title) {
            this(type, title, true, true);
        }

        public FilterItem(int type, String title, boolean show, boolean open) {
            this.type = type;
            this.title = title;
            this.show = show;
            this.open = open;
        }
    }
}
