/*
 * Amount input that reports each text change to a ClearListener unless suppressInput is true or no
 * listener is attached. Each report calls onClearSelection first, then onClearAmount with the
 * length limit when the text is empty, or onAmountChanged otherwise. getEditMax reads that limit
 * from the installed LengthFilter.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 钱包充值金额输入框。每次文字变化先通知 onClearSelection（清除预设金额的选中），
 * 然后清空时 onClearAmount，否则 onAmountChanged。suppressInput 为 true 时不通知。
 */
public class ClearEditTextForWallet extends AppCompatEditText {

    /** true 时忽略文字变化，也让调用方忽略点击 */
    public boolean suppressInput;

    private ClearListener clearListener;

    public ClearEditTextForWallet(Context context) {
        super(context);
        init();
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // While suppressInput is true, text changed in code fires no callbacks at all.
                if (suppressInput || clearListener == null) {
                    return;
                }
                // Runs for empty and non-empty text alike, before the amount callback.
                clearListener.onClearSelection();
                if (s.length() == 0) {
                    clearListener.onClearAmount(getEditMax());
                } else {
                    clearListener.onAmountChanged();
                }
            }
        });
    }

    /**
     * The longest text the box accepts (android:maxLength), or -1 when it has no limit.
     */
    public int getEditMax() {
        // Returns the max of the first LengthFilter found; with maxLength 8 it gives 8, and with
        // no length filter it gives -1.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface ClearListener {
        /** 金额被清空 */
        void onClearAmount(int editMax);

        /** 金额有变化 */
        void onAmountChanged();

        /** 取消预设金额的选中 */
        void onClearSelection();
    }
}
