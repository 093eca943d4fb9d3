/*
 * Shows the home header row flagged "ITEM_HOME_HEAD" with type "TYPE_NONE", made of road-parking,
 * parking-lot and charging tiles. Each tile's visibility comes from the Trinity2 configuration's
 * support flags, while the small icon on each tile appears only when HomePresenter reports that
 * service as available. Tile taps are forwarded to the plate listener with a type string. The icon
 * fields are shared with onAnimationUpdate, which spins the visible icons on each animator update.
 */
package com.lanlatro.epark.trinity.main.adapter.head;

import android.animation.ValueAnimator;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeHeadItemView extends ItemViewGridDelegate implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        Subclass.Marker {

    /**
     * Icons from the most recent bind, read by onAnimationUpdate; they are null until bindHead
     * runs.
     */
    private View fastParkIcon, parkLotIcon, fastChargeIcon;
    public HomeAdapter.OnPlateClickListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        return matchesConfigure(config, position);
    }

    public boolean matchesConfigure(ItemConfigure config, int position) {
        // Both the flag and the type "TYPE_NONE" must match; the road-only header uses type
        // "TYPE_PARK_ROAD" instead.
        return "ITEM_HOME_HEAD".equals(config.getFlag())
                && "TYPE_NONE".equals(config.getType());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        bindHead(holder, config, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewCount, int spanCount) {
        ItemConfigure config = (ItemConfigure) item;
        return resolveSpanSize(position, config, viewCount, spanCount);
    }

    public int resolveSpanSize(int position, ItemConfigure config, int viewCount, int spanCount) {
        if (config.getSpanSize() > 0) {
            return config.getSpanSize();
        }

        return spanCount;
    }


    public void bindHead(ViewHolder holder, ItemConfigure config, int position) {
        // The divider space below the row appears only when the config asks for separation.
        holder.setVisible(R.id.item_divider_space, config.isSeparateDown() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_fast_park,
                ConfigureLoader.getTrinity2().isSupportRoadParking() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_park_lot,
                ConfigureLoader.getTrinity2().isSupportParkingLot() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_fast_charge,
                ConfigureLoader.getTrinity2().isSupportCharging() ? View.VISIBLE : View.GONE);

        holder.setOnClickListener(R.id.item_home_head_fast_park, this);
        holder.setOnClickListener(R.id.item_home_head_fast_charge, this);
        holder.setOnClickListener(R.id.item_home_head_park_lot, this);
        fastParkIcon = holder.getView(R.id.item_home_head_fast_park_iv);
        parkLotIcon = holder.getView(R.id.item_home_head_park_lot_iv);
        fastChargeIcon = holder.getView(R.id.item_home_head_fast_charge_iv);
        // All icons are reset to GONE first, because holders are recycled and may still show a
        // previous bind's state.
        fastParkIcon.setVisibility(View.GONE);
        parkLotIcon.setVisibility(View.GONE);
        fastChargeIcon.setVisibility(View.GONE);
        if (HomePresenter.isRoadParkingAvailable()) {
            fastParkIcon.setVisibility(View.VISIBLE);
        }
        if (HomePresenter.isParkingLotAvailable()) {
            parkLotIcon.setVisibility(View.VISIBLE);
        }
        if (HomePresenter.isChargingAvailable()) {
            fastChargeIcon.setVisibility(View.VISIBLE);
        }
        // Calls startSpinning when at least one icon ended up visible, and stopSpinning otherwise.
        if (fastParkIcon.getVisibility() == View.VISIBLE || parkLotIcon.getVisibility() == View.VISIBLE
                || fastChargeIcon.getVisibility() == View.VISIBLE) {
            startSpinning();
        } else {
            stopSpinning();
        }
    }

    public void startSpinning() {

    }

    public void stopSpinning() {

    }

    public void setListener(HomeAdapter.OnPlateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener, taps are ignored. Each tile id maps to one type string; for example,
        // the charging tile sends "TYPE_PARK_CHARGE".
        if (listener != null) {
            switch (view.getId()) {
                case R.id.item_home_head_fast_park:
                    listener.onPlateClick(view, "TYPE_PARK_ROAD");
                    break;
                case R.id.item_home_head_fast_charge:
                    listener.onPlateClick(view, "TYPE_PARK_CHARGE");
                    break;
                case R.id.item_home_head_park_lot:
                    listener.onPlateClick(view, "TYPE_PARKING_LOT");
                    break;
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fastParkIcon != null && fastParkIcon.getVisibility() == View.VISIBLE) {
            // Each update adds 5 degrees and wraps above 360, so 358 becomes 363 and is stored as
            // 3; exactly 360 is kept as 360. Hidden icons keep their current angle.
            float degree = fastParkIcon.getRotation() + 5f;
            fastParkIcon.setRotation(degree > 360f ? degree - 360f : degree);
        }
        if (parkLotIcon != null && parkLotIcon.getVisibility() == View.VISIBLE) {
            float degree = parkLotIcon.getRotation() + 5f;
            parkLotIcon.setRotation(degree > 360f ? degree - 360f : degree);
        }
        if (fastChargeIcon != null && fastChargeIcon.getVisibility() == View.VISIBLE) {
            float degree = fastChargeIcon.getRotation() + 5f;
            fastChargeIcon.setRotation(degree > 360f ? degree - 360f : degree);
        }
    }
}
