/*
 * Shows a centred, full-width dialog with a title, an optional body line and sure and cancel
 * buttons, and sends each tap to the listener given at construction. The constructor inflates
 * dialog_phone_call and binds every view before wrapping it in a Dialog, so all setters work
 * before show. setContext and setSure ignore null or empty text, which leaves the layout's
 * defaults in place.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardarel.community.R;

public class PhoneCallDialog implements View.OnClickListener {
	 private LayoutInflater inflater;
	 private View layout;
	 public Dialog build;
	 private Context mContext;
	 private Button mYesTv;
	 private Button mCancleTv;
	 private TextView mTitle;
	 /**
	  * Body line; setContext makes it visible when it receives text.
	  */
	 private TextView contextTv;
	 
	 private OnKeyEntrustListener listener;
	 
	public PhoneCallDialog(Context context,OnKeyEntrustListener listener) {
		mContext=context;
		this.listener = listener;
		 initView();
		 initDialog();
	}

	private void initView() {
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_phone_call, null);
		mTitle = (TextView) layout.findViewById(R.id.dialog_phone_number);
		mYesTv=(Button) layout.findViewById(R.id.dialog_phone_sure);
		mCancleTv=(Button)layout.findViewById(R.id.dialog_phone_cancle);
		contextTv = (TextView) layout.findViewById(R.id.dialog_phone_context);
		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
	}

	private void initDialog() {
        build = new Dialog(mContext,R.style.room_dialog);
        build.setContentView(layout);
        Window window = build.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        build.setCanceledOnTouchOutside(true);
		
	}
	
	public void setTitle(String title ){
		mTitle.setText(title);
	}
	
	public void setContext(String context){
		// This only reveals the view: a later empty value neither hides it nor clears text set
		// earlier.
		if(!TextUtils.isEmpty(context)){
			contextTv.setVisibility(View.VISIBLE);
			contextTv.setText(context);
		}
	}
	
	/**
	 * Replaces the sure button's label; null or empty keeps the label from the layout.
	 */
	public void setSure(String sure){
		if(!TextUtils.isEmpty(sure))
			mYesTv.setText(sure);
	}
	
	/**
	 * TextView.setTextSize(float) reads the value as scaled pixels (sp).
	 */
	public void setTitleSize(float size){
		mTitle.setTextSize(size);
	}
	
	@Override
	public void onClick(View v) {
		// Neither branch dismisses; the caller closes the dialog through dismiss when needed.
		switch(v.getId()){
		case R.id.dialog_phone_cancle:
			listener.onKeyEntrustCancle();
			break;
		case R.id.dialog_phone_sure:
			listener.onKeyClick();
			break;
		}
	}
	public void dismiss(){
        if(null!=build&&build.isShowing()){build.dismiss();}
    }

    public void show(){
        if(null!=build&&!build.isShowing()){build.show();}
    }
    
	public interface OnKeyEntrustListener{
		public void onKeyClick();
		public void onKeyEntrustCancle();
	}

}
