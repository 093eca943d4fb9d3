package com.lanlatro.epark.http.mode;

/**
 * 引导页中需要高亮的控件位置（目前调用方只声明列表，不读取成员）
 */
public class ViewLoctionInfo {
}
