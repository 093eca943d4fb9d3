/*
 * Adapter for the share target list. Its only delegate is ShareLogoDelegate, which accepts every
 * item, so each entry appears as a logo row.
 */
package com.lanlatro.epark.parking.adapter.rv.wallet;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ShareLogoAdapter extends MultiItemTypeAdapter<ShareLogoInfo> {
    public ShareLogoAdapter(Context context, List<ShareLogoInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ShareLogoDelegate());
    }
}
