/*
 * Presents a bottom sheet with three text rows and tells OnPhotoClickListener which row was
 * tapped. The constructor inflates the rows and sets click handling in initView, then wraps the
 * layout in a Dialog in initDialog that spans the screen width, animates, has a transparent
 * background and closes on an outside touch. Clicks do not close the sheet; the caller does that
 * through dismiss.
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

public class SetPhotoDialog implements android.view.View.OnClickListener{

	private Context mContext;
	public Dialog build;
	private LayoutInflater inflater;
	private View layout;
	private TextView mCameraTv;
	private TextView mAlbumTv;
	private TextView mCancleTv;
	/**
	 * Receives every row click.
	 */
	private OnPhotoClickListener mPhotoClick;

	public SetPhotoDialog(Context mContext,OnPhotoClickListener mPhotoClick) {
		this.mContext = mContext;
		this.mPhotoClick=mPhotoClick;
		initView();
		initDialog();
	}

	/**
	 * All three rows share this object as click listener; onClick tells them apart by view id.
	 */
	private void initView() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_photo_select, null);
		mCameraTv=(TextView) layout.findViewById(R.id.camera_tv);
		mAlbumTv=(TextView) layout.findViewById(R.id.album_tv);
		mCancleTv=(TextView) layout.findViewById(R.id.cancle_tv);
		
		mCameraTv.setOnClickListener(this);
		mAlbumTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
		
	}

	/**
	 * Sets the window width to the display width in pixels; setAttributes hands the edited params
	 * back so the window applies them.
	 */
	private void initDialog() {
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window window = build.getWindow();
		window.setGravity(Gravity.BOTTOM);

		// 设置窗体宽度为屏幕宽度
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		window.setAttributes(params);
		window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

		window.setBackgroundDrawableResource(android.R.color.transparent); // 去掉Dialog的黑色边框
		build.setCanceledOnTouchOutside(true);
	}

	/**
	 * Replaces only the two upper labels; the callbacks stay bound to the row ids, so the first
	 * row still reports onCameraClick.
	 */
	public void setText(String firstLine,String secondLine)
	{
		if(mCameraTv!=null)
			mCameraTv.setText(firstLine);
		
		if(mAlbumTv!=null)
			mAlbumTv.setText(secondLine);
	}
	
	public void dismiss() {
		if (build != null && build.isShowing()) {
			build.dismiss();
		}
	}
	
	/**
	 * Checks the current state first, so a second call while visible does nothing.
	 */
	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}
	@Override
	public void onClick(View v) {
		// The tapped row's id decides which callback runs.
		switch (v.getId()) {
		case R.id.camera_tv:
				mPhotoClick.onCameraClick();
			break;
		case R.id.album_tv:
			mPhotoClick.onAlbumClick();
			break;
		case R.id.cancle_tv:
			mPhotoClick.onCancle();
			break;

		default:
			break;
		}
	}
	
	public interface OnPhotoClickListener
	{
		void onCancle();
		void onCameraClick();
		void onAlbumClick();
	}
}
