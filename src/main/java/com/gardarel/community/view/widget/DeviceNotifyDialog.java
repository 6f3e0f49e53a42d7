/*
 * Centred notice that cannot be cancelled, showing a settable message and one confirm button whose
 * tap goes to OnNotifyOkListener. The Dialog ignores outside touches and the back key, so it
 * leaves the screen only when the caller calls dismiss().
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.community.R;

public class DeviceNotifyDialog implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater inflater;
	public Dialog build;
	private View layout;
    private TextView device_notify;

	private TextView mYesTv;

	private OnNotifyOkListener listener;

	public DeviceNotifyDialog(Context context,OnNotifyOkListener listener) {
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		// 得到布局管理器
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_notify_et, null);
        device_notify = (TextView) layout.findViewById(R.id.device_notify);
        mYesTv = (TextView) layout.findViewById(R.id.dialog_changepwd_sure);
        
		mYesTv.setOnClickListener(this);


	}

	private void initDialog() {
		
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);		
        // keylistener is a field initializer, which Java runs before the constructor body, so it
        // is already assigned when initDialog reads it here.
        build.setOnKeyListener(keylistener);
		// setCancelable(false) stops the back key from cancelling the dialog, and the key listener
		// also consumes the first back press.
		build.setCancelable(false);
		build.setCanceledOnTouchOutside(false);
		Window window = build.getWindow(); // 得到窗口

		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = display.getWidth();
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		build.setCanceledOnTouchOutside(false);

	}
    
	/**
	 * Replaces the message text; it can be called any time after construction, since initView has
	 * already looked up device_notify.
	 */
	public void setDate(String str){
		device_notify.setText(str);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.dialog_changepwd_sure:
			listener.onNotifyOkClick();
			break;
		}
	}

	public void dismiss() {

		if (build != null && build.isShowing()) {
			build.dismiss();
		}
	}
	
	public boolean isShowing(){
		return build.isShowing();
	}

	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}
	
	public interface OnNotifyOkListener {
		public void onNotifyOkClick();
	}
	
	// 监听返回键
	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consumes only the first back-key event (repeat count 0) by returning true; other
			// keys and repeated back events return false and go on to default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else
				return false;
		}
	};
}
