/*
 * Serializable record of one month-card payment used for invoices, with card, area and date fields
 * kept as strings plus a local selection flag.
 */
package com.lanlatro.epark.entity;

import java.io.Serializable;

/**
 * 包名：com.lanlatro.epark.entity
 * 项目名称：Epark
 */
public class MonthCardInvoiceInfo implements Serializable {
    public String id;
    public String paytime;
    public String amount;
    public String cardcode;
    public String cardtypeid;
    public String groupname;//团体月卡名称
    public String subareaid;
    public String startdate;
    public String enddate;
    public String parkid;//路边对应停车场ID,停车场对应为0
    public String sectionname;//表示为路边或停车场名称
    public String parkname;//表示为路边或停车场名称

    public String carnumber;
    /**
     * Set only through setSelect; defaults to false.
     */
    private boolean isSelect;//是否选择

    /**
     *
     * @return true-团体月卡
     */
    public boolean isGroup(){
        // Checks presence only: any non-null groupname, even an empty one, counts as a group card.
        return groupname!=null?true:false;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 是否路边
     */
    public boolean isRoad(){
        // As with isGroup, only whether sectionname is non-null decides, not its content.
        return sectionname!=null?true:false;
    }


}
