/*
 * Parking lot detail response. The lot's data sits in the nested DataEntity, and parkbeepic gives
 * the host that picture paths are served under. DataEntity and TimepriceEntity are Serializable,
 * so an instance can be put into an Intent extra or a Bundle. Offers reuse RoadDataModel's
 * discount type.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场详情
 */
public class ParkInfoModel extends ResBase {

    private DataEntity data;
    /**
     * 停车场图片所在的域名
     */
    private String parkbeepic;

    public DataEntity getData() {
        return data;
    }

    public String getParkbeepic() {
        return parkbeepic;
    }

    public static class DataEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String chargerule;// 收费规则
        private String picture;// 图片路径
        /**
         * Held as a string, so compare it with "2" rather than parsing it as a number.
         */
        private String reformstatus;// 信息采集状态，"2" 停止采集
        /**
         * Reuses RoadDataModel.DataEntity.DiscountInfo, so roadside and lot offers share one type.
         */
        public List<RoadDataModel.DataEntity.DiscountInfo> activitydetails;// 优惠活动
        public String plosourcetype;// 数据来源，"4" 只显示收费规则
        /**
         * Both rest and total arrive as strings and must be parsed before any arithmetic.
         */
        private String rest;// 空位数
        private String total;// 总位数
        private String address;
        /**
         * Each entry pairs a time span with its price, both as display text.
         */
        private List<TimepriceEntity> timeprice;// 分时段价格

        public String getId() {
            return id;
        }

        public String getChargerule() {
            return chargerule;
        }

        public String getPicture() {
            return picture;
        }

        public String getReformstatus() {
            return reformstatus;
        }

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        public String getAddress() {
            return address;
        }

        public List<TimepriceEntity> getTimeprice() {
            return timeprice;
        }

        public static class TimepriceEntity implements Serializable {

            private static final long serialVersionUID = 1L;

            private String time;// 时段
            private String price;// 价格

            public String getTime() {
                return time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
