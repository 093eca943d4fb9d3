/*
 * Binds ElectronicInvoiceParkFragment's list, empty view, bottom bar, select-all controls, tip
 * views and the two selection labels to their layout ids, and sends four clickable views to the
 * fragment's click methods. btn_invoice_next and head_right_tv go to btnClick, and
 * tx_invoice_apply_tips and tx_invoice_histroy go to onViewClick, which branch again on the view
 * id. unbind reverses everything: it clears the fragment fields, detaches each click listener and
 * drops the kept views, and it may run only once.
 */
package com.lanlatro.epark.mine.ui.fragment;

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

public class ElectronicInvoiceParkFragment_ViewBinding implements Unbinder {
  private ElectronicInvoiceParkFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View btnInvoiceNextView;

  private View headRightView;

  private View applyTipsView;

  private View historyView;

  @UiThread
  public ElectronicInvoiceParkFragment_ViewBinding(final ElectronicInvoiceParkFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or, for typed fields, the view is of another type,
    // so a layout without one of these views fails as soon as it is bound.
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
    // DebouncingOnClickListener ignores a second click that arrives right after the first, which
    // keeps a double tap from opening the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_tv, "method 'btnClick'");
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // Both tip views share onViewClick, which picks onApply or onHistory by the clicked id.
    view = Utils.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
    applyTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
    historyView = view;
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
    ElectronicInvoiceParkFragment target = this.target;
    // A second unbind throws because target has already been cleared.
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

    // Listeners are removed before the views are dropped so the views stop calling into the
    // fragment.
    btnInvoiceNextView.setOnClickListener(null);
    btnInvoiceNextView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
    applyTipsView.setOnClickListener(null);
    applyTipsView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
