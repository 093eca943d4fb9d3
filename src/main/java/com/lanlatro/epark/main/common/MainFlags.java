/*
 * Static, process-wide flags shared by main-screen code. The private constructor blocks instances,
 * and every flag starts false.
 */
package com.lanlatro.epark.main.common;

/**
 * 主界面进程内状态标记（仅内存，进程结束即复位）
 */
public final class MainFlags {

    /**
     * 主界面是否处于显示中，退出应用时复位
     */
    public static boolean mainVisible = false;

    /**
     * 当前用户是否有欠费订单，有欠费时停车入口改为提示补缴
     */
    public static boolean hasArrearsOrder = false;

    /**
     * 登录前是否有待处理的数据（与 MainActivity.pendingData 一同复位）
     */
    public static boolean pendingActive = false;

    private MainFlags() {
    }
}
