/*
 * Logged-in user's profile response: phone, nickname, balance in yuan as a string and unread
 * feedback count, plus public points, coupon and discount counts.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 用户信息
 */
public class UserModel extends ResBase {

    private String tel;
    private String nickname;
    private String balance;// 余额（元）
    /**
     * This is a primitive int, so it reads 0 if it is never set.
     */
    private int unreadcnt;// 未读反馈数
    public String integral;// 积分
    public String couponCount;// 优惠券数目
    public int discountNum;// 记次时数目

    public String getTel() {
        return tel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBalance() {
        return balance;
    }

    public int getUnreadcnt() {
        return unreadcnt;
    }
}
