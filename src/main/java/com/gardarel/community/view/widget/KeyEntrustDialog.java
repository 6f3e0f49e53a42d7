/*
 * Builds a full-width dialog pinned to the bottom of the screen with yes, no and cancel choices,
 * and forwards each tap to the listener given at construction. The constructor inflates the layout
 * and wires the clicks before it creates the Dialog, because initDialog sets that inflated layout
 * as the content. show and dismiss act only when the dialog is not already in the requested state.
 */
package com.gardarel.community.view.widget;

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

public class KeyEntrustDialog implements View.OnClickListener {
	 private LayoutInflater inflater;
	 private View layout;
	 public Dialog build;
	 private Context mContext;
	 private TextView mYesTv;
	 private TextView mNoTv;
	 private TextView mCancleTv;
	 
	 private OnKeyEntrustListener mkeyClick;
	 
	 
	 public KeyEntrustDialog(Context context,OnKeyEntrustListener keyClick) {
		 mContext=context;
		 mkeyClick=keyClick;
		 // initView must run first, since initDialog passes layout to setContentView and layout is
		 // null until it is inflated.
		 initView();
		 initDialog();
	}
	 
	private void initView() {
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_key_entrust, null);
		mYesTv=(TextView) layout.findViewById(R.id.yes_tv);
		mNoTv=(TextView)layout.findViewById(R.id.no_tv);
		mCancleTv=(TextView) layout.findViewById(R.id.cancle_tv);
		mYesTv.setOnClickListener(this);
		mNoTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
	}
	
	 private void initDialog(){
	        build = new Dialog(mContext,R.style.room_dialog);
	        build.setContentView(layout);
	        Window window = build.getWindow();
	        window.setGravity(Gravity.BOTTOM);
	        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
	        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
	        p.width = d.getWidth(); // 宽度设置为屏幕宽度
	        window.setAttributes(p);
	        window.setWindowAnimations(R.style.dialogWindowAnim);
	        // A transparent window background means only the inflated layout is drawn, without the
	        // default dialog frame.
	        window.setBackgroundDrawableResource(android.R.color.transparent);
	        build.setCanceledOnTouchOutside(true);
	    }
		public void dismiss(){
	        if(null!=build&&build.isShowing()){build.dismiss();}
	    }

	    public void show(){
	        if(null!=build&&!build.isShowing()){build.show();}
	    }

		@Override
		public void onClick(View v) {
			// Yes and no each report their localized label plus a code, "1" for yes and "0" for
			// no, while cancel passes nothing; onClick itself never dismisses the dialog.
			switch(v.getId()){
				case R.id.cancle_tv:
					mkeyClick.onKeyEntrustCancle();
					break;
				case R.id.no_tv:
					mkeyClick.onKeyClick(mContext.getResources().getString(R.string.no_text),"0");
					break;
				case R.id.yes_tv:
					mkeyClick.onKeyClick(mContext.getResources().getString(R.string.yes_text),"1");
					break;
			}
			
		}
		/**
		 * Callback for the three choices; onKeyClick receives both the display text and its code.
		 */
		public interface OnKeyEntrustListener{
			public void onKeyClick(String keyResult,String result);
			public void onKeyEntrustCancle();
		}
}
