/*
 * Provides a loading Dialog with a transparent background and no dimming that closes itself after
 * a fixed number of ticks from a CountTimeMachines timer. The timer is started in onStart and
 * stopped in onStop, with heatIndex counting the ticks in between. refreshTime puts the count back
 * to zero, which restarts the countdown while the dialog is showing.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.ixdavo.ifationhome.tool.CountTimeMachines;
import com.gardarel.community.R;

public class DialogLoadingView extends Dialog {
    private int heatIndex;

    /**
     * Each tick adds one to heatIndex; on the 121st tick since the last reset the count passes
     * 120, the dialog dismisses itself and the counter returns to 0.
     */
    CountTimeMachines countTimeMachines = new CountTimeMachines() {
        @Override
        public void onTick() {
            heatIndex++;
            if(heatIndex>120){
                DialogLoadingView.this.dismiss();
                heatIndex = 0;
            }
        }
    };

    public DialogLoadingView(Context context) {
        super(context);
    }

    public DialogLoadingView(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DialogLoadingView(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind undarkened, and touches outside do not cancel
        // the dialog.
        getWindow().setDimAmount(0.0F);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting in onStart ties the countdown to each time the dialog becomes visible,
        // beginning from zero.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the dialog stops, including after the self-dismiss in onTick, stopping the
        // timer and zeroing the count.
        pauseCountDown();
    }

    public void refreshTime(){
        heatIndex = 0;
    }

    public void pauseCountDown() {
        heatIndex = 0;
        if(null != countTimeMachines) {
            countTimeMachines.stopTime();
        }
    }

    private void startTimer(){
        heatIndex = 0;
        if(null != countTimeMachines) {
            countTimeMachines.starTime();
        }
    }
}
