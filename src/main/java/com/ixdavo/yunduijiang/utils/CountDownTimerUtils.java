/*
 * Each callback writes to the single TextView given at construction, so one instance serves one
 * button.
 */
package com.ixdavo.yunduijiang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束或 stopTime 后恢复“重新获取验证码”。
 * 可用 start()/cancel() 直接计时，也可用只传按钮的构造（60 秒）配合 starTime()/stopTime()。
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView) {
        this(textView, 60000, 1000);
    }

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Integer division drops the partial second, so 59,400 ms left shows as 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // stopTime calls this too, so cancelling shows the same retry state as running out of
        // time.
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }

    public void starTime() {
        // Only clickability is set here; the button is disabled at the first tick.
        mTextView.setClickable(false);
        start();
    }

    public void stopTime() {
        // cancel alone would leave the button disabled, so onFinish is called to restore it.
        cancel();
        onFinish();
    }
}
