/*
 * One wallet balance change: a signed amount, a time in milliseconds and a type name.
 */
package com.lanlatro.epark.http.entity;

/**
 * 钱包余额变动记录
 */
public class WalletHistoryEntity {

    public double changeamount;// 变动金额，负数为支出
    public long createtime;// 变动时间（毫秒）
    public String changetypename;// 变动类型名称
}
