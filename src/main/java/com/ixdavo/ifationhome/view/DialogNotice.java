/*
 * Wraps a themed Dialog holding a title, a message and two buttons, centered and stretched to
 * screen width. The constructor inflates the layout and configures the window once, so show and
 * dismiss only toggle visibility. setTitle fills both the title and the message, and the cancel
 * button dismisses the dialog. The confirm button only calls the supplied listener and leaves the
 * dialog open, so closing it is up to the caller.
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

public class DialogNotice implements View.OnClickListener {
	
	/**
	 * Public so callers can reach the underlying Dialog directly.
	 */
	public Dialog build;
	private View layout;
	private Context mContext;
	private LayoutInflater inflater;
	private TextView mYesTv,mNoTv,mTitle,mContent;
	private OnOkCliclListener listener;
	
	/**
	 * The listener may be null; the confirm button then does nothing.
	 */
	public DialogNotice(Context mContext,OnOkCliclListener listener){
		this.mContext = mContext;
		this.listener = listener;
		initView();
		initDialog();
	}
	
	private void initView() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_notice, null);
        mTitle = (TextView) layout.findViewById(R.id.notice_title);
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
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        window.setAttributes(p); 
        build.setCanceledOnTouchOutside(true);
	}
	
	public void setTitle(String title,String msg){
		mTitle.setText(title);
		mContent.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.notice_cancle:
			dismiss();
			break;
		case R.id.notice_sure:
			// The dialog is not dismissed here; after confirm the listener or caller must call
			// dismiss.
			if(listener != null){
				listener.onSureClick();
			}
			break;
		}
	}
	
	/**
	 * The isShowing guards in show and dismiss make repeated calls harmless.
	 */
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
	
	public interface OnOkCliclListener{
		void onSureClick();
	}
}
