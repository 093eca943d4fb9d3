/*
 * Holds one electronic invoice record that can also carry child records in records, so the same
 * class serves both a group row and its entries; isGroupItem, set through its setter, tells the
 * two apart. Helpers map invoicestate to a color resource and read the type and state codes, where
 * invoicetype 2 means a monthly-card user and invoicestate 3 means invoiced.
 */
package com.lanlatro.epark.mine.entity;

import android.support.annotation.ColorRes;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.pub.huangdao.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Desc 电子发票记录
 */
public class ResEleInvoiceRecordEntity extends ResBase {

    @SerializedName("month")
    public String month;//月份

    @SerializedName("invoiceid")
    public String invoiceid;//发票ID

    @SerializedName("createtime")
    public String createtime;//创建时间

    @SerializedName("invoicetype")
    public int invoicetype;//发票申请类型 2：月卡用户

    @SerializedName("ordertype")
    public String ordertype;//订单类型
    @SerializedName("ordertypename")
    public String ordertypename;//名字

    @SerializedName("invoicestate")
    public int invoicestate; //发票状态

    @SerializedName("amount")
    public String amount;//金额

    @SerializedName("invoicestatename")
    public String invoicestatename;//invoicestatename

    @SerializedName("records")
    public List<ResEleInvoiceRecordEntity> records;//发票记录（子）

    public String content;//内容

    public String invoiceStatStr;//发票状态

    public String id;//id

    public String createTickStr;

    public @ColorRes
    int getStateColorId() {
        int ResId;
        // The int is turned into text for the switch; e.g. invoicestate 4 becomes "4" and picks
        // theme_orange, while 3 or any unlisted state falls through to text_02.
        switch (invoicestate + "") {
            case "1":
            case "4":
                ResId = R.color.theme_orange;
                break;
            case "2":
                ResId = R.color.theme_blue;
                break;
            default:
                ResId = R.color.text_02;
                break;
        }
        return ResId;
    }

    private boolean isGroupItem;

    public void setIsGroupItem(boolean isGroupItem) {
        this.isGroupItem = isGroupItem;
    }

    public boolean isGroupItem() {
        return isGroupItem;
    }

    public boolean isMonthUser() {
        return 2 == invoicetype;
    }

    public boolean isInvoiced() {
        return 3 == invoicestate;
    }
}
