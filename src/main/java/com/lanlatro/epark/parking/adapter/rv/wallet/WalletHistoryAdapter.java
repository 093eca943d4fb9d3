/*
 * Adapter for wallet history records. It registers only WalletHistoryDelegate, which accepts every
 * entry, so every record is shown as a history row.
 */
package com.lanlatro.epark.parking.adapter.rv.wallet;

import android.content.Context;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class WalletHistoryAdapter extends MultiItemTypeAdapter<WalletHistoryEntity> {

    public WalletHistoryAdapter(Context context, List<WalletHistoryEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new WalletHistoryDelegate());

    }

}
