/*
 * Connects InvoiceInputMonthCardActivity's annotated fields to views found by id, and routes
 * submit button clicks to btnClick. The one-argument constructor searches the activity's decor
 * view. Every lookup is required, so a layout missing any id fails at binding time with the field
 * name in the message. unbind clears each field and the click listener, and it can run only once.
 */
package com.lanlatro.epark.invoice.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class InvoiceInputMonthCardActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    private InvoiceInputMonthCardActivity target;

    /**
     * Kept separately so unbind can remove the click listener after target.btnInput is cleared.
     */
    private View btnInputView;

    @UiThread
    public InvoiceInputMonthCardActivity_ViewBinding(InvoiceInputMonthCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceInputMonthCardActivity_ViewBinding(final InvoiceInputMonthCardActivity target, View source) {
        this.target = target;

        View view;
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_invoice_input, "field 'radioGroup'", RadioGroup.class);
        target.etInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.et_invoice_company, "field 'etInvoiceCompany'", EditText.class);
        target.etInvoiceContent = Utils.findRequiredViewAsType(source, R.id.et_invoice_content, "field 'etInvoiceContent'", EditText.class);
        target.etInvoicePrice = Utils.findRequiredViewAsType(source, R.id.et_invoice_price, "field 'etInvoicePrice'", EditText.class);
        target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'etInvoiceEmail'", EditText.class);
        target.etInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'etInvoiceCode'", EditText.class);
        target.llInvoiceCode = Utils.findRequiredView(source, R.id.ll_invoice_code, "field 'llInvoiceCode'");
        target.txTitleTips = Utils.findRequiredViewAsType(source, R.id.tx_invoice_title_tips, "field 'txTitleTips'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_invoice_input, "field 'btnInput' and method 'btnClick'");
        target.btnInput = Utils.castView(view, R.id.btn_invoice_input, "field 'btnInput'", Button.class);
        btnInputView = view;
        // DebouncingOnClickListener drops clicks that come too soon after the previous one, so a
        // fast double tap calls btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceInputMonthCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioGroup = null;
        target.etInvoiceCompany = null;
        target.etInvoiceContent = null;
        target.etInvoicePrice = null;
        target.etInvoiceEmail = null;
        target.etInvoiceCode = null;
        target.llInvoiceCode = null;
        target.txTitleTips = null;
        target.btnInput = null;

        btnInputView.setOnClickListener(null);
        btnInputView = null;
    }
}
