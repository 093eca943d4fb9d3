/*
 * Holds the app's feature switches: plain boolean flags set from configuration and read through
 * getters, plus derived checks. Several checks ignore the fields and instead read the global
 * configuration from ConfigureLoader.getConfigure(). They look up an item by flag in the home
 * shortcut list or the mine item list and return that item's isShow(). Parking features have two
 * layers, support and open, which the isSupportAndOpen methods combine and the two single-item
 * checks count. Results reflect whatever configuration is loaded at call time.
 */
package com.lanlatro.epark.configure.model;

import com.lanlatro.epark.configure.ConfigureLoader;

import java.util.List;

/**
 * Every flag starts false except supportRoadParkingInvoice and showNotOpenPrompt, which start
 * true, so those two stay on unless a setter turns them off.
 */
public class SupportConfigure {

    /**
     * 是否需要贡献
     */
    private boolean needContribute = false;
    /**
     * 是否需要分区开票
     */
    private boolean needDivideInvoiceArea = false;
    /**
     * 是否需要图形验证码
     **/
    private boolean needGraphicVeriCode = false;
    /**
     * 首次停车优惠
     **/
    private boolean firstStopDiscount = false;
    /**
     * 是否删除停车记录
     **/
    private boolean deleteStopRecord = false;
    /**
     * 是否支持路外停车记录开票
     **/
    private boolean supportParkingLotInvoice = false;
    /**
     * 是否支持路内停车记录开票
     **/
    private boolean supportRoadParkingInvoice = true;
    /**
     * 是否支持停车车牌标记
     **/
    private boolean supportRoadParkingPlate = false;
    /**
     * 是否支持注销
     **/
    private boolean supportLogoff = false;

    /**
     * 支持路内停车
     */
    private boolean supportRoadParking = false;
    /**
     * 支持路外停车
     */
    private boolean supportParkingLot = false;
    /**
     * 支持停车充电
     */
    private boolean supportCharging = false;
    /**
     * 路内停车开启
     **/
    private boolean openRoadParking = false;
    /**
     * 路外停车开启
     **/
    private boolean openParkingLot = false;
    /**
     * 停车充电开启
     **/
    private boolean openCharging = false;
    /**
     * 显示该功能未开通提示
     **/
    private boolean showNotOpenPrompt = true;

    //-------------------------------------------配置-----------------------------------------------------

    public void setNeedContribute(boolean needContribute) {
        this.needContribute = needContribute;
    }

    public void setNeedDivideInvoiceArea(boolean needDivideInvoiceArea) {
        this.needDivideInvoiceArea = needDivideInvoiceArea;
    }

    public void setNeedGraphicVeriCode(boolean needGraphicVeriCode) {
        this.needGraphicVeriCode = needGraphicVeriCode;
    }

    public void setFirstStopDiscount(boolean firstStopDiscount) {
        this.firstStopDiscount = firstStopDiscount;
    }

    public void setDeleteStopRecord(boolean deleteStopRecord) {
        this.deleteStopRecord = deleteStopRecord;
    }

    public void setSupportRoadParkingInvoice(boolean supportRoadParkingInvoice) {
        this.supportRoadParkingInvoice = supportRoadParkingInvoice;
    }

    public void setSupportParkingLotInvoice(boolean supportParkingLotInvoice) {
        this.supportParkingLotInvoice = supportParkingLotInvoice;
    }

    public void setSupportRoadParkingPlate(boolean supportRoadParkingPlate) {
        this.supportRoadParkingPlate = supportRoadParkingPlate;
    }

    public void setSupportLogoff(boolean supportLogoff) {
        this.supportLogoff = supportLogoff;
    }

    //-------------------------------------------是否支持-----------------------------------------------------

    public boolean isNeedContribute() {
        return needContribute;
    }

    public boolean isNeedDivideInvoiceArea() {
        return needDivideInvoiceArea;
    }

    public boolean isNeedGraphicVeriCode() {
        return needGraphicVeriCode;
    }

    public boolean isFirstStopDiscount() {
        return firstStopDiscount;
    }

    public boolean isDeleteStopRecord() {
        return deleteStopRecord;
    }

    public boolean isSupportParkingLotInvoice() {
        return supportParkingLotInvoice;
    }

    public boolean isSupportRoadParkingInvoice() {
        return supportRoadParkingInvoice;
    }

    public boolean isSupportRoadParkingPlate() {
        return supportRoadParkingPlate;
    }

    public boolean isSupportLogoff() {
        return supportLogoff;
    }

    /**
     * Reads the global home configuration rather than this object's fields. The reserved item is
     * looked up only in the shortcut list, so an ITEM_HOME_PARK_RESERVED entry anywhere else does
     * not count.
     */
    public boolean isParkReserved() {
        HomeConfigure home = ConfigureLoader.getConfigure().getHome();
        if (home != null) {
            List<ItemConfigure> shortcutList = home.getShortcutList();
            // The method returns false when the home configuration, the shortcut list or the item
            // is missing, or when the list is empty, so absent configuration means the feature is
            // off.
            if (shortcutList != null && !shortcutList.isEmpty()) {
                ItemConfigure item = home.getItemConfigure(shortcutList, "ITEM_HOME_PARK_RESERVED");
                if (item != null) {
                    return item.isShow();
                }
            }
        }
        return false;
    }

    public boolean isCoupon() {
        // Searches the mine configuration's own item list through the one-argument lookup; the
        // variable named home holds the mine configuration. The result is false when the mine
        // configuration or the coupon item is missing.
        MineConfigure home = ConfigureLoader.getConfigure().getMine();
        if (home != null) {
            ItemConfigure configure = home.getItemConfigure("ITEM_MINE_COUPON");
            if (configure != null) {
                return configure.isShow();
            }
        }
        return false;
    }

