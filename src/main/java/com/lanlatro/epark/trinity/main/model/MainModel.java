package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 功能/模块：主界面
 * 描述：主界面数据源；活动与版本检查由各自的 presenter 请求
 */
public class MainModel extends BaseModel {
}
