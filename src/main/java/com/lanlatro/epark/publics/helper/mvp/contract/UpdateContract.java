/*
 * Splits the outcome of the update check into three view callbacks: a newer version, a negative or
 * failed server reply, and a request that never got a reply.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 版本更新
 */
public interface UpdateContract {

    interface UpdateView extends BaseView {
        /**
         * 有新版本
         */
        void onUpdateSuccess(ResAppUpdate entity);

        /**
         * 没有新版本或服务端返回失败，entity.msg 为提示
         */
        void onUpdateError(ResAppUpdate entity);

        /**
         * 检查更新的请求失败（网络异常、超时）
         */
        void initHelper();
    }
}