    public boolean isDiscount() {
        // Follows the same pattern as isCoupon, keyed on ITEM_MINE_DISCOUNT, and is false when the
        // item or the mine configuration is absent.
        MineConfigure home = ConfigureLoader.getConfigure().getMine();
        if (home != null) {
            ItemConfigure configure = home.getItemConfigure("ITEM_MINE_DISCOUNT");
            if (configure != null) {
                return configure.isShow();
            }
        }
        return false;
    }

    /**
     * 是否有钱包
     */
    public boolean hasWallet() {

        // True only when the mine configuration has an ITEM_MINE_WALLET item marked shown.
        MineConfigure home = ConfigureLoader.getConfigure().getMine();
        if (home != null) {
            ItemConfigure configure = home.getItemConfigure("ITEM_MINE_WALLET");
            if (configure != null) {
                return configure.isShow();
            }
        }
        return false;
    }

    public boolean hasQuickRecharge() {
        // Mirrors isParkReserved, but for ITEM_HOME_QUICK_RECHARGE in the home shortcut list.
        HomeConfigure home = ConfigureLoader.getConfigure().getHome();
        if (home != null) {
            List<ItemConfigure> shortcutList = home.getShortcutList();
            if (shortcutList != null && !shortcutList.isEmpty()) {
                ItemConfigure item = home.getItemConfigure(shortcutList, "ITEM_HOME_QUICK_RECHARGE");
                if (item != null) {
                    return item.isShow();
                }
            }
        }
        return false;
    }

    public boolean isSupportRecharge() {
        // Recharge is available through either entry point; for example, a shown wallet with no
        // quick-recharge item still gives true. hasQuickRecharge runs first, and when it is true
        // the wallet lookup is skipped.
        return hasQuickRecharge() || hasWallet();
    }

    public void setSupportRoadParking(boolean supportRoadParking) {
        this.supportRoadParking = supportRoadParking;
    }

    public void setSupportParkingLot(boolean supportParkingLot) {
        this.supportParkingLot = supportParkingLot;
    }

    public void setSupportCharging(boolean supportCharging) {
        this.supportCharging = supportCharging;
    }

    public void setOpenRoadParking(boolean openRoadParking) {
        this.openRoadParking = openRoadParking;
    }

    public void setOpenParkingLot(boolean openParkingLot) {
        this.openParkingLot = openParkingLot;
    }

    public void setOpenCharging(boolean openCharging) {
        this.openCharging = openCharging;
    }

    public void setShowNotOpenPrompt(boolean showNotOpenPrompt) {
        this.showNotOpenPrompt = showNotOpenPrompt;
    }

    public boolean isSupportRoadParking() {
        return supportRoadParking;
    }

    public boolean isSupportParkingLot() {
        return supportParkingLot;
    }

    public boolean isSupportCharging() {
        return supportCharging;
    }

//----------------------------------------是否开通-----------------------------------------------------

    public boolean isOpenRoadParking() {
        return openRoadParking;
    }

    public boolean isOpenParkingLot() {
        return openParkingLot;
    }

    public boolean isOpenCharging() {
        return openCharging;
    }

    //----------------------------------------显示控制-----------------------------------------------------


    public boolean isShowNotOpenPrompt() {
        return showNotOpenPrompt;
    }


    public boolean isSupportAndOpenRoadParking() {
        // A parking type counts as usable only when both its support flag and its open flag are
        // true; open without support gives false.
        return isSupportRoadParking() && isOpenRoadParking();
    }

    public boolean isSupportAndOpenParkingLot() {
        return isSupportParkingLot() && isOpenParkingLot();
    }

    public boolean isSupportAndOpenCharging() {
        return isSupportCharging() && isOpenCharging();
    }

    /**
     * 是否没有支持或者仅有一项支持
     */
    public boolean isNoSupportOrOnlySingle() {
        boolean supportRoadParking = isSupportRoadParking();
        boolean supportParkingLot = isSupportParkingLot();
        boolean supportCharging = isSupportCharging();
        boolean noSupport = !supportRoadParking && !supportParkingLot && !supportCharging;

        // With nothing supported, count stays 0 and noSupport already makes the result true.
        // Example: road and lot supported but not charging gives count 2 and result false, while
        // only charging supported gives count 1 and result true.
        int count = 0;
        if (!noSupport) {
            if (supportRoadParking) {
                count++;
            }
            if (supportParkingLot) {
                count++;
            }
            if (supportCharging) {
                count++;
            }
        }
        return noSupport || count <= 1;
    }

    /**
     * 是否没有开通或者仅有一项开通
     */
    public boolean isNoOpenOrOnlySingle() {
        // Counts the combined support-and-open results, so a type that is open but not supported
        // is not counted. Example: road supported and open, lot supported but closed, and charging
        // open but unsupported give count 1 and result true.
        boolean supportRoadParking = isSupportAndOpenRoadParking();
        boolean supportParkingLot = isSupportAndOpenParkingLot();
        boolean supportCharging = isSupportAndOpenCharging();
        boolean noSupport = !supportRoadParking && !supportParkingLot && !supportCharging;

        int count = 0;
        if (!noSupport) {
            if (supportRoadParking) {
                count++;
            }
            if (supportParkingLot) {
                count++;
            }
            if (supportCharging) {
                count++;
            }
        }
        return noSupport || count <= 1;
    }
}
