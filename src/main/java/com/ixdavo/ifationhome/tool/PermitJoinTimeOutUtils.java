/*
 * A CountDownTimer that calls the listener's devControlTimeOut when it finishes, unless
 * setResult(true) was called first. Callers start it with the inherited start() and report success
 * through setResult. The per-second onTick does nothing, so only the end of the countdown matters.
 */
package com.ixdavo.ifationhome.tool;

import android.os.CountDownTimer;

/**
 * 控制/入网超时计时：到时仍未收到结果（setResult(true)）就回调 devControlTimeOut。
 */
public class PermitJoinTimeOutUtils extends CountDownTimer {
    public static PermitJoinTimeOutUtils instance;

    private OnCounterListener mListener;
    /**
     * Nothing here resets this flag, so once it is true it also silences later runs of this
     * instance until setResult(false) is called.
     */
    private boolean isResult = false;

    public interface OnCounterListener {
        void devControlTimeOut();
    }

    public PermitJoinTimeOutUtils(OnCounterListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mListener = listener;
    }

    public static PermitJoinTimeOutUtils getInstance(OnCounterListener listener, long millisInFuture, long countDownInterval) {
        // Only the first call builds the timer; later calls return that same instance, and their
        // listener and durations are not used.
        if (instance == null) {
            instance = new PermitJoinTimeOutUtils(listener, millisInFuture, countDownInterval);
        }
        return instance;
    }

    public void setResult(boolean result) {
        this.isResult = result;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!isResult && mListener != null) {
            mListener.devControlTimeOut();
        }
    }
}
