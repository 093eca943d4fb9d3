/*
 * Parking timer snapshot: parktime is signed, time holds its absolute value, and a null countdown
 * means there is none.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车计时数据
 */
public class ResTimeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public long parktime;// 停车时长（秒），负数表示剩余时间
    public long time;// 分发时写入的时长绝对值
    public Integer countdown;// 倒计时次数，null 表示无倒计时
}
