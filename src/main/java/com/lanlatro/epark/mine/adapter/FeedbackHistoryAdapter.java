/*
 * Adapter that fills one feedback-history row per ResFeedbackInfo. convert hands each item to
 * bindFeedback, which formats the submit time, shows the text, toggles the replied label and the
 * unread dot, and picks a status label. The status comes from the server's name when one is
 * present, otherwise from the numeric state code.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 投诉建议历史adapter
 */

public class FeedbackHistoryAdapter extends CommonAdapter<ResFeedbackInfo> {

    public FeedbackHistoryAdapter(Context context, List<ResFeedbackInfo> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_feedback_history;
    }

    @Override
    protected void convert(ViewHolder holder, ResFeedbackInfo ResFeedbackInfo, int position) {
        bindFeedback(holder, ResFeedbackInfo, position);
    }

    protected void bindFeedback(ViewHolder holder, ResFeedbackInfo info, int position) {
        // Stays 0 when addcomplainttime is empty or not a number, so a bad value still renders
        // through formatDateTime instead of failing the row.
        long time = 0;
        try {
            if (!TextUtils.isEmpty(info.addcomplainttime)) {
                time = Long.parseLong(info.addcomplainttime);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        holder.setText(R.id.item_feedback_history_time, DateDeserializer.formatDateTime(time));
        holder.setText(R.id.item_feedback_history_content, info.content != null ? info.content : "");
        // INVISIBLE rather than GONE keeps the space of the label and the dot, so rows keep the
        // same layout whether they are shown or not.
        holder.setVisible(R.id.item_feedback_history_replied, info.isReplied() ? View.VISIBLE : View.INVISIBLE);
        holder.setVisible(R.id.item_feedback_dot, info.isUnRead() ? View.VISIBLE : View.INVISIBLE);

        String status = info.complaintstatename != null ? info.complaintstatename : "";
        //  若后台没有返回状态名，由客户端转换
        if (TextUtils.isEmpty(status) && info.complaintstate != null) {
            //  1--申请
            //  2--处理中
            //  3--已结案
            //  4--已取消
            int sta;
            // The null check above matters because switching on a null String throws
            // NullPointerException. The code maps to an index first: for example "3" becomes 2,
            // which the second switch turns into 已结案.
            switch (info.complaintstate) {
                case "1":
                    sta = 0;
                    break;
                case "2":
                    sta = 1;
                    break;
                case "3":
                    sta = 2;
                    break;
                case "4":
                    sta = 3;
                    break;
                // Any other code, such as "5", gives -1, which matches no case below, so the
                // status stays empty.
                default:
                    //  未知状态
                    sta = -1;
                    break;
            }
            switch (sta) {
                case 0:
                    status = "申请中";
                    break;
                case 1:
                    status = "处理中";
                    break;
                case 2:
                    status = "已结案";
                    break;
                case 3:
                    status = "已取消";
                    break;
            }
        }
        holder.setText(R.id.item_feedback_history_status, status);
    }
}
