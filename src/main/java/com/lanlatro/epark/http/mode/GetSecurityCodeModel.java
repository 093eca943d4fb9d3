/*
 * Result of an SMS code request; securitycodeid is sent back together with the code the user
 * types.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 获取短信验证码结果
 */
public class GetSecurityCodeModel extends ResBase {

    /**
     * 验证码ID，校验验证码时与用户输入的验证码一起提交
     */
    private String securitycodeid;

    public String getSecuritycodeid() {
        return securitycodeid;
    }
}
