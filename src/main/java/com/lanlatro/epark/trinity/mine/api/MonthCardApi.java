/*
 * Builds the signed requests for the month-card endpoints: the sections that can take a card,
 * applying for a card, and one card's details. Each method starts from the standard parameter map
 * with version, sets the method name and its own fields, then signs the map. It passes the signed
 * map to the matching apiService call and returns that Observable without subscribing to it.
 */
package com.lanlatro.epark.trinity.mine.api;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.TreeMap;

import rx.Observable;

/**
 * 月卡：可办理的路段、办理、月卡详情
 */
public class MonthCardApi extends BaseModel {

    /**
     * 可办理月卡的路段/停车场
     */
    public Observable<ResCardSectionModel> getCardSections() {
        // A TreeMap keeps the keys in sorted order for the signing step; this request needs no
        // field besides method.
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getCardSectionList");
        return apiService.fetchCardSection(RequestParams.signParams(params));
    }

    /**
     * 为车牌办理一个月的月卡，费用从钱包扣除
     */
    public Observable<ResCardApplyResult> applyCard(String sectionId, String carNum) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "applyMonthCard");
        // emptyIfNull turns null arguments into empty strings, so both keys are always present in
        // the signed map.
        params.put("sectionid", RequestParams.emptyIfNull(sectionId));
        params.put("carnum", RequestParams.emptyIfNull(carNum));
        return apiService.fetchCardApplyResult(RequestParams.signParams(params));
    }

    /**
     * 月卡详情（含缴费订单）
     */
    public Observable<ResMonthCardInfo> getCardInfo(String cardCode) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getMonthCardInfo");
        params.put("cardcode", RequestParams.emptyIfNull(cardCode));
        return apiService.fetchMonthCardInfo(RequestParams.signParams(params));
    }
}
