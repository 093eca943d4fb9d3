/*
 * Configuration model for payment methods. It holds the inherited list of methods and the default
 * method for paying and for recharging. It also holds whether each default must be selected every
 * time instead of the previous choice. All of these are plain fields with accessors, so the class
 * only stores the values.
 */
package com.lanlatro.epark.configure.model;

/**
 * 支付方式配置，list 为各支付方式（ITEM_PAY_*）
 */
public class PayConfigure extends ItemListConfigure {

    /**
     * 默认支付方式
     **/
    private String defaultPay;
    /**
     * 默认充值方式
     **/
    private String defaultRecharge;
    /**
     * 支付时总是选中默认方式（不沿用上次的选择）
     **/
    private boolean forceDefaultPay;
    /**
     * 充值时总是选中默认方式（不沿用上次的选择）
     **/
    private boolean forceDefaultRecharge;

    public String getDefaultPay() {
        return defaultPay;
    }

    public void setDefaultPay(String defaultPay) {
        this.defaultPay = defaultPay;
    }

    public String getDefaultRecharge() {
        return defaultRecharge;
    }

    public void setDefaultRecharge(String defaultRecharge) {
        this.defaultRecharge = defaultRecharge;
    }

    public boolean isForceDefaultPay() {
        return forceDefaultPay;
    }

    public void setForceDefaultPay(boolean forceDefaultPay) {
        this.forceDefaultPay = forceDefaultPay;
    }

    public boolean isForceDefaultRecharge() {
        return forceDefaultRecharge;
    }

    public void setForceDefaultRecharge(boolean forceDefaultRecharge) {
        this.forceDefaultRecharge = forceDefaultRecharge;
    }
}
