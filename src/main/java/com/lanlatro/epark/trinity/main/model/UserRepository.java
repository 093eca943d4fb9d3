package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 功能/模块：我的页面
 * 描述：我的页面数据源；用户信息由 AccountRepository（getListHelper）请求
 */
public class UserRepository extends BaseModel {
}
