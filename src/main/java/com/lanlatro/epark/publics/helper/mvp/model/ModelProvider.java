package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Observable;

/**
 * 分页列表的数据源，ListHelper / ListRefreshHelper 按页调用 requestList
 *
 * @param <T> 一页的返回结果（ResBaseList 或其子类）
 */
public abstract class ModelProvider<T> extends BaseModel {

    /**
     * 请求一页数据
     *
     * @param paramInfo 查询条件
     * @param curPage   页码，从 1 开始
     * @param eachPage  每页条数
     */
    public abstract Observable<T> requestList(PtrParamInfo paramInfo, String curPage, String eachPage);
}
