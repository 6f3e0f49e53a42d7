package com.ixdavo.yunduijiang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中按钮不可点并显示剩余秒数，结束或 stopTime 后恢复“获取验证码”。
 */
public class CountDownTimerUtils {
    private final TextView mTextView;
    private final CountDownTimer timer;

    public CountDownTimerUtils(TextView textView) {
        this.mTextView = textView;
        this.timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setClickable(false);
                mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    private void reset() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }

    public void starTime() {
        mTextView.setClickable(false);
        timer.start();
    }

    public void stopTime() {
        timer.cancel();
        reset();
    }
}
