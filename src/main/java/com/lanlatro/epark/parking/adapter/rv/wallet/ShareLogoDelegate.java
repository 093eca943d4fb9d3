/*
 * Shows one share target per row in the item_dialog_share layout: an icon and a name. isForInfo
 * always returns true, so this delegate claims every item. The icon comes from a drawable resource
 * id stored on the item, not from a URL.
 */
package com.lanlatro.epark.parking.adapter.rv.wallet;

import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description  : 分享广告LOGO
 */
public class ShareLogoDelegate implements ItemViewDelegate<ShareLogoInfo> {
    @Override public void convert(ViewHolder holder, ShareLogoInfo o, int position) {
        convertInfo(holder, o, position);
    }

    @Override public boolean isForViewType(ShareLogoInfo item, int position) {
        return isForInfo(item, position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_dialog_share;
    }

    public boolean isForInfo(ShareLogoInfo item, int position) {
        return true;
    }

    public void convertInfo(ViewHolder holder, ShareLogoInfo info, int position) {
        // logo_icon is used as a drawable resource id, so it must hold a valid R.drawable value.
        holder.setImageResource(R.id.item_pop_share_img, info.logo_icon);
        holder.setText(R.id.item_pop_share_tx, info.logo_name);
    }
}
