/*
 * Maps a string flag for a tab, home item, personal-page item or payment method to the drawable or
 * mipmap resource id used as its icon. The single method is stateless. Callers pass a flag read
 * from configuration and get back either a resource id or 0 when the flag is null or not listed.
 */
package com.lanlatro.epark.configure.controls;

import android.support.annotation.DrawableRes;

import com.lanlatro.epark.pub.huangdao.R;

public class FlagControls {

    /**
     * The annotation lets lint check that callers use the returned int as a drawable resource id.
     */
    @DrawableRes
    public int getIconRes(String flag) {
        // 0 is the result for every unmatched flag. Android never assigns 0 as a resource id, so
        // callers can test for it before loading an icon.
        int resId = 0;
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException; a null flag yields 0 instead.
        if (flag == null) return resId;
        // Matching uses String.equals, so it is exact and case-sensitive; a flag with different
        // case or extra spaces falls through to 0.
        switch (flag) {
            case "TAB_MAIN_HOME":
                resId = R.drawable.home_label_home_selector;
                break;
            // The case falls through, so both tab flags resolve to the same drawable and the two
            // tabs show one shared icon.
            case "TAB_MAIN_NEAR":
            case "TAB_MAIN_SERVICE":
                resId = R.drawable.home_label_near_selector;
                break;
            case "TAB_MAIN_MINE":
                resId = R.drawable.home_label_mine_selector;
                break;

            case "ITEM_HOME_PARK_ROAD":
                resId = R.mipmap.home_park_road_ic;
                break;
            case "ITEM_HOME_PARK_LOT":
                resId = R.mipmap.home_park_lot_ic;
                break;
            case "ITEM_HOME_PARK_CHARGE":
                resId = R.mipmap.home_park_charge_ic;
                break;
            case "ITEM_HOME_QUICK_RECHARGE":
                resId = R.mipmap.home_recharge_ic;
                break;
            case "ITEM_HOME_PARK_RECORD":
                resId = R.mipmap.home_order_ic;
                break;
            case "ITEM_HOME_PAYMENT_ARREARS":
                resId = R.mipmap.home_payback_ic;
                break;
            case "ITEM_HOME_PAYMENT_OTHERS":
                resId = R.mipmap.home_topay_ic;
                break;
            case "ITEM_HOME_PAYMENT_RECORD":
                resId = R.mipmap.home_paymentrecord_ic;
                break;
            case "ITEM_HOME_ARREARS_RECORD":
                resId = R.mipmap.home_bujiao_ic;
                break;
            // This is the same mipmap as ITEM_HOME_PAYMENT_OTHERS, so these two home items show an
            // identical icon.
            case "ITEM_HOME_PARK_RESERVED":
                resId = R.mipmap.home_topay_ic;
                break;
            case "ITEM_HOME_MONTH_CARD":
                resId = R.mipmap.home_banliyuka_ic;
                break;
            case "ITEM_HOME_MORROW_RESERVED":
                resId = R.mipmap.home_yuyue_ic;
                break;
            case "ITEM_HOME_MERCHANT_SERVICES":
                resId = R.mipmap.home_merchants_ic;
                break;
            case "ITEM_HOME_CAR_SERVICES":
                resId = R.mipmap.home_car_services_ic;
                break;

            case "ITEM_MINE_WALLET":
                resId = R.mipmap.mine_wallet_icon;
                break;
            case "ITEM_MINE_MONTH_CARD":
                resId = R.mipmap.mine_yk_icon;
                break;
            case "ITEM_MINE_COUPON":
                resId = R.mipmap.mine_coupon_icon;
                break;
            case "ITEM_MINE_DISCOUNT":
                resId = R.mipmap.mine_discount_icon;
                break;
            case "ITEM_MINE_INTEGRAL":
                resId = R.mipmap.mine_integral_icon;
                break;
            case "ITEM_MINE_VIOLATION_INQUIRY":
                resId = R.mipmap.mine_violation_icon;
                break;
            case "ITEM_MINE_BIND_PLATES":
                resId = R.mipmap.mine_bind_icon;
                break;
            case "ITEM_MINE_INVOICE":
                resId = R.mipmap.mine_invoice_icon;
                break;
            case "ITEM_MINE_INVOICE_APPLY":
                resId = R.mipmap.mine_fpsl_icon;
                break;
            case "ITEM_MINE_PARK_RECORD":
                resId = R.mipmap.mine_parkingrecords_icon;
                break;
            case "ITEM_MINE_RESERVED_RECORD":
                resId = R.mipmap.mine_yuyue_icon;
                break;
            case "ITEM_MINE_OFFLINE_MAP":
                resId = R.mipmap.mine_offlinemap_icon;
                break;
            case "ITEM_MINE_OPERATION_GUID":
                resId = R.mipmap.mine_operationguide_icon;
                break;
            case "ITEM_MINE_FEEDBACK":
                resId = R.mipmap.mine_opinion_icon;
                break;
            case "ITEM_MINE_ABOUT_US":
                resId = R.mipmap.mine_about_icon;
                break;
            case "ITEM_MINE_SETTING":
                resId = R.mipmap.mine_setup_icon;
                break;

            case "ITEM_PAY_ALIPAY":
                resId = R.mipmap.public_pay_zhifubao_ic;
                break;
            case "ITEM_PAY_WECHAT":
                resId = R.mipmap.public_pay_wechat_icon;
                break;
            // Unlike the other payment entries, this one and ITEM_PAY_XACBANK resolve from
            // R.drawable rather than R.mipmap. Moving their image files to another resource folder
            // means changing the R class referenced here.
            case "ITEM_PAY_CCB":
                resId = R.drawable.icon_pay_ccb;
                break;
            case "ITEM_PAY_ICBC":
                resId = R.mipmap.public_pay_gongshang_ic;
                break;
            case "ITEM_PAY_XACBANK":
                resId = R.drawable.public_pay_xianyinhang_ic;
                break;
            case "ITEM_PAY_CMB":
                resId = R.mipmap.pub_payment_ic_zhaohang;
                break;
            case "ITEM_PAY_ABC":
                resId = R.mipmap.public_pay_nonghang_ic;
                break;
        }
        // When no case matches, resId keeps its initial 0; for example
        // getIconRes("TAB_MAIN_OTHER") returns 0.
        return resId;
    }
}
