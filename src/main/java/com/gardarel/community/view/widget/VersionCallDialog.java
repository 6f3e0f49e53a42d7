/*
 * Shows a centered, screen-wide dialog with a title, optional body text and two buttons; confirm
 * calls onVersionKeyClick and cancel only closes it. The constructor finds and wires the views,
 * then wraps them in a Dialog. The setters write straight into those views, so they work right
 * after construction and before show.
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

public class VersionCallDialog implements android.view.View.OnClickListener{

	private Context mContext;
	public Dialog build;
	private LayoutInflater inflater;
	private View layout;
	private Button mYesTv;
	private Button mCancleTv;
	private TextView mTitle;
	/**
	 * Only the confirm button reaches it, and the dialog stays open afterwards.
	 */
	private OnKeyEntrustListener listener;
	private TextView contextTv;
	
	public VersionCallDialog(Context mContext,OnKeyEntrustListener listener) {
		this.mContext = mContext;
		this.listener=listener;
		initView();
		initDialog();
	}

	private void initView() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_phone_call, null);
		mTitle=(TextView) layout.findViewById(R.id.dialog_phone_number);
		mYesTv=(Button) layout.findViewById(R.id.dialog_phone_sure);
		mCancleTv=(Button) layout.findViewById(R.id.dialog_phone_cancle);
		contextTv=(TextView) layout.findViewById(R.id.dialog_phone_context);
		mYesTv.setOnClickListener(this);
		// Cancel has its own listener that calls the outer dismiss, so it never reaches onClick.
		mCancleTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	private void initDialog() {
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window window = build.getWindow();
		// Centered and without a window animation, unlike the bottom sheets.
		window.setGravity(Gravity.CENTER);

		// 设置窗体宽度为屏幕宽度
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		window.setAttributes(params);

		window.setBackgroundDrawableResource(android.R.color.transparent); // 去掉Dialog的黑色边框
		build.setCanceledOnTouchOutside(true);
	}

	public void setTitle(String phoneNum)
	{
		mTitle.setText(phoneNum);
	}
	
	/**
	 * Empty or null leaves the body as it is, so text shown earlier stays until replaced.
	 */
	public void setContext(String context)
	{
		if(!TextUtils.isEmpty(context))
		{
			contextTv.setVisibility(View.VISIBLE);
			contextTv.setText(context);
		}
		
	}

	/**
	 * Empty or null keeps the label from the layout.
	 */
	public void setSure(String sure) {
		if (!TextUtils.isEmpty(sure))
			mYesTv.setText(sure);
	}

	/**
	 * TextView.setTextSize(float) reads the size in scaled pixels (sp).
	 */
	public void setTitleSize(float size)
	{
		mTitle.setTextSize(size);
	}
	@Override
	public void onClick(View v) {
		// Only the confirm button is registered with this listener.
		switch (v.getId()) {
		case R.id.dialog_phone_sure:
			listener.onVersionKeyClick();
			break;
	
		default:
			break;
		}
	}
	
	public void dismiss() {
		if (build != null && build.isShowing()) {
			build.dismiss();
		}
	}
	
	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}
	
	public interface OnKeyEntrustListener
	{
		void onVersionKeyClick();
	}
}
