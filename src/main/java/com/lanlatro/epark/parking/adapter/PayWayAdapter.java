/*
 * Lists the configured pay ways for either paying or recharging and tracks which one is selected
 * by its flag. The constructor sets the mode, registers the single row delegate, then picks a
 * default selection. The default comes from the session, the pay configuration, or the first list
 * item. Rows mark the selected pay way. In pay mode the selected row shows the amount text. In
 * recharge mode a row can show a description from server parameters whose name matches the pay
 * way.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PayWayAdapter extends BaseRecyclerAdapter {

    private String amountText;
    private String selectedFlag;
    private List<ResParameterInfo> parameters;

    private boolean isRecharge;

    public PayWayAdapter(Context context, List<ItemConfigure> data, boolean isRecharge) {
        super(context, data);
        // Assigned before resetDefaultSelection runs, because both the default choice and
        // isItemShown depend on the mode.
        this.isRecharge = isRecharge;
        this.addItemViewDelegate(new PayWayDelegate());
        resetDefaultSelection();
    }

    /**
     * Starts from the session's pay flag. With a pay configuration present, it switches to the
     * configured default when that default is forced for this mode or when the session flag does
     * not match a shown item. If that default is not shown either and the list is not empty, it
     * falls back to the flag of item 0. Example: session flag A is hidden and the default is B; if
     * B is also hidden, item 0's flag is used. With no configuration, the session flag stays even
     * if it matches nothing.
     */
    public void resetDefaultSelection() {
        selectedFlag = UserSession.getInstance().getPayFlag();
        PayConfigure payConfigure = ConfigureLoader.getConfigure().getPay();
        if (payConfigure != null) {
            if ((isRecharge ? payConfigure.isForceDefaultRecharge() : payConfigure.isForceDefaultPay())
                    || !hasSelectedItem()) {
                selectedFlag = isRecharge ? payConfigure.getDefaultRecharge() : payConfigure.getDefaultPay();
                if (!hasSelectedItem() && getListCount() > 0) {
                    selectedFlag = getListItem(0).getFlag();
                }
            }
        }
    }

    @Override
    protected boolean isItemShown(ItemConfigure itemConfigure) {
        return itemConfigure.isShow() && (isRecharge ? itemConfigure.isShowRecharge() : itemConfigure.isShowPay());
    }

    /**
     * Does not refresh the list; the new text appears only on the next bind.
     */
    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    /**
     * Like setAmountText, this does not notify the list, so callers must refresh it themselves to
     * move the highlight.
     */
    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    /**
     * True only when the selected flag names an item in the list that is also shown in the current
     * mode.
     */
    public boolean hasSelectedItem() {
        ItemConfigure itemConfigure = ItemConfigure.getItemConfigure(getList(), getSelectedFlag());
        return itemConfigure != null && isItemShown(itemConfigure);
    }

    public void setParameters(List<ResParameterInfo> parameters) {
        this.parameters = parameters;
        notifyDataSetChanged();
    }

    private class PayWayDelegate implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.trinity_item_pay_way;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return acceptsItem((ItemConfigure) item, position);
        }

        public boolean acceptsItem(ItemConfigure itemConfigure, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            renderItem(holder, (ItemConfigure) item, position);
        }

        public void renderItem(ViewHolder holder, ItemConfigure itemConfigure, int position) {
            // Visibility is reset on every bind because row views are reused and the previous row
            // may have changed it.
            holder.setVisible(R.id.item_divider_space, false);

            holder.setText(R.id.item_pay_way_name, itemConfigure.getName());
            holder.setImageResource(R.id.item_pay_way_icon, itemConfigure.getIcon());

            // The amount view is hidden in recharge mode; in pay mode only the selected row gets
            // the amount text, and the others are blanked.
            holder.setVisible(R.id.item_pay_way_amount, !isRecharge);
            if (getSelectedFlag() != null && getSelectedFlag().equals(itemConfigure.getFlag())) {
                holder.setText(R.id.item_pay_way_amount, amountText != null ? amountText : "");
                holder.setSelected(R.id.item_pay_way_image, true);
            } else {
                holder.setText(R.id.item_pay_way_amount, "");
                holder.setSelected(R.id.item_pay_way_image, false);
            }

            // Hidden first so a reused row never keeps another pay way's description; only a
            // matching parameter shows it again.
            holder.setVisible(R.id.item_pay_way_panel, false);
            if (isRecharge && parameters != null && !parameters.isEmpty()) {
                // only the first parameter matching this pay way's name is considered
                for (ResParameterInfo parameter : parameters) {
                    String paraname = parameter.getParaname();
                    String paravalue = parameter.getParavalue();
                    if (itemConfigure.getName().equals(paraname)) {
                        if (!TextUtils.isEmpty(paraname) && (paravalue != null && !paravalue.trim().isEmpty())) {
                            // Server text carries a literal backslash-n sequence, which is turned
                            // into real line breaks here.
                            holder.setText(R.id.item_pay_way_description, paravalue.replace("\\n", "\n"));
                            holder.setVisible(R.id.item_pay_way_panel, true);
                        }
                        // Stops at the first name match, even when its value was blank and nothing
                        // was shown.
                        break;
                    }
                }
            }
        }
    }
}
