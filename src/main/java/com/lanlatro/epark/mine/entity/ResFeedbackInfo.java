package com.lanlatro.epark.mine.entity;

import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 意见反馈（投诉建议）：列表的一行，也是详情接口的回复
 */
public class ResFeedbackInfo extends ResBase {
    public String id;// 反馈编号
    public String content;// 反馈内容
    public String addcomplainttime;// 提交时间（毫秒）
    public String complaintstate;// 状态：1 申请，2 处理中，3 已结案，4 已取消
    public String complaintstatename;// 状态名
    public String compreplyinfo;// 回复内容
    public String compreplytime;// 回复时间（毫秒）
    public String isread;// 回复是否已读，"1" 已读

    /**
     * 是否已有回复
     */
    public boolean isReplied() {
        return !TextUtils.isEmpty(compreplyinfo);
    }

    /**
     * 有回复且尚未查看
     */
    public boolean isUnRead() {
        return isReplied() && !"1".equals(isread);
    }
}
