/*
 * Shows a full-screen waiting overlay with a rotating icon and an optional message, centred over a
 * given view. Both methods share the static popupWindow and contentView fields. Each call first
 * dismisses the popup held in popupWindow, then builds a new one and stores it there, so the field
 * only ever refers to the latest overlay. The field is public, so code outside this class can
 * reach it to close the overlay.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.community.R;

public class MyPopupWindow {
	public static PopupWindow popupWindow;
	private static View contentView;
	/**
	 * 显示等待弹窗
	 * @param context
	 * @param fragment_b
	 */
	public static void setPopup(Context context, View fragment_b) {
		if(popupWindow!=null){
			popupWindow.dismiss(); 
		}
		// Dismissal runs before this check, so a null context still closes the old overlay but
		// shows no new one.
		if(context==null){
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = layoutInflater.inflate(R.layout.load_wait, null);
		ImageView iv_wait = (ImageView) contentView.findViewById(R.id.iv_wait);
		TextView tv_content=(TextView) contentView.findViewById(R.id.textView1);
		// The plain waiting variant shows the spinner with an empty message.
		tv_content.setText("");
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_wait);
		iv_wait.setAnimation(animation);
		
		// The final true makes the popup focusable; with MATCH_PARENT on both sides it covers the
		// whole window.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		// fragment_b only serves as the anchor view; Gravity.CENTER with offsets 0,0 centres the
		// overlay in that view's window.
		popupWindow.showAtLocation(fragment_b, Gravity.CENTER, 0, 0);
	}
	/**
	 * 显示有内容的
	 * @param context
	 * @param fragment_b
	 * @param content
	 */
	public static void setPopupLogin(Context context, View fragment_b,String content) {
		if(popupWindow!=null){
			popupWindow.dismiss(); 
		}
		if(context==null){
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = layoutInflater.inflate(R.layout.load_wait, null);
		ImageView iv_wait = (ImageView) contentView.findViewById(R.id.iv_wait);
		TextView tv_content=(TextView) contentView.findViewById(R.id.textView1);
		// Same steps as setPopup, except the caller's text is shown under the spinner.
		tv_content.setText(content);
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_wait);
		iv_wait.setAnimation(animation);
		
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		popupWindow.showAtLocation(fragment_b, Gravity.CENTER, 0, 0);
	}
}
