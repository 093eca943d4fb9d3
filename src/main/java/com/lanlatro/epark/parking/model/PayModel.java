/*
 * Builds signed requests for paying parking orders, settling arrears, recharging the wallet and
 * confirming third-party payments, plus two lookups for pay-method texts and recharge tips. Every
 * request starts from params(method), fills its fields, and is passed through
 * RequestParams.signParams before the apiService call, so all fields must be in the map before
 * signing. The three payment calls share putPayInfo and return ResRechargeSubMoney; confirmPay
 * then uses the payno from such a reply.
 */
package com.lanlatro.epark.parking.model;

import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 支付：缴停车费、补缴欠费、充值，以及第三方支付完成后的确认
 */
public class PayModel extends BaseModel {

    /**
     * Standard versioned parameters with the method name under RequestParams.methodKey, in a fresh
     * TreeMap for each call so requests share no state.
     */
    private static TreeMap<String, String> params(String method) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, method);
        return params;
    }

    /**
     * 支付方式：paytype（1 余额，3 微信，4 支付宝，8 银行），第三方支付另有渠道与子渠道
     */
    private static void putPayInfo(TreeMap<String, String> params, MultiPayInfo payInfo) {
        // payInfo must be non-null because its fields are read directly. paytype is always
        // present, and channel and sub_type only when non-empty; for example, paytype "1" with an
        // empty channel sends only paytype.
        params.put("paytype", RequestParams.emptyIfNull(payInfo.paytype));
        if (!TextUtils.isEmpty(payInfo.channel)) {
            params.put("channel", payInfo.channel);
        }
        if (!TextUtils.isEmpty(payInfo.sub_type)) {
            params.put("sub_type", payInfo.sub_type);
        }
    }

    /**
     * Null or empty values leave the key out of the map entirely rather than sending an empty
     * string.
     */
    private static void putIfNotEmpty(TreeMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * 缴停车订单费用
     *
     * @param orderType  订单业务类型（PayActivity.toPayType）
     * @param sourceType 支付来源，"3" 为APP
     * @param couponNo   优惠券编号，为空时不传
     */
    public Observable<ResRechargeSubMoney> payOrder(String orderId, String comId, String berthCode, String mebId,
                                                    String orderType, String sourceType, String carPlate,
                                                    String applyDuration, String amount, String couponNo,
                                                    MultiPayInfo payInfo) {
        // orderid, ordertype, sourcetype and shouldpay are always sent, with amount going out
        // under the shouldpay key; the other order fields and the coupon are optional.
        TreeMap<String, String> params = params("payOrder");
        params.put("orderid", RequestParams.emptyIfNull(orderId));
        params.put("ordertype", RequestParams.emptyIfNull(orderType));
        params.put("sourcetype", RequestParams.emptyIfNull(sourceType));
        params.put("shouldpay", RequestParams.emptyIfNull(amount));
        putIfNotEmpty(params, "comid", comId);
        putIfNotEmpty(params, "berthcode", berthCode);
        putIfNotEmpty(params, "mebid", mebId);
        putIfNotEmpty(params, "carplate", carPlate);
        putIfNotEmpty(params, "applyduration", applyDuration);
        putIfNotEmpty(params, "couponno", couponNo);
        putPayInfo(params, payInfo);
        return apiService.fetchRechargeSubMoney(RequestParams.signParams(params));
    }

    /**
     * 补缴欠费
     */
    public Observable<ResRechargeSubMoney> payArrears(String arrearId, String orderId, String bookRecordId,
                                                      String amount, String couponNo, MultiPayInfo payInfo) {
        // arrearid and shouldpay are always sent; orderid, bookrecordid and couponno are sent only
        // when given.
        TreeMap<String, String> params = params("payArrears");
        params.put("arrearid", RequestParams.emptyIfNull(arrearId));
        params.put("shouldpay", RequestParams.emptyIfNull(amount));
        putIfNotEmpty(params, "orderid", orderId);
        putIfNotEmpty(params, "bookrecordid", bookRecordId);
        putIfNotEmpty(params, "couponno", couponNo);
        putPayInfo(params, payInfo);
        return apiService.fetchRechargeSubMoney(RequestParams.signParams(params));
    }

    /**
     * 钱包充值（只能用第三方支付）
     *
     * @param amount 金额（元）
     */
    public Observable<ResRechargeSubMoney> recharge(String amount, MultiPayInfo payInfo) {
        // Only the amount and the pay method are sent.
        TreeMap<String, String> params = params("rechargeSubmit");
        params.put("amount", RequestParams.emptyIfNull(amount));
        putPayInfo(params, payInfo);
        return apiService.fetchRechargeSubMoney(RequestParams.signParams(params));
    }

    /**
     * 第三方支付方报告支付完成后，凭流水号确认；服务端核实后入账或结清订单
     *
     * @param result 支付方的结果码，没有时为空
     */
    public Observable<ResBase> confirmPay(String payNo, String result) {
        // payno is always sent; result is sent only when the payment side gave one.
        TreeMap<String, String> params = params("confirmPay");
        params.put("payno", RequestParams.emptyIfNull(payNo));
        putIfNotEmpty(params, "result", result);
        return apiService.fetchBaseOne(RequestParams.signParams(params));
    }

    /**
     * 各支付方式的说明（名称为支付方式名称）
     */
    public Observable<ResBaseList<ResParameterInfo>> getPayParameters() {
        // Only the method name is sent, signed the same way as the other requests.
        return apiService.fetchParameterList(RequestParams.signParams(params("getPayParameters")));
    }

    /**
     * 充值提示（限额等），在 msg 中
     */
    public Observable<ResLimitRecharge> getRechargeTips() {
        return apiService.fetchLimitRecharge(RequestParams.signParams(params("getRechargeTips")));
    }
}
