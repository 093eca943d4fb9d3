/*
 * Response for the section list: its data holds CardSection rows with string fields.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 可办理月卡的路段/停车场（data）
 */
public class ResCardSectionModel extends ResBaseList<ResCardSectionModel.CardSection> {

    public static class CardSection implements Serializable {

        private static final long serialVersionUID = 1L;

        public String sectionid;// 路段/停车场ID
        public String sectionname;// 路段/停车场名称
        public String systype;// 1 路边，2 停车场
        public String price;// 月卡价格（元/月）
        public String description;// 说明

        /**
         * True only for the code "1"; null or any other code counts as a car park.
         */
        public boolean isRoad() {
            return "1".equals(systype);
        }
    }
}
