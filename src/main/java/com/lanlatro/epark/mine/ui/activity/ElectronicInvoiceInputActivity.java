/*
 * Form for requesting an electronic invoice for the selected parking orders. The total is summed
 * from the selected, non-group rows passed in the "data" extra. The title, email and tax code are
 * prefilled from the cached values of the last request. A text watcher and the title-type radio
 * group both re-check the fields and enable the submit button only when they are valid. Submitting
 * opens a confirm dialog. On confirm, the order IDs are split into two comma lists, the form is
 * cached, and the request goes to the presenter. onApplySubmitted returns RESULT_OK and closes the
 * screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.api.InvoiceApplyApi;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.mine.ui.invoice.InvoiceSecConfirmDialog;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.SimpleTextWatcher;

import java.math.BigDecimal;

import app.cache.disk.store.BytesStore;

/**
 * 电子发票－填写开票信息（停车订单）：上一页选中的订单在 "data" 中（含月份分组行和未选中的行）
 */
public class ElectronicInvoiceInputActivity extends BasisActivity<InvoiceApplyPresenter> implements RadioGroup.OnCheckedChangeListener, InvoiceApplyContract.InvoiceApplyView {

    @BindView(R.id.rg_invoice_input)
    RadioGroup radioGroup;
    @BindView(R.id.et_invoice_company)
    EditText etInvoiceCompany;
    @BindView(R.id.et_invoice_content)
    EditText etInvoiceContent;
    @BindView(R.id.et_invoice_price)
    EditText etInvoicePrice;
    @BindView(R.id.et_invoice_email)
    EditText etInvoiceEmail;
    @BindView(R.id.et_invoice_code)
    EditText etInvoiceCode;
    @BindView(R.id.btn_invoice_input)
    Button btnInput;
    @BindView(R.id.ll_invoice_code)
    View llInvoiceCode;//纳税号布局
    @BindView(R.id.tx_invoice_title_tips)
    TextView txTitleTips;

    /**
     * 与月卡开票共用的缓存：上次提交的抬头、邮箱、税号
     */
    private final String cacheKey = "CACKE_USER_INVOICE_INFO";
    /**
     * Rows from the previous screen, holding month group rows and order rows, selected or not;
     * null when the extra is absent, so every loop checks for null first.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    /**
     * Cached values from the last request, used to prefill the form; stays null when nothing
     * usable is cached.
     */
    private ResInvoiceSave savedInvoiceInfo;
    /**
     * Sum of the selected orders, set in initEvents and reused for the displayed price, the
     * confirm dialog and the request amount.
     */
    private BigDecimal totalAmount;
    /**
     * Created on the first submit and reused after that; dismissed in onDestroy.
     */
    private InvoiceSecConfirmDialog invoiceConfirmDialog;
    private boolean isCompany;//抬头类型是否企业单位

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    public void initViews() {
        // The presenter sends the request and calls back onApplySubmitted through
        // InvoiceApplyView.
        presenter = new InvoiceApplyPresenter(this, this, new InvoiceApplyApi());
    }

    @Override
    protected void initVariables() {
        // Unchecked cast of the serialized extra; a missing extra gives null rather than an
        // exception.
        invoiceList = (ResBaseList<ResElectronicInvoiceEntity>) getIntent().getSerializableExtra("data");
        // Only a ResInvoiceSave is accepted; a missing or other-typed cached object leaves
        // savedInvoiceInfo null and the form empty.
        Object obj = AppUtils.readObjectFromStore(BytesStore.getInstance(this), cacheKey);
        if (obj instanceof ResInvoiceSave) {
            savedInvoiceInfo = (ResInvoiceSave) obj;
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.invoice_input_title), this, null);

