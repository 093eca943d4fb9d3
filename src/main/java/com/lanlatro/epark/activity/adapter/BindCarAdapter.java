/*
 * Lists a user's bound cars as selectable rows, followed by a "none" row and, outside select mode,
 * an "add" row, and keeps one car or none selected. setData compares the old list with the new
 * one, stores the new list, then refreshSelection picks a car. setSelected reports that car to the
 * OnCarSelectListener and redraws. Positions past the car list map to a null item, which bindItem
 * turns into the none or add row. The region checks compare fixed strings, so the branches they
 * pick are fixed for the build.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class BindCarAdapter extends BaseListAdapter<BindCarInfo> {
    /**
     * When true, the add row is left out of getCount and the none row moves to the last position.
     */
    private boolean selectMode;
    /**
     * Compared by reference in bindItem and setSelected, so it has to be an object from the
     * current data list; refreshSelection looks it up again by car number after the data changes.
     */
    private BindCarInfo selected;
    private OnCarSelectListener listener;

    public BindCarAdapter(Context context, List<BindCarInfo> data, OnCarSelectListener listener) {
        super(context, data);
        this.listener = listener;
    }

    /**
     * Decides whether the none row is counted in getCount and which wording getEmptyHint returns.
     */
    public boolean isSpecialRegion() {
        return "xuzhou".equals("huangdao") || "chuzhou".equals("huangdao") || "zhenjiang".equals("huangdao")
                || "lijiang".equals("huangdao") || "zhongshan".equals("huangdao") || "jingdezhen".equals("huangdao")
                || "jingzhou".equals("huangdao") || "yinan".equals("huangdao");
    }
    /**
     * Gates the fallback to the last energy car in refreshSelection.
     */
    public boolean isOtherRegion() {
        return !"xuzhou".equals("huangdao") && !"chuzhou".equals("huangdao") && !"zhenjiang".equals("huangdao")
                || "lijiang".equals("huangdao") || "jingdezhen".equals("huangdao");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fast_car_type;
    }

    // Extra rows after the cars: the "none" row and, outside select mode, the "add" row
    @Override
    public int getCount() {
        // Example: with 3 cars, isSpecialRegion false and select mode off, the count is 5, with
        // cars at positions 0 to 2, the none row at 3 and the add row at 4.
        int count = super.getCount();
        if (!isSpecialRegion()) {
            count++;
        }
        if (!selectMode) {
            count++;
        }
        return count;
    }

    @Override
    public BindCarInfo getItem(int position) {
        return getCarAt(position);
    }

    /**
     * Returns null for any position at or past the number of cars, and that null marks the extra
     * rows.
     */
    public BindCarInfo getCarAt(int position) {
        if (super.getCount() > position) {
            return (BindCarInfo) super.getItem(position);
        } else {
            return null;
        }
    }

    @Override
    public void bindItem(ItemViewHolder vh, BindCarInfo model, int position) {
        // The divider is hidden only on the final row.
        vh.getView(R.id.item_fast_type_line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // A null model means an extra row. The none row sits last in select mode and second to
        // last otherwise, and any other null row is the add row.
        if (model != null) {
            ((TextView) vh.getView(R.id.item_tx_car_type)).setText(model.getCarnumber());
            ImageView imageView = (ImageView) vh.getView(R.id.item_cb_car_type);
            imageView.setImageResource(R.drawable.selector_pay_rb);
            imageView.setSelected(selected != null && selected == model);
        } else if (selectMode && position == getCount() - 1 || !selectMode && position == getCount() - 2) {
            ((TextView) vh.getView(R.id.item_tx_car_type)).setText(getEmptyHint());
            ImageView imageView = (ImageView) vh.getView(R.id.item_cb_car_type);
            imageView.setImageResource(R.drawable.selector_pay_rb);
            // The none row shows as selected when no car is selected.
            imageView.setSelected(selected == null);
        } else {
            TextView tv = (TextView) vh.getView(R.id.item_tx_car_type);
            tv.setText("");
            // The text is cleared so that the hint shows even on a recycled view.
            tv.setHint("新增绑定车牌");
            ((ImageView) vh.getView(R.id.item_cb_car_type)).setImageResource(R.mipmap.home_roadsideparking_add);
        }
    }

    @Nullable
    protected BindCarInfo findSavedCar(List<BindCarInfo> result) {
        if (result != null) {
            // Only a non-empty car number stored in the user session is looked up, and the match
            // must be exact.
            String s = UserSession.getInstance().getCarNumber();
            if (s != null && !s.isEmpty()) {
                return findByCarNumber(result, s);
            }
        }
        return null;
    }

    @Nullable
    protected BindCarInfo findLastEnergyCar(List<BindCarInfo> result) {
        if (result != null) {
            // Scans from the end, so the last energy car in the list wins.
            for (int i = result.size() - 1; i >= 0; i--) {
                BindCarInfo model = result.get(i);
                if (model.isEnergyCar()) {
                    return model;
                }
            }
        }
        return null;
    }

    @Nullable
    protected BindCarInfo findByCarNumber(List<BindCarInfo> result, String s) {
        // Returns the first car whose number equals s exactly; a null or empty list or number
        // gives null.
        if (result != null && !result.isEmpty() && s != null && !s.isEmpty()) {
            for (BindCarInfo car : result) {
                if (s.equals(car.getCarnumber())) {
                    return car;
                }
            }
        }
        return null;
    }

    public void reload() {
        // Passing true drops the current choice and reselects from the session car or the
        // fallbacks.
        refreshSelection(true);
    }

    /**
     * A null or empty list clears the selection. Unless replace is set, the previous car is kept
     * when a car with the same number is still present, and the copy from the new list is used so
     * reference checks still hold. Otherwise the order is the session car, then the last energy
     * car when isOtherRegion is true, then the last car in the list.
     */
    protected void refreshSelection(boolean replace) {
        List<BindCarInfo> result = getData();
        if (result == null || result.isEmpty()) {
            setSelected(null);
            return;
        }
        BindCarInfo selected = null;
        // In this branch the previous selection is kept whenever its number still exists, whatever
        // replace says, and the first car is the fallback.
        if ("xuzhou".equals("huangdao")) {
            selected = getSelected();
            if (selected != null) {
                selected = findByCarNumber(result, selected.getCarnumber());
            }
            if (selected == null) {
                selected = result.get(0);
            }
        } else {
            if (!replace) {
                selected = getSelected();
                if (selected != null) {
                    selected = findByCarNumber(result, selected.getCarnumber());
                }
            }
            if (selected == null) {
                selected = findSavedCar(result);
            }
            if (selected == null && isOtherRegion()) {
                selected = findLastEnergyCar(result);
            }
            if (selected == null) {
                selected = result.get(result.size() - 1);
            }
        }
        // setSelected notifies the listener only when this object differs from the current one.
        setSelected(selected);
    }

    // True when b holds a car whose number is not in a, or when either list is empty
    private boolean isDisjoint(List<BindCarInfo> a, List<BindCarInfo> b) {
        if (a == null || a.isEmpty() || b == null || b.isEmpty()) {
            return true;
        }
        for (BindCarInfo carInfo : b) {
            // Example: for old [A, B] and new [A, B, C], C is missing from the old list, so this
            // returns true and the selection is replaced. For new [A] against old [A, B], it
            // returns false and the selection is kept.
            if (findByCarNumber(a, carInfo.getCarnumber()) == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(List<BindCarInfo> data) {
        // Must run before super.setData, because it compares the list being replaced with the
        // incoming one.
        boolean replace = isDisjoint(getData(), data);
        super.setData(data);
        refreshSelection(replace);
        notifyDataSetChanged();
    }

    public String getEmptyHint() {
        if (isSpecialRegion()) {
            // The wording depends on whether any car is bound, counted on the real data rather
            // than the padded getCount.
            return super.getCount() > 0 ? "请选择车牌" : "请绑定车牌后自主停车";
        } else {
            return super.getCount() > 0 ? "暂不选择" : "暂无";
        }
    }

    public void setSelectMode(boolean selectMode) {
        // Skips the redraw when the mode is unchanged.
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    public boolean isAddPosition(int position) {
        // Only the final row is the add row, and only outside select mode.
        return !selectMode && (getCount() - 1 == position);
    }

    public void selectCarAt(int position) {
        // Extra-row positions give null, which selects the none row.
        setSelected(getCarAt(position));
    }

    protected void setSelected(BindCarInfo model) {
        // This is a reference comparison, so a different object with the same car number still
        // counts as a change and calls the listener, which must be non-null here.
        if (this.selected != model) {
            this.selected = model;
            listener.onCarSelected(selected);
            notifyDataSetChanged();
        }
    }

    public BindCarInfo getSelected() {
        return selected;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public interface OnCarSelectListener {
        void onCarSelected(BindCarInfo model);
    }
}
