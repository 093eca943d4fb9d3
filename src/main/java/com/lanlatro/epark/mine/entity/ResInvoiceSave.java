/*
 * Holds the invoice details a user enters, with type "1" for a person and "2" for a company, and
 * implements Serializable so Java serialization can write and read it.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * Desc 发票信息保存的实体
 */
public class ResInvoiceSave implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public String type;// 1：个人；2：单位
    public String companyName;// 单位名称
    public String companyCode;// 单位识别码
    public String personName;// 个人名称
    public String userEmail;// 用户email
    public String phoneNumber;// 手机号码
    public String companyAddress;// 单位地址

    @Override
    public String toString() {
        return "ResInvoiceSave{" +
                "type='" + type + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                '}';
    }
}
