package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * 关于我们Contract
 */
public interface AboutContract {

    /**
     * 关于我们页面；版本检查与网页由各自的 presenter 回调，这里只有公共的界面方法
     */
    interface AboutView extends BaseView {
    }
}
