/*
 * Drives the get-code button. The caller reports each send through onCodeSent: success starts a
 * 60-second CountDownTimer that disables the button and shows the remaining seconds on each tick,
 * and when it finishes the saved text is restored and the button is enabled again. countingDown
 * records whether a countdown is running. detach stops the timer and drops the button, after which
 * onCodeSent does nothing.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 获取验证码按钮：验证码发送成功后按钮倒计时 60 秒，期间不可点击，结束后恢复
 */
public class CodePresenter extends BasePresenter<BaseView, BaseModel> {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final long INTERVAL_MILLIS = 1000L;

    private TextView codeButton;
    /**
     * 按钮原来的文字，倒计时结束后恢复
     */
    private CharSequence buttonText;
    private CountDownTimer timer;
    private boolean countingDown;

    public CodePresenter(Activity activity, BaseView view, BaseModel model, TextView codeButton) {
        super(activity, view, model);
        this.codeButton = codeButton;
        if (codeButton != null) {
            // The text is read once here, so the text the button had at construction is what gets
            // restored.
            buttonText = codeButton.getText();
        }
    }

    /**
     * 验证码发送结果：成功开始倒计时，失败恢复按钮可点击
     */
    public void onCodeSent(boolean success) {
        if (codeButton == null) {
            return;
        }
        if (success) {
            startCountDown();
        } else if (!countingDown) {
            codeButton.setEnabled(true);
        }
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    private void startCountDown() {
        // Cancelling the old timer first keeps two timers from writing to the button; a later
        // success restarts the count at 60.
        cancelTimer();
        countingDown = true;
        codeButton.setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (codeButton != null) {
                    // 向上取整，倒计时从 60 开始显示
                    long seconds = (millisUntilFinished + INTERVAL_MILLIS - 1) / INTERVAL_MILLIS;
                    codeButton.setText(seconds + "秒后重新获取");
                }
            }

            @Override
            public void onFinish() {
                // Cleared even when the button is gone, so isCountingDown reports false
                // afterwards.
                countingDown = false;
                if (codeButton != null) {
                    codeButton.setText(buttonText);
                    codeButton.setEnabled(true);
                }
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void detach() {
        cancelTimer();
        countingDown = false;
        codeButton = null;
        super.detach();
    }
}
