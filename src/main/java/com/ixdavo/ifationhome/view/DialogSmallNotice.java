/*
 * Centered, screen-wide themed Dialog with a message and two relabelable buttons, each reporting
 * to its own listener. All setup happens in the constructor, so show and dismiss just toggle
 * visibility. Cancel calls its listener and then dismisses. Confirm calls its listener and leaves
 * the dialog open, so closing it is up to the caller, who can reach the Dialog through build or
 * returnDialog.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogSmallNotice implements View.OnClickListener {
	
	public Dialog build;
	private View layout;
	private Context mContext;
	private LayoutInflater inflater;
	private TextView mYesTv,mNoTv,mContent;
	private OnOkCliclListener listener;
	private OnCancleCliclListener clistener;
	
	/**
	 * Both listeners are called without null checks, so each must be non-null before its button is
	 * tapped.
	 */
	public DialogSmallNotice(Context mContext,OnOkCliclListener listener,OnCancleCliclListener clistener){
		this.mContext = mContext;
		this.listener = listener;
		this.clistener = clistener;
		initView();
		initDialog();
	}
	
	private void initView() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_small_notice, null);
        mYesTv = (TextView) layout.findViewById(R.id.notice_sure);
        mNoTv = (TextView) layout.findViewById(R.id.notice_cancle);
        mContent = (TextView) layout.findViewById(R.id.notice_msg);
        mYesTv.setOnClickListener(this);
        mNoTv.setOnClickListener(this);
	}
	
	private void initDialog(){
		build = new Dialog(mContext, R.style.custom_dialog);
        build.setContentView(layout);
        Window window  = build.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); 
        window.setAttributes(p); 
        build.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Writes into the message view; this layout has no separate title view.
	 */
	public void setTitle(String msg){
		mContent.setText(msg);
	}
	
	public void setYesText(String msg){
		mYesTv.setText(msg);
	}
	public void setNoText(String msg){
		mNoTv.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.notice_cancle:
			// The cancel listener runs before the dismiss, so it sees the dialog still showing.
			clistener.onCancleClick();
			dismiss();
			break;
		case R.id.notice_sure:
			listener.onSureClick();
			break;
		}
	}
	
	public void show(){
		if(build != null && !build.isShowing()){
			build.show();
		}
	}
	
	public void dismiss(){
		if(build != null && build.isShowing()){
			build.dismiss();
		}
	}
	/**
	 * Returns the same object as the public build field, which is set in the constructor.
	 */
	public Dialog returnDialog(){
		return build;
	}
	public interface OnOkCliclListener{
		void onSureClick();
	}
	public interface OnCancleCliclListener{
		void onCancleClick();
	}
}
