/*
 * Builds the request for each account, vehicle, parking and charging endpoint and hands it to the
 * inherited apiService. Each public method starts from a base map: stdParams, or trinityParams for
 * the charging calls. The base map stamps the endpoint name under RequestParams.methodKey. The
 * method then adds its own fields, runs the map through sign and returns the Observable from one
 * apiService call without subscribing to it. The class keeps no state of its own. Several
 * endpoints share apiService.fetchBaseOne and differ only in the method value.
 */
package com.lanlatro.epark.publics.repository;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

import java.util.TreeMap;

import rx.Observable;

/**
 * 功    能：账户、车辆、停车、充电等公共请求<br>
 * 项目名称：epark<br>
 * 每个方法组装一个接口的参数（method 区分接口），签名后交给 ParkApiService。
 */
public class AccountRepository extends BaseModel {

    /**
     * Base map for the non-charging calls: the versioned standard set from RequestParams plus the
     * endpoint name. TreeMap keeps its keys in ascending order, so the map that reaches signing
     * has the same key order whatever order the fields were put in.
     */
    private static TreeMap<String, String> stdParams(String method) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, method);
        return params;
    }

    /**
     * Same as stdParams but built from the trinity base set; only the three charging methods use
     * it.
     */
    private static TreeMap<String, String> trinityParams(String method) {
        TreeMap<String, String> params = RequestParams.buildTrinityParamsWithVersion();
        params.put(RequestParams.methodKey, method);
        return params;
    }

    /**
     * Every public method calls this last, once all of its fields are in place, and sends whatever
     * signParams returns.
     */
    private static TreeMap<String, String> sign(TreeMap<String, String> params) {
        return RequestParams.signParams(params);
    }

    // region 账户

    /**
     * 查询手机号的注册状态
     */
    public Observable<CheckPhoneEntity> checkPhone(String phone) {
        TreeMap<String, String> params = stdParams("checkPhone");
        // Required string fields go through RequestParams.emptyIfNull and are always put, so their
        // keys are always present. Optional fields elsewhere are left out when empty instead.
        params.put("tel", RequestParams.emptyIfNull(phone));
        return apiService.checkPhone(sign(params));
    }

    /**
     * 发送短信验证码
     *
     * @param type 用途：1 注册，3 找回密码
     */
    public Observable<GetSecurityCodeModel> getSecurityCode(String phone, String type) {
        TreeMap<String, String> params = stdParams("getSecurityCode");
        params.put("tel", RequestParams.emptyIfNull(phone));
        // type must be the same value that is later sent to verifySecurityCode, per the doc 1 for
        // registration and 3 for password recovery.
        params.put("type", RequestParams.emptyIfNull(type));
        return apiService.fetchSecurityCode(sign(params));
    }

    /**
     * 校验短信验证码，type 与发送时一致
     */
    public Observable<ResBase> verifySecurityCode(String type, String phone, String securityCodeId, String securityCode) {
        TreeMap<String, String> params = stdParams("verifySecurityCode");
        params.put("type", RequestParams.emptyIfNull(type));
        params.put("tel", RequestParams.emptyIfNull(phone));
        params.put("securitycodeid", RequestParams.emptyIfNull(securityCodeId));
        params.put("securitycode", RequestParams.emptyIfNull(securityCode));
        // Returns a bare ResBase through fetchBaseOne, the same call that changePassword,
        // reportShare, both bind calls and endCharging use; only the method field tells these
        // endpoints apart.
        return apiService.fetchBaseOne(sign(params));
    }

    /**
     * 修改密码；原密码为空时为找回密码后的重置（需先校验用途 3 的验证码）
     */
    public Observable<ResBase> changePassword(String phone, String oldPassword, String newPassword) {
        TreeMap<String, String> params = stdParams("changePassword");
        params.put("tel", RequestParams.emptyIfNull(phone));
        // oldpwd is put even when it is empty, which per the doc marks a reset after recovery, so
        // the key is always in the request.
        params.put("oldpwd", RequestParams.emptyIfNull(oldPassword));
        params.put("newpwd", RequestParams.emptyIfNull(newPassword));
        return apiService.fetchBaseOne(sign(params));
    }

    /**
     * 用户信息（余额、积分、优惠券数等）
     */
    public Observable<UserModel> reqUserInfo() {
        // No extra fields: the standard set plus the method name is the whole request.
        return apiService.fetchUser(sign(stdParams("getUserInfo")));
    }

    /**
     * 首页基础信息（服务开通情况、绑定车辆、资讯、广告等）
     */
    public Observable<BaseInfoModel> reqBaseInfo() {
        return apiService.fetchBaseInfo(sign(stdParams("getBaseInfo")));
    }

    /**
     * 当前用户的营销活动
     */
    public Observable<ResPromotionMultiEntity> getPromotion() {
        return apiService.fetchPromotion(sign(stdParams("getPromotion")));
    }

    /**
     * 上报营销活动分享成功
     */
    public Observable<ResBase> reportShare(PromoParams promoParams) {
        // promoParams must be non-null because its fields are read directly. The field sharUrl
        // goes out under the key shareurl, and the endpoint name is shareReport.
        TreeMap<String, String> params = stdParams("shareReport");
        params.put("sharetype", RequestParams.emptyIfNull(promoParams.sharetype));
        params.put("refid", RequestParams.emptyIfNull(promoParams.refid));
        params.put("sourcetype", RequestParams.emptyIfNull(promoParams.sourcetype));
        params.put("shareurl", RequestParams.emptyIfNull(promoParams.sharUrl));
        return apiService.fetchBaseOne(sign(params));
    }

    /**
     * 协议、说明等网页
     *
     * @param type 页面类型，如 userprotocol、privacypolicy
     */
    public Observable<UserProtocolEntity> getUserProtocol(String type) {
        TreeMap<String, String> params = stdParams("getUserProtocol");
        params.put("type", RequestParams.emptyIfNull(type));
        return apiService.fetchUserProtocol(sign(params));
    }

    // endregion

    // region 车辆

    /**
     * 绑定车牌
     *
     * @param isVerified 是否已通过车主认证
     * @param photoPath  认证照片目录，为空时不传
     * @param photoName  认证照片文件名，为空时不传
     */
    public Observable<ResBase> bindCarnum(String carNum, boolean isEnergyCar, boolean isVerified, String photoPath, String photoName) {
        // Goes through bindParams with no car type, so no cartype key is sent.
        return apiService.fetchBaseOne(sign(bindParams(carNum, isEnergyCar, isVerified, photoPath, photoName)));
    }

    /**
     * 绑定车牌，带车辆类型（1 小型车，2 大型车）
     */
    public Observable<ResBase> bindCarnumWithType(String carNum, boolean isEnergyCar, boolean isVerified, String photoPath, String photoName, String carType) {
        TreeMap<String, String> params = bindParams(carNum, isEnergyCar, isVerified, photoPath, photoName);
        // Added after bindParams, so the method value stays bindCarnum; per the doc carType is "1"
        // for a small car and "2" for a large one.
        params.put("cartype", RequestParams.emptyIfNull(carType));
        return apiService.fetchBaseOne(sign(params));
    }

    /**
     * Shared by both bind calls. The booleans become "1" or "0": an energy car that is not
     * verified gives isenergy=1 and isveri=0. photopath and photoname are each checked on their
     * own, so one can be sent without the other.
     */
    private static TreeMap<String, String> bindParams(String carNum, boolean isEnergyCar, boolean isVerified, String photoPath, String photoName) {
        TreeMap<String, String> params = stdParams("bindCarnum");
        params.put("carnum", RequestParams.emptyIfNull(carNum));
        params.put("isenergy", isEnergyCar ? "1" : "0");
        params.put("isveri", isVerified ? "1" : "0");
        if (!TextUtils.isEmpty(photoPath)) {
            params.put("photopath", photoPath);
        }
        if (!TextUtils.isEmpty(photoName)) {
            params.put("photoname", photoName);
        }
        return params;
    }

    /**
     * 车牌是否已被其他用户绑定（需要车主认证）
     */
    public Observable<ResCarVeri> verifyCarnum(String carNum) {
        TreeMap<String, String> params = stdParams("verifyCarnum");
        params.put("carnum", RequestParams.emptyIfNull(carNum));
        return apiService.fetchCarVerification(sign(params));
    }

    // endregion

    // region 停车

    /**
     * 当前路边停车订单
     */
    public Observable<ParkingOrderInfoModel> reqParkingOrders() {
        return apiService.fetchParkingOrder(sign(stdParams("getParkingOrder")));
    }

    /**
     * 当前停车场内的订单
     */
    public Observable<ParkingLotOrderInfoModel> fetchParkingOrders() {
        // Sends getParkingLotOrder through fetchParkingLotOrder for orders inside a lot; the
        // roadside counterpart is reqParkingOrders.
        return apiService.fetchParkingLotOrder(sign(stdParams("getParkingLotOrder")));
    }

    /**
     * 停车场的无感支付状态
     */
    public Observable<ResAutoPay> fetchAutoPayState(int parkId) {
        TreeMap<String, String> params = stdParams("getAutoPay");
        // parkId is sent as its decimal string, e.g. 105 gives parkid=105.
        params.put("parkid", String.valueOf(parkId));
        return apiService.fetchAutoPay(sign(params));
    }

    /**
     * 附近的停车场、路段、充电站
     *
     * @param radius   半径（米）
     * @param keyword  关键字，为空时不传
     * @param type     类型：1 路段，2 停车场，3 充电站
     * @param page     页码，从 1 开始
     * @param pageSize 每页条数
     */
    public Observable<NearInfoData> fetchNearInfos(LatLng latLng, int radius, String keyword, int type, int page, int pageSize) {
        // latLng must be non-null. Coordinates go out as Java double strings, e.g. 36.65 gives
        // latitude=36.65. The int type is sent as systype and page as pageIndex, so page 1 with
        // pageSize 20 asks for the first 20 entries.
        TreeMap<String, String> params = stdParams("getNearInfo");
        params.put("latitude", String.valueOf(latLng.latitude));
        params.put("longitude", String.valueOf(latLng.longitude));
        params.put("radius", String.valueOf(radius));
        // The keyword key is left out entirely when the keyword is null or empty, rather than sent
        // blank.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("systype", String.valueOf(type));
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return apiService.fetchNearInfo(sign(params));
    }

    /**
     * 附近的车生活服务点
     *
     * @param curPage  页码，为空时不分页
     * @param eachPage 每页条数，为空时不分页
     */
    public Observable<ResCarLifeDetailtInfo> getCarLifeDetail(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> params = stdParams("getCarLifeDetail");
        // paramInfo must be non-null; its latitude and longitude are already strings and are not
        // reformatted.
        params.put("latitude", RequestParams.emptyIfNull(paramInfo.latitude));
        params.put("longitude", RequestParams.emptyIfNull(paramInfo.longitude));
        // Paging is all or nothing. With curPage "1" and an empty eachPage neither key goes out,
        // and the request is unpaged.
        if (!TextUtils.isEmpty(curPage) && !TextUtils.isEmpty(eachPage)) {
            params.put("pageIndex", curPage);
            params.put("pageSize", eachPage);
        }
        return apiService.fetchCarLifeDetailAlt(sign(params));
    }

    // endregion

    // region 充电

    /**
     * 充电桩信息
     *
     * @param pileCode 桩编号（扫码所得）
     * @param type     查询方式
     */
    public Observable<ResChargePileInfo> fetchChargePileInfo(String pileCode, String type) {
        // The charging calls build on trinityParams rather than stdParams, so their base fields
        // differ from the rest of this class.
        TreeMap<String, String> params = trinityParams("getChargePileInfo");
        params.put("pilecode", RequestParams.emptyIfNull(pileCode));
        params.put("type", RequestParams.emptyIfNull(type));
        return apiService.fetchChargePile(sign(params));
    }

    /**
     * 当前充电订单
     */
    public Observable<ChargingOrderInfo> getChargingOrder() {
        return apiService.fetchChargingOrder(sign(trinityParams("getChargingOrder")));
    }

    /**
     * 结束充电
     */
    public Observable<ResBase> endCharging(String orderNo) {
        TreeMap<String, String> params = trinityParams("endCharging");
        // orderNo names the order to stop.
        params.put("orderno", RequestParams.emptyIfNull(orderNo));
        return apiService.fetchBaseOne(sign(params));
    }

    // endregion
}
