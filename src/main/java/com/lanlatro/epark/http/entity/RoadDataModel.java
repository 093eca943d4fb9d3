/*
 * Roadside section response: one section with its berths and its discount texts, where each berth
 * can report whether it is vacant.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 路边停车路段数据
 */
public class RoadDataModel extends ResBase {

    public DataEntity data;

    public static class DataEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;// 路段编号
        public String name;// 路段名称
        public String address;
        /**
         * Free and total counts arrive as strings, the same as NearInfo's rest and total.
         */
        public String rest;// 空泊位数
        public String total;// 总泊位数
        public List<BerthInfo> berthinfo;// 路段的泊位
        public List<DiscountInfo> discountinfo;// 优惠信息

        public static class BerthInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            public String berthcode;// 泊位编号
            public String berthstate;// 0 空闲，1 有车

            /**
             * Only the exact string "0" counts as vacant; null or any other state, such as "1",
             * gives false.
             */
            public boolean isVacant() {
                return "0".equals(berthstate);
            }
        }

        public static class DiscountInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            public String discountdesc;// 优惠描述
        }
    }
}
