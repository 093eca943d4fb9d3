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

        public List<DiscountInfo> discountinfo;// 优惠信息

        public static class DiscountInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            public String discountdesc;// 优惠描述
        }
    }
}
