/*
 * Shows logoff error entries in item_logoff_error rows, each with its reason and an arrow. The raw
 * CommonAdapter hands items over as Object, so convert casts each one before bindError.
 */
package com.lanlatro.epark.loginoff.adapter;

import android.content.Context;
import android.view.View;

import com.lanlatro.epark.logoff.entity.LogoffErrorInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Each item must be a LogoffErrorInfo, or the cast in convert fails.
 */
public class LogoffErrorAdapter
        extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindError(holder, (LogoffErrorInfo) o, position);
    }

    public LogoffErrorAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_logoff_error;
    }

    /**
     * A null or empty reason shows as empty text. The arrow is hidden for type "0", keeping its
     * space, and shown for any other type, null included.
     */
    protected void bindError(ViewHolder holder, LogoffErrorInfo error, int position){
        String showStr = error.reason;
        if(showStr==null || showStr.isEmpty()){
            showStr = "";
        }
        holder.setText(R.id.item_logoff_error_reason, showStr);
        holder.setVisible(R.id.item_logoff_error_arrow, ("0".equals(error.type))?View.INVISIBLE:View.VISIBLE);
    }
}
