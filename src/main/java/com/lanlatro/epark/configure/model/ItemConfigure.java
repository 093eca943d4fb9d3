/*
 * Holds one configurable entry, such as a tab, feature item or payment method, plus runtime-only
 * state: the red dot, an attached tag and a Bundle of arguments. The static getItemConfigure looks
 * an entry up by flag. getRemarksByUrlType picks the remark for the current environment, and
 * getIcon maps the flag to a drawable through the shared flag controls.
 */
package com.lanlatro.epark.configure.model;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.publics.config.UrlConfig;

import java.util.List;

/**
 * 单个配置项（底部Tab、首页/我的/关于我们的功能项、支付方式、筛选类型等）
 */
public class ItemConfigure {

    /**
     * 标记，见 ConfigKeys
     **/
    private String flag;
    /**
     * 显示名称
     **/
    private String name;
    /**
     * 备注（电话、工作时间、网址等）
     **/
    private String remark;
    /**
     * 按地址环境（UrlConfig.ENV_*）区分的备注，下标即环境类型
     **/
    private List<String> remarks;
    /**
     * 跳转意图，见 ConfigKeys.TYPE_*
     **/
    private String type;
    /**
     * 自定义类型值，-1 表示没有
     **/
    private int what = -1;
    /**
     * 占用的列数，0 表示由界面决定
     **/
    private int spanSize;
    /**
     * 版本号（不同版本使用不同布局）
     **/
    private int versionCode;
    /**
     * 是否显示（支持）
     **/
    private boolean show;
    /**
     * 是否开通
     **/
    private boolean open;
    /**
     * 下方是否有分隔
     **/
    private boolean separateDown;
    /**
     * 充值时是否显示（支付方式）
     **/
    private boolean showRecharge;
    /**
     * 支付时是否显示（支付方式）
     **/
    private boolean showPay;

    // 以下为运行时数据，不来自配置文件
    private boolean showDot;
    private Object tag;
    private Bundle bundle;

    /**
     * 在列表中按标记查找，找不到时返回 null
     */
    @Nullable
    public static ItemConfigure getItemConfigure(List<ItemConfigure> list, String flag) {
        // A null list or flag finds nothing. Otherwise the scan returns the first match, so with
        // duplicate flags later entries are never returned.
        if (list == null || flag == null) {
            return null;
        }
        for (ItemConfigure item : list) {
            // Null entries are skipped, and flag.equals keeps an item with a null flag from
            // matching.
            if (item != null && flag.equals(item.getFlag())) {
                return item;
            }
        }
        return null;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarks(List<String> remarks) {
        this.remarks = remarks;
    }

    /**
     * 当前地址环境的备注；没有按环境配置时用 remark
     */
    public String getRemarksByUrlType() {
        int urlType = UrlConfig.ENV_CURRENT;
        // Example: remarks ["a", "b"] with ENV_CURRENT 1 gives "b". With ENV_CURRENT 2, or remarks
        // unset, the single remark is used.
        if (remarks != null && urlType >= 0 && urlType < remarks.size()) {
            return remarks.get(urlType);
        }
        return remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSeparateDown() {
        return separateDown;
    }

    public void setSeparateDown(boolean separateDown) {
        this.separateDown = separateDown;
    }

    public boolean isShowRecharge() {
        return showRecharge;
    }

    public void setShowRecharge(boolean showRecharge) {
        this.showRecharge = showRecharge;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    /**
     * 图标由标记决定（FlagControls），没有对应图标时为 0
     */
    @DrawableRes
    public int getIcon() {
        // Derived from flag on each call rather than stored, so changing flag changes the icon.
        return ControlsHolder.getFlagControls().getIconRes(flag);
    }

    /**
     * 是否显示小红点（如有欠费）
     */
    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * 该项绑定的数据（如首页的新闻、活动、资讯、轮播图列表）
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 该项携带的参数，首次使用时创建
     */
    public Bundle getBundle() {
        if (bundle == null) {
            // Created on first access, so callers can put arguments without a null check and every
            // later call returns the same Bundle.
            bundle = new Bundle();
        }
        return bundle;
    }
}
