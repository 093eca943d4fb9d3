/*
 * Reply listing invoiceable orders, adding a description of the amount plus the district's id and
 * name.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 可开票订单列表：data 为按月分组的订单（或城区），description 为开票金额说明
 */
public class ResElectronicInvoiceList extends ResBaseList<ResElectronicInvoiceEntity> {

    public String description;// 开票金额说明
    public String cantonid;// 城区ID
    public String cantonname;// 城区名称
}
