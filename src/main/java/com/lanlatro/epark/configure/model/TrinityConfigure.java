/*
 * Answers the same parking support, open and prompt questions as the support flags, but from its
 * own item list when one is present. Whenever getList() is null, each query falls back to the
 * matching method on ConfigureLoader.getSupport2(). Otherwise the parking types are items keyed
 * TYPE_PARK_ROAD, TYPE_PARKING_LOT and TYPE_PARK_CHARGE, with isShow() read as supported and
 * isOpen() as opened. The null check comes first in every method, so an empty but non-null list
 * never falls back.
 */
package com.lanlatro.epark.configure.model;

import com.lanlatro.epark.configure.ConfigureLoader;

import java.util.List;

public class TrinityConfigure extends ItemListConfigure {

    /**
     * 显示该功能未开通提示
     **/
    private boolean showNotOpenPrompt = true;

  //----------------------------------------显示控制-----------------------------------------------------


    public void setShowNotOpenPrompt(boolean showNotOpenPrompt) {
        this.showNotOpenPrompt = showNotOpenPrompt;
    }

    public boolean isShowNotOpenPrompt() {
        // The local field, which defaults to true, is used only when a list is present. With no
        // list the global value wins, even if the setter was called.
        return getList() == null ? ConfigureLoader.getSupport2().isShowNotOpenPrompt() : showNotOpenPrompt;
    }

    //----------------------------------------是否支持-----------------------------------------------------

    public boolean isSupportRoadParking() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportRoadParking();
        }
        // A missing TYPE_PARK_ROAD item means not supported; otherwise the item's isShow() is the
        // support flag.
        ItemConfigure item = getItemConfigure("TYPE_PARK_ROAD");
        return item != null && item.isShow();
    }

    public boolean isSupportParkingLot() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportParkingLot();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARKING_LOT");
        return item != null && item.isShow();
    }

    public boolean isSupportCharging() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportCharging();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARK_CHARGE");
        return item != null && item.isShow();
    }

//----------------------------------------是否开通-----------------------------------------------------

    public boolean isOpenRoadParking() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isOpenRoadParking();
        }
        // Openness reads isOpen() on the same item, independent of isShow(), so an item can be
        // open while not shown.
        ItemConfigure item = getItemConfigure("TYPE_PARK_ROAD");
        return item != null && item.isOpen();
    }

    public boolean isOpenParkingLot() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isOpenParkingLot();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARKING_LOT");
        return item != null && item.isOpen();
    }

    public boolean isOpenCharging() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isOpenCharging();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARK_CHARGE");
        return item != null && item.isOpen();
    }


    public boolean isSupportAndOpenRoadParking() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportAndOpenRoadParking();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARK_ROAD");
        // Both flags must be set on the single item; for example, an item that is shown but closed
        // gives false.
        return item != null && item.isShow() && item.isOpen();
    }

    public boolean isSupportAndOpenParkingLot() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportAndOpenParkingLot();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARKING_LOT");
        return item != null && item.isShow() && item.isOpen();
    }

    public boolean isSupportAndOpenCharging() {
        if (getList() == null) {
            return ConfigureLoader.getSupport2().isSupportAndOpenCharging();
        }
        ItemConfigure item = getItemConfigure("TYPE_PARK_CHARGE");
        return item != null && item.isShow() && item.isOpen();
    }

    /**
     * 是否没有支持或者仅有一项支持
     */
    public boolean isNoSupportOrOnlySingle() {
        boolean noSupportOrOnlySingle = false;
        if (getList() == null) {
            noSupportOrOnlySingle = ConfigureLoader.getSupport2()
                    .isNoSupportOrOnlySingle();
        } else {
            List<ItemConfigure> list = getList();
            int count = 0;
            if (list != null
                    && !list.isEmpty()) {
                // Counts every shown item in the list, whatever its flag, not only the three
                // parking types. Example: road and lot shown with charge hidden gives count 2 and
                // result false, while an empty list gives count 0 and result true.
                for (ItemConfigure item : list) {
                    if (item.isShow()) {
                        count++;
                    }
                }
            }
            noSupportOrOnlySingle = count <= 1;
        }
        return noSupportOrOnlySingle;
    }

    /**
     * 是否没有开通或者仅有一项开通
     */
    public boolean isNoOpenOrOnlySingle() {
        boolean noOpenOrOnlySingle = false;
        if (getList() == null) {
            noOpenOrOnlySingle = ConfigureLoader.getSupport2()
                    .isNoOpenOrOnlySingle();
        } else {
            List<ItemConfigure> list = getList();
            int count = 0;
            if (list != null
                    && !list.isEmpty()) {
                for (ItemConfigure item : list) {
                    // An item counts only when it is both shown and open, matching the
                    // isSupportAndOpen checks; for example, two shown items with only one open
                    // give count 1 and result true.
                    if (item.isShow()
                            && item.isOpen()) {
                        count++;
                    }
                }
            }
            noOpenOrOnlySingle = count <= 1;
        }
        return noOpenOrOnlySingle;
    }
}
