/*
 * Holds login or registration response fields on top of ResBase, with accessors that normalize
 * some of them for callers.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

public class LoginRegisterInfo extends ResBase {

    private String isMeb;
    private String nickname;
    private String userPhoneNum;
    public ResPromotionEntity actresult;

    /**
     * Never returns null, so callers can display the result directly.
     */
    public String getNickname() {
        return nickname == null? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    /**
     * True only for the exact string "1"; null or any other value gives false, while getIsMeb
     * returns the raw value.
     */
    public boolean isMeb() {
        return "1".equals(isMeb);
    }

    public String getIsMeb() {
        return isMeb;
    }

    public void setIsMeb(String isMeb) {
        this.isMeb = isMeb;
    }
}
