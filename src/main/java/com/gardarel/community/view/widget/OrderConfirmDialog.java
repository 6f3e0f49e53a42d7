/*
 * Presents a title-less order confirmation dialog with a single sure button, whose tap goes to the
 * OnConfirmOrdersListener. The first press of the back key is consumed, so back does not close it.
 * Views are bound in onCreate, so setContentVisible works only once the dialog has been created,
 * typically by show.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardarel.community.R;

public class OrderConfirmDialog extends Dialog implements View.OnClickListener{
	private Context mContext;
	private TextView mYesTv;
	public Dialog build;
	private OnConfirmOrdersListener listener;
	private TextView mContent;
	private OnConfirmOrdersListener mListener;
	
	/**
	 * GONE removes the text from layout as well as hiding it, so the dialog shrinks around the
	 * button.
	 */
	public void setContentVisible(boolean bb){
		if(bb){
			mContent.setVisibility(View.VISIBLE);
		}else{
			mContent.setVisibility(View.GONE);
		}
	}
	
    /**
     * Only this constructor sets mListener, which onClick calls for the sure button.
     */
    public OrderConfirmDialog(Context context, OnConfirmOrdersListener mListener) {
        super(context);
        this.mListener = mListener;
    }

    public OrderConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OrderConfirmDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_confirm_orders);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }
    
    private void initView(){
		mContent=(TextView)findViewById(R.id.dialog_orders_tv);
    	mYesTv=(TextView) findViewById(R.id.dialog_orders_sure);
    	mYesTv.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialog_orders_sure: 
			mListener.onOrdersSureClick();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with repeat count 0 is consumed and never reaches Dialog, but long-press
		// repeats with a higher count still go to super.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	public interface OnConfirmOrdersListener{
		public void onOrdersSureClick();
	}
}
