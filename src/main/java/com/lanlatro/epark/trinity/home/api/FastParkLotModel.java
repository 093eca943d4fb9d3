package com.lanlatro.epark.trinity.home.api;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 停车场页的数据源；请求由 FastParkLotPresenter 经 AccountRepository 与 ParkApiService 发出
 */
public class FastParkLotModel extends BaseModel {
}
