/*
 * Declares the two steps a plate verification screen is told about: the license photo has been
 * uploaded, then verification has passed with the server reply.
 */
package com.lanlatro.epark.parking.contract;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 车主认证：上传行驶证照片后以认证方式绑定车牌
 */
public interface VeriCarContract {

    interface VeriCarView extends BaseView {

        /**
         * 行驶证照片已上传
         */
        void onLicenseUploaded();

        /**
         * 认证通过，车牌已绑定
         */
        void onVerified(ResBase result);
    }
}