        // 只合计选中的订单行
        totalAmount = new BigDecimal("0.00");
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity item : invoiceList.data) {
                if (item.isSelect() && !item.isMonthGroup()) {
                    // actualpay must be a numeric string, since new BigDecimal throws on null or
                    // non-numeric text.
                    totalAmount = totalAmount.add(new BigDecimal(item.actualpay));
                }
            }
        }
        etInvoicePrice.setText(totalAmount.toString() + "元");
        // Disabled so the user sees the computed total but cannot edit it.
        etInvoicePrice.setEnabled(false);

        // Only the title, email and tax code fields drive validation; the content field is
        // optional and has no watcher.
        etInvoiceCompany.addTextChangedListener(textWatcher);
        etInvoiceEmail.addTextChangedListener(textWatcher);
        etInvoiceCode.addTextChangedListener(textWatcher);

        if (savedInvoiceInfo != null) {
            // The watchers are attached before these setText calls, so restoring the cached values
            // also re-checks the submit button.
            etInvoiceCode.setText(RequestParams.emptyIfNull(savedInvoiceInfo.companyCode));
            etInvoiceEmail.setText(RequestParams.emptyIfNull(savedInvoiceInfo.userEmail));
            etInvoiceCompany.setText(RequestParams.emptyIfNull(savedInvoiceInfo.companyName));
            // Puts the cursor after the restored title.
            etInvoiceCompany.setSelection(etInvoiceCompany.getText().length());
        }
        // The listener must be set before check() so selecting rb_person runs onCheckedChanged and
        // hides the tax code row.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_person);
        // Needed because check() fires no callback when rb_person is already the checked button.
        updateSubmitButton();
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            updateSubmitButton();
        }
    };

    /**
     * 抬头不为空、邮箱格式正确（企业单位还要有税号）时才能提交
     */
    private void updateSubmitButton() {
        // Trimmed, so a title of only spaces counts as empty.
        int titleLength = etInvoiceCompany.getText().toString().trim().length();
        String email = etInvoiceEmail.getText().toString().trim();

        int index = email.indexOf("@");
        int lastIndex = email.lastIndexOf(".");
        int last = email.length();
        boolean emailValid = index > 0 && lastIndex - 1 > index && lastIndex < last - 1;
        // For a personal title the tax code is not required, whatever the hidden field holds.
        boolean codeValid = !isCompany || etInvoiceCode.getText().toString().trim().length() > 0;

        btnInput.setEnabled(titleLength > 0 && emailValid && codeValid);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any ID other than rb_company, including -1 when the group is cleared, is treated as a
        // personal title.
        isCompany = checkedId == R.id.rb_company;
        llInvoiceCode.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        txTitleTips.setText(isCompany ? "公司名称" : "个人姓名");
        updateSubmitButton();
    }

    @OnClick(R.id.btn_invoice_input)
    public void btnClick(View view) {
        // The button is enabled only when updateSubmitButton passes, so a tap here always has a
        // valid form.
        EventTracker.onEvent(hostActivity, "invoice_inputinfo_submit");
        showConfirmDialog();
    }

    /**
     * 二次确认：确认后提交
     */
    private void showConfirmDialog() {
        if (invoiceConfirmDialog == null) {
            invoiceConfirmDialog = new InvoiceSecConfirmDialog(hostActivity);
            // The listeners are attached after show() and are set only on first creation, since
            // the same dialog instance is reused.
            invoiceConfirmDialog.show();
            invoiceConfirmDialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(hostActivity, "invoice_submit_confirm");
                    // hide() keeps the dialog for reuse on the next submit; the final dismiss
                    // happens in onDestroy.
                    invoiceConfirmDialog.hide();
                    submitInvoice();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(hostActivity, "invoice_submit_cancel");
                    invoiceConfirmDialog.hide();
                }
            });
        } else {
            invoiceConfirmDialog.show();
        }
        // Refilled on every showing, so edits made after an earlier cancel appear in the dialog;
        // the tax code is shown only for a company title.
        invoiceConfirmDialog.fillInfo(etInvoiceCompany.getText().toString().trim(),
                etInvoiceEmail.getText().toString().trim(), totalAmount.toString(),
                isCompany ? etInvoiceCode.getText().toString().trim() : "");
    }

    /**
     * Builds the request from the rows and the form, caches the form values, then hands the
     * request to the presenter.
     */
    private void submitInvoice() {
        ResInvoiceApply apply = new ResInvoiceApply();
        // 月卡用户的订单为会员订单，其余为电子票订单；城区取自月份分组行
        StringBuilder monorders = new StringBuilder();
        StringBuilder ploOrders = new StringBuilder();
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity item : invoiceList.data) {
                // Group rows carry the canton, and only the first group row sets it; for example,
                // groups for Jan and Feb in canton A then B give canton A.
                if (item.isMonthGroup()) {
                    if (apply.cantonid == null) {
                        apply.setCantonid(item.cantonid);
                        apply.setCantonname(item.cantonname);
                    }
                } else if (item.isSelect() && item.orderid != null) {
                    // Month-card users' orders go to monorders and the rest to ploOrders, each
                    // joined by commas, e.g. "O1,O2"; unselected rows and rows without an orderid
                    // are skipped.
                    StringBuilder orders = item.isMonthUser() ? monorders : ploOrders;
                    if (orders.length() > 0) {
                        orders.append(",");
                    }
                    orders.append(item.orderid);
                }
            }
        }
        apply.monorders = monorders.toString();
        // payorders is always sent empty from this screen.
        apply.payorders = "";
        apply.ploOrders = ploOrders.toString();

        String companyName = etInvoiceCompany.getText().toString().trim();
        String email = etInvoiceEmail.getText().toString().trim();
        String companyCode = etInvoiceCode.getText().toString().trim();
        // The invoice type is 1 for a company title and 0 for a personal one.
        apply.setInvoicetype(isCompany ? 1 : 0);
        apply.setTitle(companyName);
        apply.setEmail(email);
        apply.setContent(etInvoiceContent.getText().toString().trim());
        apply.setAmount(totalAmount.toString());
        apply.setCompanyCode(isCompany ? companyCode : "");

        // The raw tax code is cached even for a personal title, so switching back to company later
        // restores it; the cache is written before the request result is known.
        ResInvoiceSave invoiceSave = new ResInvoiceSave();
        invoiceSave.companyName = companyName;
        invoiceSave.userEmail = email;
        invoiceSave.companyCode = companyCode;
        BytesStore.getInstance(this).put(cacheKey, invoiceSave);

        presenter.applyInvoice(apply);
    }

    @Override
    public void onApplySubmitted() {
        // RESULT_OK lets the launching screen pass the result to its current page, which refreshes
        // its list.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here releases the dialog window so the destroyed activity is not held by it.
        if (invoiceConfirmDialog != null) {
            invoiceConfirmDialog.dismiss();
        }
        invoiceConfirmDialog = null;
    }
}
