/*
 * Configuration model for the main screen's bottom tabs: the inherited item list plus the flag of
 * the tab selected by default.
 */
package com.lanlatro.epark.configure.model;

/**
 * 主界面底部Tab配置，list 为各Tab（TAB_MAIN_*）
 */
public class MainConfigure extends ItemListConfigure {

    /**
     * 默认选中的Tab标记
     **/
    private String defaultTab;

    public String getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }
}
