/*
 * A serializable pair of name and value; both fields are public, and the getters just return them.
 */
package com.lanlatro.epark.publics.bean;

import java.io.Serializable;

/**
 * 服务端参数（名称、值）
 */
public class ResParameterInfo implements Serializable {
    public String paraname;
    public String paravalue;

    public String getParaname() {
        return paraname;
    }

    public String getParavalue() {
        return paravalue;
    }
}
