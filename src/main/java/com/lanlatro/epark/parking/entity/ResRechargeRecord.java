/*
 * Reply of WalletHistoryModel: a page of wallet entries in data, plus the current balance.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 钱包收支记录（充值、缴费等），另带当前余额
 */
public class ResRechargeRecord extends ResBaseList<WalletHistoryEntity> {

    public String balance;// 钱包余额（元）
}
