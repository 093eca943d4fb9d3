/*
 * Collects invoice details for the month-card orders chosen on the previous screen and submits
 * them. initVariables reads the order list from the intent and any earlier buyer details from
 * BytesStore. initHelper totals the selected amounts, prefills the form and wires the text
 * watchers and the invoice-type radio group. Every edit or type change reruns updateSubmitButton.
 * Submitting opens a confirmation dialog, and confirming runs submitInvoice, which joins the
 * selected order ids, saves the form for next time and hands the request to InvoiceApplyPresenter.
 */
package com.lanlatro.epark.invoice.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.invoice.model.InvoiceApplyApi;
import com.lanlatro.epark.invoice.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.mine.contract.InvoiceContract;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.ui.invoice.InvoiceSecConfirmDialog;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.SimpleTextWatcher;
import app.cache.disk.store.BytesStore;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceInputMonthCardActivity extends BasisActivity<InvoiceApplyPresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceContract.InvoiceView {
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
     * The full list passed in, headers included; only items with isSelect() true and isGroup()
     * false count toward the total and the order ids.
     */
    private ResBaseList<MonthCardInvoiceInfo> monthCardList;
    /**
     * Sum of the selected order amounts, fixed in initHelper and reused for the price field, the
     * confirmation dialog and the request.
     */
    private BigDecimal totalAmount;
    private InvoiceSecConfirmDialog invoiceConfirmDialog;
    private String cantonId;
    private String cantonName;

    /**
     * Key under which submitInvoice saves the last buyer details and initVariables reads them
     * back.
     */
    private final String cacheKey = "CACKE_USER_INVOICE_INFO";
    private ResInvoiceSave savedInvoiceInfo;
    private int typePerson = 1;//开发票类型1个人
    private int typeCompany = 2;
    /**
     * Starts as company; initHelper then checks rb_person, and onInvoiceTypeChanged keeps this
     * field in step with whichever button is checked.
     */
    private int invoiceType = typeCompany;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    public void initViews() {
        presenter = new InvoiceApplyPresenter(this,this,new InvoiceApplyApi());
    }

    @Override
    protected void initVariables() {
        // Unchecked cast: the extra must be a ResBaseList of MonthCardInvoiceInfo or null, and
        // null leaves the total at zero with no order ids.
        monthCardList = (ResBaseList<MonthCardInvoiceInfo>) getIntent().getSerializableExtra("data");
        // Any object stored under cacheKey is cast to ResInvoiceSave; if nothing is stored,
        // savedInvoiceInfo stays null and the form starts empty.
        Object obj = AppUtils.readObjectFromStore(BytesStore.getInstance(this), cacheKey);
        if(obj != null){
            savedInvoiceInfo = (ResInvoiceSave) obj;
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("填写信息 ", this, this);
        initHelper();
    }

    private void initHelper() {

        // Starting at 0.00 keeps at least two decimals: selected amounts 100 and 50.5 give 150.50,
        // shown as 150.50元.
        totalAmount = new BigDecimal("0.00");
        if(monthCardList != null && monthCardList.data != null){
            for(MonthCardInvoiceInfo info : monthCardList.data){
                if(info.isSelect() && !info.isGroup()){
                    totalAmount = totalAmount.add(new BigDecimal(info.amount));
                } else if(info.isGroup()){}
            }
        }

        etInvoiceContent.setText("月卡");
        etInvoicePrice.setText(totalAmount.toString() + "元");

        // These three fields rerun updateSubmitButton after any change; the content and price
        // fields are not watched.
        etInvoiceCompany.addTextChangedListener(textWatcher);
        etInvoiceEmail.addTextChangedListener(textWatcher);
        etInvoiceCode.addTextChangedListener(textWatcher);

        btnInput.setEnabled(false);
        // Filling these fields fires the watchers, and the button is then forced on whatever
        // updateSubmitButton decided; the radio check below recomputes it if the checked button
        // changes.
        if(savedInvoiceInfo != null){
            etInvoiceCode.setText(RequestParams.emptyIfNull(savedInvoiceInfo.companyCode));
            etInvoiceEmail.setText(RequestParams.emptyIfNull(savedInvoiceInfo.userEmail));
            etInvoiceCompany.setText(RequestParams.emptyIfNull(savedInvoiceInfo.companyName));
            etInvoiceCompany.setSelection(RequestParams.emptyIfNull(savedInvoiceInfo.companyName).length());
            btnInput.setEnabled(true);
        } 
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached before check, so a switch to rb_person runs
        // onInvoiceTypeChanged, which sets invoiceType and hides the tax-number row.
        radioGroup.check(R.id.rb_person);
    }

    private TextWatcher textWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            updateSubmitButton();
        }
    };

    private void updateSubmitButton() {
        boolean enable;
        int lengN = etInvoiceCompany.getText().toString().trim().length();
        String email = etInvoiceEmail.getText().toString().trim();

        int index = email.indexOf("@");
        int lastIndex = email.lastIndexOf(".");
        int last = email.length();
        // The last dot must sit at least two places after the @ and before the final character.
        boolean eval = lengN > 0 && index != -1 && lastIndex != -1 && lastIndex - 1 > index && lastIndex < last - 1;

        if (lengN > 0 && eval && last > 8 && isInputValid()) {
            enable = true;
        } else {
            enable = false;
        }

        btnInput.setEnabled(enable);
    }

    /**
     * Only company invoices need a tax code; a person invoice passes with that field empty.
     */
    private boolean isInputValid() {
        if (invoiceType == typeCompany && etInvoiceCode.getText().toString().trim().length() < 1) {
            return false;//判断公司代码是否存在
        }
        return true;
    }

    @OnClick(R.id.btn_invoice_input)
    public void btnClick(View view){
        switch(view.getId()){
            case R.id.btn_invoice_input:
                EventTracker.onEvent(hostActivity, "invoice_inputinfo_submit");
                showConfirmDialog();
                break;
        }
    }

    /**
     * The dialog is built once with its button listeners and then reused; fillInfo runs on every
     * opening so the dialog shows the current field values and total.
     */
    private void showConfirmDialog(){
        if(invoiceConfirmDialog == null){
            invoiceConfirmDialog = new InvoiceSecConfirmDialog(hostActivity);
            invoiceConfirmDialog.show();
            invoiceConfirmDialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(hostActivity, "invoice_submit_confirm");
                    submitInvoice();
                    invoiceConfirmDialog.hide();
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
        String companyName = etInvoiceCompany.getText().toString();
        String userEmail = etInvoiceEmail.getText().toString();
        String companyCode = etInvoiceCode.getText().toString();
        // Person invoices show no tax code, even if one was typed into the hidden field.
        String taxCode = invoiceType == typePerson ? "" : companyCode;
        invoiceConfirmDialog.fillInfo(companyName, userEmail, totalAmount.toString(), taxCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (invoiceConfirmDialog != null) {
            invoiceConfirmDialog.dismiss();
        }
        invoiceConfirmDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }


    /**
     * Example: selected orders 11 and 12 with isRoad() true and order 21 with it false give
     * roadcardorderid 11,12 and parkcardorderid 21. Unselected items, headers and null ids are
     * skipped, and a list with no road orders leaves roadcardorderid null.
     */
    private void submitInvoice() {
        ResInvoiceApply apply = new ResInvoiceApply();

        apply.setAmount(totalAmount.toString());
        apply.setCantonid(cantonId);
        apply.setCantonname(cantonName);
        apply.setContent(etInvoiceContent.getText().toString().trim());
        String roadcardorderid = null,parkcardorderid = null;
        if(monthCardList != null && monthCardList.data != null){
            for(MonthCardInvoiceInfo info : monthCardList.data){
                if(info.isSelect() && !info.isGroup()){
                    String id = info.id;
                    if(id!=null) {
                        if(info.isRoad()) {
                            if (roadcardorderid == null) {
                                roadcardorderid = id;
                            } else {
                                roadcardorderid = roadcardorderid.concat(",").concat(id);
                            }
                        }else{
                            if (parkcardorderid==null) {
                                parkcardorderid = id;
                            } else {
                                parkcardorderid = parkcardorderid.concat(",").concat(id);
                            }
                        }
                    }
                }
            }
        }

        // Sends 1 when rb_company is checked and 0 otherwise; the value follows the radio button,
        // not the invoiceType values 1 and 2.
        apply.setInvoicetype(radioGroup.getCheckedRadioButtonId() == R.id.rb_company ? 1 : 0);

        String email = etInvoiceEmail.getText().toString().trim();
        apply.setEmail(email);

        String companyName = etInvoiceCompany.getText().toString().trim();
        apply.setTitle(companyName);

        String companyCode = etInvoiceCode.getText().toString().trim();

        // The form is saved before the request is sent, so it is kept even if the request fails;
        // the typed tax code is saved for person invoices too.
        ResInvoiceSave invoiceSave = new ResInvoiceSave();
        invoiceSave.companyName = companyName;
        invoiceSave.userEmail = email;
        invoiceSave.companyCode = companyCode;

        BytesStore store = BytesStore.getInstance(this);
        store.put(cacheKey, invoiceSave);

        // Person invoices send an empty tax code, which InvoiceApplyApi forwards as taxpayernum.
        apply.setCompanyCode(invoiceType == typePerson ? "" : companyCode);
        presenter.applyInvoice(apply,roadcardorderid,parkcardorderid);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onInvoiceTypeChanged(checkedId);
    }

    /**
     * An id other than the two buttons leaves invoiceType unchanged but still refreshes the button
     * and the views.
     */
    private void onInvoiceTypeChanged(int checkedId) {
        switch(checkedId){
            case R.id.rb_company:
                invoiceType = typeCompany;
                break;
            case R.id.rb_person:
                invoiceType = typePerson;
                break;
        }
        updateSubmitButton();
        updateInvoiceTypeViews();
    }

    private void updateInvoiceTypeViews() {
        if (invoiceType == typePerson) {
            llInvoiceCode.setVisibility(View.GONE);
            txTitleTips.setText("个人姓名");
        } else if (invoiceType == typeCompany) {
            llInvoiceCode.setVisibility(View.VISIBLE);
            txTitleTips.setText("公司名称");
        }
    }

    public static class PloCardOrders implements Serializable {

        public PloCardOrders(String id) {
            this.id = id;
        }

        public String id;
    }
}
