/*
 * Configuration model for the About screen: the inherited item list plus the enterprise name shown
 * there.
 */
package com.lanlatro.epark.configure.model;

/**
 * 关于我们界面配置，list 为各功能项（ITEM_ABOUT_*）
 */
public class AboutConfigure extends ItemListConfigure {

    /**
     * 企业名称
     **/
    private String enterpriseName;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
