/*
 * Shows a confirmation dialog for an invoice application with company name, an optional company
 * code, email, amount and two buttons. Views are looked up in onStart, which runs when the dialog
 * is shown, after onCreate has set the layout. So fillInfo and setButtonListeners must be called
 * after show(); earlier calls would meet null view fields.
 */
package com.lanlatro.epark.mine.ui.invoice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * @description 二次确认页面
 */
public class InvoiceSecConfirmDialog extends Dialog {

    private View rootView;
    private TextView companyNameView;
    private TextView companyCodeView;
    private View companyCodeLayout;

    private TextView emailView;
    private TextView moneyView;
    private Button submitButton;
    private Button cancelButton;

    public InvoiceSecConfirmDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_apply_sec_confirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Views are looked up again on every start, so the same fields are reassigned each time
        // the dialog is shown.
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_sec_confirm_layout);
        TitleBarHelper.setWidthRatio(rootView.getContext(), 0.78, rootView);

        companyNameView = (TextView) findViewById(R.id.tx_invoice_sec_company);
        companyCodeLayout = findViewById(R.id.ll_company_code);
        companyCodeView = (TextView) findViewById(R.id.tx_company_code);
        emailView = (TextView) findViewById(R.id.tx_invoice_sec_email);
        moneyView = (TextView) findViewById(R.id.tx_invoice_sec_money);
        submitButton = (Button) findViewById(R.id.btn_sec_sub);
        cancelButton = (Button) findViewById(R.id.btn_sec_cal);
    }

    public void fillInfo(String companyName, String email, String money, String code) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        companyNameView.setText(companyName);
        emailView.setText(email);
        // The formatted amount gets the yuan suffix 元.
        moneyView.setText(MoneyUtils.formatAmount(money) + "元");
        // A null or empty code hides the whole code row; a non-empty code sets the text and makes
        // the row visible again, which matters when the same dialog is refilled.
        if (TextUtils.isEmpty(code)) {
            companyCodeLayout.setVisibility(View.GONE);
        } else {
            companyCodeView.setText(code);
            companyCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonListeners(View.OnClickListener okLis, View.OnClickListener cancelLis) {
        // A null ok listener leaves any earlier submit listener in place.
        if (okLis != null) {
            submitButton.setOnClickListener(okLis);
        }
        if (cancelLis != null) {
            cancelButton.setOnClickListener(cancelLis);
        } else {
            // Without a cancel listener the button only hides the dialog; hide() does not dismiss
            // it, so no dismiss listener fires and the same instance can be shown again.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
        }
    }
}
