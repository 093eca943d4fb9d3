package com.lanlatro.epark.near.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 车生活的数据源；附近服务网点由 CarLifePresenter 经 AccountRepository.getCarLifeDetail 请求
 */
public class CarLifeApi extends BaseModel {
}
