/*
 * Adds the list of promotion entries to the common response fields of ResBase.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 用户当前的营销活动列表
 */
public class ResPromotionMultiEntity extends ResBase implements Serializable {
    public List<ResPromotionEntity> data;
}
