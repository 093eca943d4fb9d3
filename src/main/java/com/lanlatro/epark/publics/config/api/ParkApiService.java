/*
 * Declares the Retrofit interface for the app's server calls. Each method turns a TreeMap of query
 * parameters into an HTTP request and returns an RxJava Observable of the reply, converted to the
 * declared type. Every GET targets DATA_PATH, so two GET methods differ on the wire only in the
 * map entries and in whether Retrofit treats those entries as already URL-encoded. The two
 * multipart POSTs send a file part instead.
 */
package com.lanlatro.epark.publics.config.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.LoginRegisterInfo;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.invoice.entity.InvoiceDetail;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedApplyResultInfo;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.entity.ResReservedCheckInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.entity.ResReservedRecord;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.bean.PhotoInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime. Each subscription to a returned Observable
 * sends its own request, so subscribing twice calls the server twice.
 */
public interface ParkApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path: a base
     * path of /x/ gives /x/data. A leading slash would replace /x/ instead.
     */
    String DATA_PATH = "data";

    /**
     * This map is not marked encoded, so Retrofit percent-encodes each key and value. A null map,
     * or a null value inside it, makes Retrofit fail the call with an IllegalArgumentException
     * instead of sending it.
     */
    @GET(DATA_PATH)
    Observable<ResPark> fetchPark(@QueryMap TreeMap<String, String> dataMap);

    /**
     * Has the same path, encoding and response type as fetchPark, so for an equal map the two send
     * identical requests.
     */
    @GET(DATA_PATH)
    Observable<ResPark> fetchParkAlt(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 获取停车场详细API接口
     */
    @GET(DATA_PATH)
    Observable<ResPark> fetchParkEncoded(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 获取优惠价格API接口
     */
    @GET(DATA_PATH)
    Observable<ResParkPrice> fetchParkPrice(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 检查手机号API接口
     */
    @GET(DATA_PATH)
    Observable<CheckPhoneEntity> checkPhone(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 获取验证码
     */
    @GET(DATA_PATH)
    Observable<GetSecurityCodeModel> fetchSecurityCode(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 获取登录注册信息API接口
     */
    @GET(DATA_PATH)
    Observable<LoginRegisterInfo> fetchLoginRegister(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 登录注册接口
     */
    @GET(DATA_PATH)
    Observable<LoginRegisterInfo> loginRegister(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * Shares LoginRegisterInfo with fetchLoginRegister and loginRegister but takes raw values. A
     * value holding %2B is sent as %252B here, while the two encoded methods send %2B unchanged.
     */
    @GET(DATA_PATH)
    Observable<LoginRegisterInfo> fetchLoginRegisterPlain(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 检测版本更新API接口
     */
    @GET(DATA_PATH)
    Observable<ResAppUpdate> fetchAppUpdate(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * Converts the reply into ResBase itself. fetchBaseList, fetchBaseFourth, fetchBaseSixth,
     * fetchBaseEleventh, fetchBaseResponse and sendDataRequest also let Retrofit encode their
     * maps, so all of them build the same request from an equal map.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseOne(@QueryMap TreeMap<String, String> dataMap);

    /**
     * Reads the map as already encoded, like fetchBaseThird, fetchBaseFifth, fetchBaseAlt,
     * fetchBaseSeventh through fetchBaseTenth and fetchBaseEncoded. These methods differ from the
     * plain ResBase methods only for values holding characters that Retrofit would otherwise
     * encode.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseSecond(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * Emits a single ResBase, not a ResBaseList. The parameter name, paramsMap or dataMap, has no
     * effect on the request.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseList(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * A map of {b=2, a=1} is written as a=1&b=2, because the TreeMap hands Retrofit its entries in
     * ascending key order.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseThird(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //上传文件
    @Multipart
    @POST("./")
    Observable<ResBase> uploadFile(@QueryMap(encoded = true) TreeMap<String, String> paramsMap, @Part MultipartBody.Part file);

    @Multipart
    @POST("")
    Observable<ResBase> uploadFileToUrl(@Url String url, @QueryMap(encoded = true) TreeMap<String, String> paramsMap, @Part MultipartBody.Part file);

    //获取车辆绑定列表
    @GET(DATA_PATH)
    Observable<BindCarModel> fetchBindCar(@QueryMap TreeMap<String, String> dataMap);

    /**
     * Values are Strings, so callers convert numbers first: a page number 2 goes in as "2".
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseFourth(@QueryMap TreeMap<String, String> dataMap);

    /**
     * Existing escapes pass through as they stand: text such as %41 in a value stays an escape. A
     * caller meaning a literal percent sign must write %25 itself.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseFifth(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * An empty map is accepted and gives a request to data with no query string.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseSixth(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 验证车辆是否可用（是否欠费）
     */
    @GET(DATA_PATH)
    Observable<ResCarVeri> fetchCarVerification(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 获取信息API接口
     */
    @GET(DATA_PATH)
    Observable<ResBaseList<ResParameterInfo>> fetchParameterList(@QueryMap TreeMap<String, String> dataMap);

    //获取车辆列表
    @GET(DATA_PATH)
    Observable<ResCarPlateList> fetchCarPlateList(@QueryMap TreeMap<String, String> dataMap);

    //回收订单详情
    @GET(DATA_PATH)
    Observable<ResBackDetail> fetchBackDetail(@QueryMap TreeMap<String, String> paramsMap);

    //充值额
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> fetchRechargeSubMoney(@QueryMap TreeMap<String, String> paramsMap);

    //受限额
    @GET(DATA_PATH)
    Observable<ResLimitRecharge> fetchLimitRecharge(@QueryMap TreeMap<String, String> paramsMap);

    //获取车入场信息
    @GET(DATA_PATH)
    Observable<ResCarLifeListInfo> fetchCarLifeDetail(@QueryMap TreeMap<String, String> paramsMap);

    //获取订单列表
    @GET(DATA_PATH)
    Observable<ResBaseList<ResOrderInfo>> fetchOrderList(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取停车记录列表
    @GET(DATA_PATH)
    Observable<ResBaseList<StopRecodeInfoNew>> fetchStopRecordList(@QueryMap TreeMap<String, String> paramsMap);

    //获取车入场信息
    @GET(DATA_PATH)
    Observable<ResCarLifeDetailtInfo> fetchCarLifeDetailAlt(@QueryMap TreeMap<String, String> paramsMap);

    //获取车在场信息
    @GET(DATA_PATH)
    Observable<ResCarLifeDetailtInfo> fetchCarLifeDetailAltTwo(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Keys are ordered by String.compareTo, so uppercase sorts before lowercase: {a=1, B=2} is
     * written as B=2&a=1.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseAlt(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    //查询支付结果
    @GET(DATA_PATH)
    Observable<PayResultInfo> fetchPayResult(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //公路 获取默认近场车场数据
    @GET(DATA_PATH)
    Observable<RoadDataModel> fetchRoadData(@QueryMap TreeMap<String, String> dataMap);

    //获取充值信息
    @GET(DATA_PATH)
    Observable<ResRechargeRecord> fetchRechargeRecord(@QueryMap TreeMap<String, String> paramsMap);

    //赠送账户余额
    @GET(DATA_PATH)
    Observable<ResContributeRecord> fetchContributeRecord(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取回收的车辆记录
    @GET(DATA_PATH)
    Observable<ResBackRecord> fetchBackRecord(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取回收的车辆记录
    @GET(DATA_PATH)
    Observable<ResBackRecord> fetchBackRecordAlt(@QueryMap TreeMap<String, String> paramsMap);

    //获取用户信息
    @GET(DATA_PATH)
    Observable<UserModel> fetchUser(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * The encoded flag covers keys as well as values, so %XX sequences in keys are also left
     * untouched.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseSeventh(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //停车记录详情
    @GET(DATA_PATH)
    Observable<ParkInfoModel> fetchParkInfo(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //车辆生活 获取欠费停车记录
    @GET(DATA_PATH)
    Observable<ResArrearsRecord> fetchArrearsRecord(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * For an equal map this sends exactly what fetchBaseSeventh sends, and both emit a ResBase.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseEighth(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取自动缴费状态
    @GET(DATA_PATH)
    Observable<ResAutoPay> fetchAutoPay(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //设置自动缴费状态
    @GET(DATA_PATH)
    Observable<ResAutoPay> fetchAutoPayAlt(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    /**
     * Retrofit keeps the map and reads it only when the request is built, which happens on
     * subscription. Changes made to the map between this call and subscribing are therefore sent.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseNinth(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //停车记录
    @GET(DATA_PATH)
    Observable<ResBaseList<StopRecodeInfoNew>> fetchStopRecordPage(@QueryMap TreeMap<String, String> paramsMap);

    //充电记录
    @GET(DATA_PATH)
    Observable<ResBaseList<ChargeRecodeInfoNew>> fetchChargeRecordList(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * A successful reply makes the Observable emit one converted item and then complete. A failure
     * arrives as onError, and a non-2xx status arrives as an HttpException.
     */
    @GET(DATA_PATH)
    Observable<ResPromotionMultiEntity> fetchPromotion(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    /**
     * Builds the same encoded request as fetchBaseNinth and fetchBaseEncoded, so choosing among
     * them changes neither the URL nor the ResBase result.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseTenth(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //充电类型   电桩列表
    @GET(DATA_PATH)
    Observable<ResChargePileInfo> fetchChargePile(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    /**
     * Takes an unencoded map, while fetchChargePile and fetchNearInfo take encoded maps. Values
     * passed here must not be pre-encoded, or they are encoded twice.
     */
    @GET(DATA_PATH)
    Observable<ChargeBerthModel> fetchChargeBerth(@QueryMap TreeMap<String, String> paramsMap);

    //充电信息获取
    @GET(DATA_PATH)
    Observable<NearInfoData> fetchNearInfo(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //历史订单
    @GET(DATA_PATH)
    Observable<NearInfoData> fetchNearInfoAlt(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //历史订单
    @GET(DATA_PATH)
    Observable<NearInfoData> fetchNearInfoBeta(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    /**
     * Returns NearInfo from a raw map, whereas fetchNearInfo, fetchNearInfoAlt and
     * fetchNearInfoBeta return NearInfoData from encoded maps.
     */
    @GET(DATA_PATH)
    Observable<NearInfo> fetchNear(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Like every GET here it sends no body, so every parameter, however long, travels in the URL.
     */
    @GET(DATA_PATH)
    Observable<ResBerthRecord> fetchBerthRecord(@QueryMap TreeMap<String, String> paramsMap);

    //搜索停车点
    @GET(DATA_PATH)
    Observable<ResBaseList<SearchResultEntity>> fetchSearchResult(@QueryMap TreeMap<String, String> paramsMap);

    //优惠券列表
    @GET(DATA_PATH)
    Observable<ResCouponList> fetchCouponList(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //月租卡 区间
    @GET(DATA_PATH)
    Observable<ResCardSectionModel> fetchCardSection(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //月租卡结果
    @GET(DATA_PATH)
    Observable<ResCardApplyResult> fetchCardApplyResult(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //月租卡详情(查询包月订单详情)
    @GET(DATA_PATH)
    Observable<ResMonthCardInfo> fetchMonthCardInfo(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //月租卡列表
    @GET(DATA_PATH)
    Observable<ResMonthCardList> fetchMonthCardList(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取电子发票记录
    @GET(DATA_PATH)
    Observable<ResElectronicInvoiceList> fetchElectronicInvoiceList(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取当前用户全部反馈列表
    @GET(DATA_PATH)
    Observable<ResBaseList<ResFeedbackInfo>> fetchFeedbackList(@QueryMap TreeMap<String, String> paramsMap);

    //意见反馈
    @GET(DATA_PATH)
    Observable<ResFeedbackInfo> fetchFeedback(@QueryMap TreeMap<String, String> paramsMap);

    //车辆服务
    @GET(DATA_PATH)
    Observable<ResCarServicesData> fetchCarServices(@QueryMap TreeMap<String, String> paramsMap);

    //车辆违章信息查询接口
    @GET(DATA_PATH)
    Observable<ResViolationInquiryEntity> fetchViolationInquiry(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //获取电子发票付款记录
    @GET(DATA_PATH)
    Observable<ResEleInvoiceRecordList> fetchEleInvoiceRecordList(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    /**
     * A value of 50%25 is sent as 50%2525 here but as 50%25 through fetchBaseEncoded.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseEleventh(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Sends the same request as fetchBaseEleventh for an equal map. Each returned Observable is
     * independent, so subscribing to both sends two requests.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseResponse(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Is a GET with query parameters and no body, the same as the fetch methods, and emits a
     * ResBase.
     */
    @GET(DATA_PATH)
    Observable<ResBase> sendDataRequest(@QueryMap TreeMap<String, String> paramsMap);

    //获取优惠记录列表
    @GET(DATA_PATH)
    Observable<ResDiscount> fetchDiscount(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * 获取月流程优惠记录列表
     */
    @GET(DATA_PATH)
    Observable<ResBaseList<ResDiscountDataEntity>> fetchDiscountList(@QueryMap TreeMap<String, String> dataMap);

    /**
     * ResBaseList is given no element type here, unlike fetchParameterList, so the converter is
     * not told what the items are and the caller receives them untyped.
     */
    @GET(DATA_PATH)
    Observable<ResBaseList> fetchRawList(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 获取预约api接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedStopInfo> fetchReservedStop(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约申请接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedApplyInfo> fetchReservedApply(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约详情接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedDetailInfo> fetchReservedDetail(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约验证接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedCheckInfo> fetchReservedCheck(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约取消接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedCancelInfo> fetchReservedCancel(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约支付结果接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedApplyResultInfo> fetchReservedApplyResult(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * 预约记录接口
     */
    @GET(DATA_PATH)
    Observable<ResReservedRecord> fetchReservedRecord(@QueryMap TreeMap<String, String> dataMap);

    /**
     * 获取发票记录列表
     */
    @GET(DATA_PATH)
    Observable<ResInvoiceDetailEntity> fetchInvoiceDetail(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    @GET(DATA_PATH)
    Observable<PhotoInfo> fetchPhoto(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    //获取用户信息
    @GET(DATA_PATH)
    Observable<BaseInfoModel> fetchBaseInfo(@QueryMap TreeMap<String, String> paramsMap);

    //获取城市
    @GET(DATA_PATH)
    Observable<SelectCityEntity> fetchSelectCity(@QueryMap TreeMap<String, String> paramsMap);

    //获取用户协议
    @GET(DATA_PATH)
    Observable<UserProtocolEntity> fetchUserProtocol(@QueryMap TreeMap<String, String> paramsMap);

    //获取用户消费项
    @GET(DATA_PATH)
    Observable<ResBaseList<ParkConsuInfo>> fetchConsumeList(@QueryMap TreeMap<String, String> paramsMap);

    //获取停放车辆信息
    @GET(DATA_PATH)
    Observable<ScanDetailEntity> fetchScanDetail(@QueryMap TreeMap<String, String> paramsMap);

    //查询停车信息
    @GET(DATA_PATH)
    Observable<ParkingOrderInfoModel> fetchParkingOrder(@QueryMap TreeMap<String, String> paramsMap);

    //查询停车场内停车信息
    @GET(DATA_PATH)
    Observable<ParkingLotOrderInfoModel> fetchParkingLotOrder(@QueryMap TreeMap<String, String> paramsMap);

    //查询充电信息
    @GET(DATA_PATH)
    Observable<ChargingOrderInfo> fetchChargingOrder(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Differs from fetchParkingOrder only in its name, so both send the same request and emit a
     * ParkingOrderInfoModel.
     */
    @GET(DATA_PATH)
    Observable<ParkingOrderInfoModel> fetchParkingOrderAlt(@QueryMap TreeMap<String, String> paramsMap);

    //发票记录
    @GET(DATA_PATH)
    Observable<InvoiceDetail> fetchInvoiceDetailAlt(@QueryMap(encoded = true) TreeMap<String, String> paramsMap);

    //注销账户明细
    @GET(DATA_PATH)
    Observable<LogoffInfo> fetchLogoffInfo(@QueryMap TreeMap<String, String> paramsMap);

    //注销账户明细
    @GET(DATA_PATH)
    Observable<LogoffInfo> fetchLogoffInfoAlt(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Matches fetchBaseSecond. Values already passed through URLEncoder belong with this group,
     * because the plain group would encode them a second time.
     */
    @GET(DATA_PATH)
    Observable<ResBase> fetchBaseEncoded(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * Four methods return ResRechargeSubMoney. This one and fetchRechargeSubMoney hand raw values
     * to Retrofit to encode, while fetchRechargeSubMoneyEncoded and fetchRechargeSubMoneyAlt pass
     * their values through as already encoded.
     */
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> fetchRechargeSubMoneyPlain(@QueryMap TreeMap<String, String> dataMap);

    /**
     * A value of a%20b is sent unchanged here, but as a%2520b through fetchRechargeSubMoneyPlain.
     */
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> fetchRechargeSubMoneyEncoded(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

    /**
     * Has the same signature as fetchRechargeSubMoneyEncoded, so an equal map gives the same
     * request through either.
     */
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> fetchRechargeSubMoneyAlt(@QueryMap(encoded = true) TreeMap<String, String> dataMap);

}
