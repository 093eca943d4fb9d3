/*
 * Shows one wallet change record per row in the item_wallet_save_history layout: its creation
 * date, a signed amount and the change type name. isForEntity always returns true, so this
 * delegate claims every record. formatAmount builds the amount text from the absolute value and
 * adds the sign at the end. describeType maps type codes to short labels, but the shown bind path
 * never calls it, so the row shows changetypename from the record as it is.
 */
package com.lanlatro.epark.parking.adapter.rv.wallet;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WalletHistoryDelegate implements ItemViewDelegate<WalletHistoryEntity> {
    @Override public void convert(ViewHolder holder, WalletHistoryEntity o, int position) {
        convertEntity(holder, o, position);
    }

    @Override public boolean isForViewType(WalletHistoryEntity item, int position) {
        return isForEntity(item, position);
    }

    public boolean isForEntity(WalletHistoryEntity entity, int position) {
        return true;
    }

    public void convertEntity(ViewHolder holder, WalletHistoryEntity entity, int position) {
        Context context = holder.getContext();

        String amount = formatAmount(context, entity.changeamount);
        holder.setText(R.id.tv_wallet_history_date, DateDeserializer.formatDate(entity.createtime))
                .setText(R.id.tv_money_amount, amount)
                .setText(R.id.tv_wallet_history_businesstype, TextUtils.isEmpty(entity.changetypename)?"":entity.changetypename);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_wallet_save_history;
    }

    /**
     * Codes 1 to 4 each map to a label with a trailing space. Any other code returns an empty
     * string.
     */
    public String describeType(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "充值 ";
                break;
            case 2:
                result = "停车费 ";
                break;
            case 3:
                result = "退费 ";
                break;
            case 4:
                result = "返还 ";
                break;
        }
        return result;
    }

    private String formatAmount(Context context, double number) {
        String resultNumber = MoneyUtils.formatAmount(Math.abs(number));
        String result = context.getString(R.string.rmb_zh, resultNumber);
        // For example, -12.5 is formatted from 12.5, placed into rmb_zh, and then given a "-"
        // prefix. Zero, and also -0.0, passes the >= 0 test and so gets "+". Using Math.abs first
        // means the sign is never written twice.
        result = number >= 0 ? "+" + result : "-" + result;
        return result;
    }


}
