/*
 * Connects InvoiceMonthCardFragment to its inflated layout: the constructor looks up each
 * annotated view by ID, assigns it to the matching fragment field, and attaches click listeners
 * that call btnClick or onViewClick. It keeps its own references to the clicked views so that
 * unbind can detach their listeners and null every field afterwards. The constructor must run
 * against a layout that contains every listed ID, and unbind may run only once per binding.
 */
package com.lanlatro.epark.invoice.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class InvoiceMonthCardFragment_ViewBinding implements Unbinder {
    private InvoiceMonthCardFragment target;

    /**
     * Kept only so unbind can remove the listeners from these views.
     */
    private View btnInvoiceNextView;
    private View headRightTvView;
    private View txInvoiceApplyTipsView;
    private View txInvoiceHistoryView;

    @UiThread
    public InvoiceMonthCardFragment_ViewBinding(final InvoiceMonthCardFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw an IllegalStateException naming the field if the ID is
        // missing from the layout, so a layout change fails at bind time instead of later with a
        // null field.
        target.ptrInvoice = Utils.findRequiredViewAsType(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.electronic_invoice_no_data, "field 'emptyView'", ListNoDataView.class);
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_invoice_all, "field 'checkBox'", CheckBox.class);
        target.llInvoiceAll = Utils.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
        target.llInvoiceTips = Utils.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
        target.rlNoDataTips = Utils.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
        target.txCheckInfoCount = Utils.findRequiredViewAsType(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'", TextView.class);
        target.txCheckInfoMoney = Utils.findRequiredViewAsType(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
        btnInvoiceNextView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap starts the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_right_tv, "method 'btnClick'");
        headRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The apply-tips and history views both route to onViewClick, which tells them apart by
        // view ID.
        view = Utils.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
        txInvoiceApplyTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
        txInvoiceHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of silently nulling
        // already-cleared fields.
        InvoiceMonthCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrInvoice = null;
        target.emptyView = null;
        target.rlBottom = null;
        target.checkBox = null;
        target.llInvoiceAll = null;
        target.llInvoiceTips = null;
        target.rlNoDataTips = null;
        target.txCheckInfoCount = null;
        target.txCheckInfoMoney = null;

        // Listeners are removed so the views no longer hold a reference back to the fragment after
        // unbinding.
        btnInvoiceNextView.setOnClickListener(null);
        btnInvoiceNextView = null;
        headRightTvView.setOnClickListener(null);
        headRightTvView = null;
        txInvoiceApplyTipsView.setOnClickListener(null);
        txInvoiceApplyTipsView = null;
        txInvoiceHistoryView.setOnClickListener(null);
        txInvoiceHistoryView = null;
    }
}
