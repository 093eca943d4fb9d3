/*
 * Adds a typed data list to the ResBase fields; data may be null.
 */
package com.lanlatro.epark.publics.bean;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 列表返回基类，列表放在 data 中
 */
public class ResBaseList<T> extends ResBase implements Serializable {
    public List<T> data;
}
