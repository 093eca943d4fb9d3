/*
 * Wraps a text input and a ValidationCode image in one layout, which every constructor inflates
 * into this RelativeLayout. Callers watch typing through addTextWatcher and check the typed text
 * against the image's current code with isCodeValid. setEnabledIfValid toggles another view, such
 * as a submit button, from that check, and the mix setters pass the noise switches to the image.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * 图形验证码view
 */

public class EImgVeriCodeView extends RelativeLayout {
    View container;
    TextView inputText;//输入验证码
    ValidationCode validationCode;//图形验证码

    public EImgVeriCodeView(Context context) {
        super(context);
        initView(context);
    }

    public EImgVeriCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EImgVeriCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.include_img_veri_code, this);
        container = findViewById(R.id.rl_img_veri_code);
        inputText = findViewById(R.id.tx_img_veri_code);
        validationCode = findViewById(R.id.validation_code);
    }

    public void addTextWatcher(TextWatcher watcher){
        inputText.addTextChangedListener(watcher);
    }

    /**
     * With needCallBack false nothing is compared and true is returned. Otherwise the trimmed
     * input must be non-empty and exactly equal the current code, so " 4071 " matches a code of
     * 4071, while an empty input never matches.
     */
    public boolean isCodeValid(boolean needCallBack){
        boolean isValid = true;
        if(needCallBack) {
            String str = inputText.getText().toString().trim();
            String code = validationCode.getCodeString();
            isValid = (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(code) && str.equals(code));
        }
        return isValid;
    }

    public void setEnabledIfValid(boolean needCallBack,TextView view){
        if(isCodeValid(needCallBack))
            view.setEnabled(true);
        else
            view.setEnabled(false);
    }

    public void setMixPath(boolean mixPath){
        validationCode.setMixPath(mixPath);
    }

    public void setMixPoint(boolean mixPoint){
        validationCode.setMixPoint(mixPoint);
    }
}
