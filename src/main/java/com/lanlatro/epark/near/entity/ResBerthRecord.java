/*
 * Response holding a road section's recent berth entry and exit events, each with a berth code, a
 * direction and a time.
 */
package com.lanlatro.epark.near.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 路段最近的泊位进出记录（新的在前）
 */
public class ResBerthRecord extends ResBase {

    public List<BerthRecordInfo> data;

    public static class BerthRecordInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String berthcode;// 泊位编号
        public String type;// 1 驶入，2 驶离
        public long time;// 发生时间（毫秒）

        /**
         * Only the exact string "1" counts as entering; "2", any other value and null all give
         * false.
         */
        public boolean isIn() {
            return "1".equals(type);
        }
    }
}
