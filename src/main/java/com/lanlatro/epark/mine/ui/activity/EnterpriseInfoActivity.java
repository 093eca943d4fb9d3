/*
 * Shows the company name, service phone, working hours and website, all read from the "about"
 * section of the app configuration. The company name comes straight from that section. The other
 * three come from the remarks of configured items looked up by flag. Any empty value is shown as
 * "-".
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * @description 企业资料：企业名称、客服电话、工作时间与网址，取自关于我们的配置
 */
public class EnterpriseInfoActivity extends BasisActivity {

    @BindView(R.id.tx_enterprise_name)
    TextView mTxName;
    @BindView(R.id.tx_enterprise_phone)
    TextView mTxPhone;
    @BindView(R.id.tx_enterprise_worktime)
    TextView mTxWorkTime;
    @BindView(R.id.tx_enterprise_website)
    TextView mTxWebsite;

    private AboutConfigure aboutConfigure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        // Read once at setup, so configuration changes made while the screen is open are not
        // shown.
        aboutConfigure = ConfigureLoader.getConfigure().getAbout();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("企业资料", this, true, null);
        // When there is no about configuration, the text views keep whatever the layout gives
        // them.
        if (aboutConfigure == null) {
            return;
        }
        mTxName.setText(textOrDash(aboutConfigure.getEnterpriseName()));
        // The phone, working hours and website are each the remark of an item found by its flag.
        mTxPhone.setText(textOrDash(remarkOf("ITEM_ABOUT_PHONE")));
        mTxWorkTime.setText(textOrDash(remarkOf("ITEM_ABOUT_WORKTIME")));
        mTxWebsite.setText(textOrDash(remarkOf("ITEM_ABOUT_WEBSITE")));
    }

    /**
     * 关于我们配置中某项的备注（电话、工作时间、网址）
     */
    private String remarkOf(String flag) {
        // Returns null when no item has that flag, which textOrDash then turns into "-".
        ItemConfigure item = aboutConfigure.getItemConfigure(flag);
        return item != null ? item.getRemark() : null;
    }

    private static String textOrDash(String text) {
        // Both null and "" become "-".
        return TextUtils.isEmpty(text) ? "-" : text;
    }
}
