/*
 * Translates a chosen payment option into channel, sub-type and pay-type codes, and back. The
 * one-argument constructor maps a select_type key to paytype, channel and, for bank options,
 * sub_type; the two-argument constructor starts from channel and sub-type codes and recovers
 * select_type. isUsable and isThirdPay read the resulting fields, and casetype records the payment
 * scene, starting at 1.
 */
package com.lanlatro.epark.http.mode;

/**
 * 聚合支付 参数
 */

public class MultiPayInfo {

    /**
     * type
     */
    public static final String TYPE_OWN = "";//账户余额支付
    public static final String TYPE_CASH = "TYPE_CASH";//现金支付
    public static final String TYPE_RC="TYPE_RC";//余额支付

    public static final String TYPE_WX = "ITEM_PAY_WECHAT";//微信支付
    public static final String TYPE_ZFB ="ITEM_PAY_ALIPAY";//支付宝支付

    /**
     * 银联8类支付
     */
    public static final String TYPE_GH = "ITEM_PAY_ICBC";//工行
    public static final String TYPE_JH = "ITEM_PAY_CCB";//建行
    public static final String TYPE_XA = "ITEM_PAY_XACBANK";//邢行
    public static final String TYPE_CMB = "ITEM_PAY_CMB";//招行
    public static final String TYPE_ABC = "ITEM_PAY_ABC";//农行

    /**
     * 支付场景类型
     */
    public static int CASE_TYPE_BALANCE = 1;//余额支付
    public static int CASE_TYPE_THIRD = 2;//第三方支付
    public static int CASE_TYPE_BOTH = 3;//都支持
    public static int CASE_TYPE_RECHARGE_CARD = 4;//充值卡

    /**
     * Both constructors reset this to 1, so another scene must be set afterwards through
     * setPaySceneType.
     */
    private int casetype=1;//支付方式场景类型

    public String select_type;//选择的支付类型

    public MultiPayInfo(String select_type){
        this.casetype=1;
        this.select_type = select_type;
        // select_type must be non-null, since a switch on a null string throws
        // NullPointerException. Example: TYPE_GH sets paytype "8", channel "5" and sub_type "3",
        // and passing "5" and "3" to the other constructor gives TYPE_GH back. TYPE_CASH keeps
        // select_type but sets no codes, so isUsable is true and isThirdPay false.
        switch (select_type){
            case "TYPE_OWN":
                paytype = "1";//自有账户支付
                break;
            case TYPE_CASH:
                break;
            case TYPE_WX:
                paytype = "3";//微信支付
                channel="3";
                break;
            case TYPE_ZFB:
                paytype = "4";//支付宝支付
                channel="1";
                break;
            case TYPE_GH:
                paytype = "8";//银联
                channel="5";//子渠道为BOC
                sub_type="3";//表示ICBC
                break;
            case TYPE_JH:
                paytype = "8";//银联
                channel="5";//子渠道为BOC
                sub_type="4";//表示CCB
                break;
            case TYPE_XA:
                paytype = "8";//银联
                channel="5";
                sub_type="27";//表示CNCB
                break;

            case TYPE_CMB:
                paytype = "8";//银联
                channel="5";//子渠道为BOC
                sub_type="2";//表示CMB
                break;
            case TYPE_ABC:
                paytype = "8";//银联
                channel="5";//子渠道为BOC
                sub_type="5";//表示ABC
                break;
            case TYPE_RC:
                // Sets paytype without a channel, so isThirdPay stays false for this option.
                paytype = "20";//充值卡支付
                break;
            default:
                // An unknown key clears select_type, so isUsable reports false, and paytype and
                // channel stay null.
                this.select_type = null;
                break;
        }
    }

    /**
     * theFirstChannel渠道
     */
    public String channel;

    /**
     * 子渠道
     */
    public String sub_type;

    /**
     * 车场会员支付
     */
    public String paytype;

    /**
     * 第二个构造方法
     * @param theFirstChannel---第一层渠道
     * @param theSecondSubTpe---第二层渠道
     */
    public MultiPayInfo(String theFirstChannel,String theSecondSubTpe){
        this.casetype=1;
        channel=theFirstChannel;
        // channel must be non-null; a channel other than "3", "1" or "5" leaves select_type and
        // paytype null.
        switch (channel){
            case "3":
                select_type = TYPE_WX;//微信支付
                paytype = "3";
                break;
            case "1":
                select_type = TYPE_ZFB;//支付宝支付
                paytype = "4";
                break;
            case "5":
                sub_type=theSecondSubTpe;//子渠道
                paytype = "8";//银联
                // The bank code is first mapped to an index, then the index to the select_type
                // key; an unknown code keeps -1, so select_type stays null while paytype "8" and
                // sub_type remain set. sub_type must be non-null for its switch.
                int subType = -1;
                switch (sub_type){
                    case "2":
                        subType=2;
                        break;
                    case "3":
                        subType=0;
                        break;
                    case "4":
                        subType=1;
                        break;
                    case "5":
                        subType=3;
                        break;
                    case "27":
                        subType=4;
                        break;
                }
                switch (subType) {
                    case 0:
                        select_type = TYPE_GH;//工行
                        break;
                    case 1:
                        select_type = TYPE_JH;//建行
                        break;
                    case 2:
                        select_type = TYPE_CMB;//招行
                        break;
                    case 3:
                        select_type = TYPE_ABC;//农行
                        break;
                    case 4:
                        select_type = TYPE_XA;//邢行
                        break;
                }
                break;
        }

    }


    public String getSelectType() {
        return select_type;
    }

    /**
     * @return true if select type is successful
     */
    public boolean isUsable() {
        return select_type != null;
    }

    /**
     * @return true if select type belongs to any of three 3rd channels,eg:WX,ZFB,UNION
     */
    public boolean isThirdPay() {
        // Needs both codes, so in the first constructor only TYPE_WX, TYPE_ZFB and the bank
        // options qualify; in the second, any of the three recognized channels makes it true, even
        // when select_type stayed null.
        return paytype!=null&&channel!=null;
    }

    public void setPaySceneType(int casetype){
        this.casetype=casetype;
    }

    public int getCaseType(){
        return casetype;
    }
}
