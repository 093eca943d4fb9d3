package com.lanlatro.epark.publics.bean;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 图片信息
 */
public class PhotoInfo extends ResBase implements Serializable {
}
