/*
 * Response body for account cancellation. It carries the explanatory HTML, whether SMS
 * verification or approval is needed, and the list of reasons that block cancellation.
 */
package com.lanlatro.epark.logoff.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 账号注销信息：注销说明、注销条件检查结果与申请结果（logoff 与 loginoff 两套流程共用）
 */
public class LogoffInfo extends ResBase implements Serializable {

    /**
     * 注销说明（HTML）
     */
    public String logofftips;
    /**
     * 注销文案
     */
    public String cancelcopywriting;
    /**
     * 申请注销时是否需要短信验证码
     */
    public boolean checksms;
    /**
     * 申请页的提示（HTML）
     */
    public String tips;
    /**
     * 注销申请是否需要审核
     */
    public boolean isApprove;
    /**
     * 需要审核时的说明
     */
    public String approveMessage;
    /**
     * 不能注销的原因，可以注销时为空
     */
    public List<LogoffErrorInfo> data;

    /**
     * 有不能注销的原因
     */
    public boolean isError() {
        // A null list and an empty list both mean cancellation is allowed; one or more reasons
        // means it is blocked.
        return data != null && !data.isEmpty();
    }
}
