/*
 * Shows each logoff error entry as one row of the item_logoff_error layout in a RecyclerView.
 * convert hands each row to bindItem, which sets the reason text and shows or hides the row's
 * arrow.
 */
package com.lanlatro.epark.logoff.adapter;

import android.content.Context;
import android.view.View;

import com.lanlatro.epark.logoff.entity.LogoffErrorInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LogoffErrorAdapter extends CommonAdapter<LogoffErrorInfo> {

    public LogoffErrorAdapter(Context context, List<LogoffErrorInfo> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected void convert(ViewHolder holder, LogoffErrorInfo item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_logoff_error;
    }

    protected void bindItem(ViewHolder viewHolder, LogoffErrorInfo item, int position) {
        // A null or empty reason is written as an empty string, so a recycled row's old text is
        // always replaced.
        viewHolder.setText(R.id.item_logoff_error_reason, item.reason != null && !item.reason.isEmpty() ? item.reason : "");
        // Type "0" hides the arrow with INVISIBLE, which keeps its space. Any other type, null
        // included, shows it, because "0".equals(null) is false.
        viewHolder.setVisible(R.id.item_logoff_error_arrow, "0".equals(item.type) ? View.INVISIBLE : View.VISIBLE);
    }
}
