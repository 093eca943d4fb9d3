/*
 * Fills list rows for arrears records (berth, duration, time, amount due) and a pay button that
 * reports the clicked record and its position to an optional OnPayClickListener. Discount rows
 * also show the rate and the original price struck through.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class BackRefreshAdapterNew extends BaseListAdapter<ResBackDetail> implements Subclass.Marker {

    private OnPayClickListener listener;

    public BackRefreshAdapterNew(Context context, List<ResBackDetail> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_back_refresh_new;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, final ResBackDetail resBackDetail, final int position) {

        viewHolder.setText(R.id.tx_berth_place, resBackDetail.secname);//车位名称
        viewHolder.setText(R.id.tx_berth_code, resBackDetail.berthcode);//车位编号
        // Two different string literals are compared, which is false, so the row shows
        // billduration.
        if("jingdezhen".equals("huangdao"))
            viewHolder.setText(R.id.tx_berth_duration, resBackDetail.duration);//停车时间
        else
            viewHolder.setText(R.id.tx_berth_duration, resBackDetail.billduration);//停车时间
        viewHolder.setText(R.id.tx_berth_time, DateDeserializer.formatDateTime(resBackDetail.outtime));//交易时间
        // The amount is formatted by MoneyUtils and prefixed with a yuan sign.
        viewHolder.setText(R.id.tx_should_pay, "￥"+MoneyUtils.formatAmount(resBackDetail.shouldpay));//应付金额
        viewHolder.setTextWithClick(R.id.back_btn_submit, getContext().getString(R.string.payment_arrears_item_go),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after the rows were bound
                        // still receives clicks; with none set, the button does nothing.
                        if (listener!=null){
                            listener.onPayClick(resBackDetail,position);
                        }
                    }
                });

        boolean is= resBackDetail.isDiscount(); //是否是使用优惠券
        // The original price and the rate are shown only for discounted records. The rate text
        // below is still set for every row, even while it is hidden.
        viewHolder.setViewsVisible(new int[]{R.id.tx_before_pay, R.id.tx_discount_rate},is);
        viewHolder.setText(R.id.tx_discount_rate, getContext().getString(R.string.discount_rare, MoneyUtils.formatRate(resBackDetail.discountrate)));

        TextView tvBPrice= (TextView) viewHolder.getView(R.id.tx_before_pay);
        if(null!=tvBPrice){
            tvBPrice.setText(getContext().getString(R.string.rmb,  MoneyUtils.formatAmount(resBackDetail.price)));
            // OR-ing the strike-through flag keeps the paint's other flags. Setting it again on a
            // recycled row changes nothing.
            tvBPrice.getPaint().setFlags(tvBPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void setListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        void onPayClick(ResBackDetail data,int pos);
    }
}
