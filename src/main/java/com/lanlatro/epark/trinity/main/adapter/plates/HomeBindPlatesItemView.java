/*
 * Draws the bound-vehicles block (flag ITEM_HOME_BIND_PLATES, any version but 2): title, bound
 * count against the limit, an add button and one plate view per car. The car list and tips are
 * read from the item's bundle on every bind. Count, limit and the over-limit flag live in fields
 * set by updatePlates and only show on the next bind. Clicks on the add button or a plate go to
 * the OnBindCarChangedListener with a copy of the current car list. Subclasses change the layouts
 * and version matching through getPlateLayoutId and matchesConfigure.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定车辆功能区域（ITEM_HOME_BIND_PLATES，版本 1）：已绑定的车牌一行排开，右上角"绑定车辆"。
 * 车辆列表与提示在该项的 bundle 中（"list"、"tips"，由 HomePresenter 按基础信息设置）；
 * 绑定数量与是否达到上限由 updatePlates 传入。点击车牌或"绑定车辆"交给 OnBindCarChangedListener。
 */
public class HomeBindPlatesItemView extends ItemViewGridDelegate implements View.OnClickListener, Subclass.Marker {

    /**
     * 操作：点击了已绑定的车牌
     */
    public static final int OPTION_SELECT = 1;
    /**
     * 操作：绑定新车辆
     */
    public static final int OPTION_ADD = 2;

    /**
     * Set through setOnBindCarChangedListener; while null, clicks are ignored.
     */
    private HomeAdapter.OnBindCarChangedListener listener;
    /**
     * Holds the cars of the most recent bind and is shared by every holder of this delegate;
     * onClick reports this list.
     */
    private final List<BindCarInfo> cars = new ArrayList<>();
    /**
     * Until updatePlates is called these stay false, 0 and 0, so the count is hidden and the add
     * button shows.
     */
    private boolean overLimit;
    private int maxCount;
    private int bindCount;

    public void setOnBindCarChangedListener(HomeAdapter.OnBindCarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定数量（HomePresenter 经 showLoadState 传入），下次绘制时生效
     *
     * @param overLimit 是否已达到可绑定的上限
     * @param maxCount  最多可绑定的数量，0 表示不限
     * @param bindCount 已绑定的数量
     */
    public void updatePlates(boolean overLimit, int maxCount, int bindCount) {
        // Nothing is redrawn here; the list must be rebound for the new values to show.
        this.overLimit = overLimit;
        this.maxCount = maxCount;
        this.bindCount = bindCount;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_bind_plates;
    }

    /**
     * 单个车牌的布局
     */
    protected int getPlateLayoutId() {
        return R.layout.trinity_item_home_plate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Goes through matchesConfigure so a subclass can change which version it takes.
        return matchesConfigure((ItemConfigure) item, position);
    }

    public boolean matchesConfigure(ItemConfigure configure, int position) {
        // 版本 2 由 HomeBindPlatesItemView2 绘制
        return "ITEM_HOME_BIND_PLATES".equals(configure.getFlag()) && configure.getVersionCode() != 2;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindPlates(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        ItemConfigure configure = (ItemConfigure) item;
        // A configured span of 0 or less falls back to the full row, e.g. spanCount 4 gives 4.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount;
    }

    public void bindPlates(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        // An empty or null name falls back to the default title string.
        holder.setText(R.id.item_home_plates_title, !TextUtils.isEmpty(configure.getName())
                ? configure.getName() : holder.getContext().getString(R.string.home_plates_title));

        // The bundle must be non-null; only its entries may be missing.
        Bundle bundle = configure.getBundle();
        // "list" must be absent or a serialized list of BindCarInfo.
        List<BindCarInfo> list = (List<BindCarInfo>) bundle.getSerializable("list");
        String tips = bundle.getString("tips");
        // Clearing first makes sure cars from an earlier bind do not remain when the list is now
        // absent.
        cars.clear();
        if (list != null) {
            cars.addAll(list);
        }

        // 已绑定数量/上限
        if (maxCount > 0) {
            // With bindCount 2 and maxCount 3 the format string gets 2 and 3; maxCount 0 means no
            // limit and hides the count.
            holder.setText(R.id.item_home_plates_count,
                    holder.getContext().getString(R.string.home_plates_count, bindCount, maxCount));
            holder.setVisible(R.id.item_home_plates_count, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_home_plates_count, View.GONE);
        }
        // 达到上限后不能再绑定
        holder.setVisible(R.id.item_home_plates_add, overLimit ? View.GONE : View.VISIBLE);
        // The click listener is set again on every bind, because holders are recycled.
        holder.setOnClickListener(R.id.item_home_plates_add, this);

        // 服务端的提示优先，没有车辆时提示去绑定
        if (!TextUtils.isEmpty(tips)) {
            holder.setText(R.id.item_home_plates_tips, tips);
            holder.setVisible(R.id.item_home_plates_tips, View.VISIBLE);
        } else if (cars.isEmpty()) {
            holder.setText(R.id.item_home_plates_tips, holder.getContext().getString(R.string.home_plates_empty));
            holder.setVisible(R.id.item_home_plates_tips, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_home_plates_tips, View.GONE);
        }

        LinearLayout container = holder.getView(R.id.item_home_plates_container);
        // Plates from the previous bind are removed before the new ones are inflated.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        for (BindCarInfo car : cars) {
            if (car == null) {
                continue;
            }
            // The plate layout's root must be a TextView, in subclasses too, or this cast fails.
            TextView plate = (TextView) inflater.inflate(getPlateLayoutId(), container, false);
            plate.setText(car.getCarnumber() == null ? "" : car.getCarnumber());
            // 新能源车牌绿框，普通车牌蓝框
            plate.setBackgroundResource(car.isEnergyCar()
                    ? R.drawable.bangdingchepai_box_bg_plate_8 : R.drawable.bangdingchepai_box_bg_plate_7);
            // The tag carries the car to onClick.
            plate.setTag(car);
            plate.setOnClickListener(this);
            container.addView(plate);
        }
        // The row of plates is hidden when there are no cars.
        holder.setVisible(R.id.item_home_plates_container, cars.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.item_home_plates_add) {
            // A new list is handed over, so the listener cannot change this delegate's field;
            // adding passes no car and true.
            listener.onBindCarChanged(new ArrayList<>(cars), null, OPTION_ADD, true);
        } else if (v.getTag() instanceof BindCarInfo) {
            // Selecting passes the tapped car and false.
            listener.onBindCarChanged(new ArrayList<>(cars), (BindCarInfo) v.getTag(), OPTION_SELECT, false);
        }
    }
}
