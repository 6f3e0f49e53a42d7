/*
 * Keeps one shared WaitDialog in a static field so any screen can show or close a loading
 * indicator. The shorter showWaitDialog forms all lead to the five-argument one, which reuses or
 * builds the dialog, hides it if visible, attaches cancel or back-key behavior by style, and shows
 * it if asked. closeDialog dismisses and clears the field so the next call builds a fresh dialog;
 * showDialog and isLoading use the field directly and need an earlier showWaitDialog.
 */
package com.gardarel.community.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.tool.CommonToolUtils;

public class ToolDialog{
	public static WaitDialog waitDialog = null;
	public static final int DISS_ACTIVITY = 1;
	public static final int DISS_DIALOG = 2;
	public static boolean DIALOG_DISMISS=true;
	
	/**
	 * Only the first call after closeDialog, or after the dialog's activity finishes, builds the
	 * dialog, so later calls keep its first
	 * context and message. DISS_DIALOG resets ClickTime on cancel. DISS_ACTIVITY needs an Activity
	 * context, or the cast throws. Other values add neither.
	 */
	public static void showWaitDialog(final Context context, String message,int diss_style,boolean isShowNow,boolean dialogDismiss) {
		DIALOG_DISMISS=dialogDismiss;
			// getOwnerActivity is non-null only when the dialog was built from an Activity
			// context; a finishing owner forces a new dialog.
			if (waitDialog == null || (waitDialog.getOwnerActivity() != null
					&& waitDialog.getOwnerActivity().isFinishing())) {
				waitDialog = new WaitDialog(context, R.style.DialogStyle, message);
				waitDialog.setCanceledOnTouchOutside(false);
			}
			if (waitDialog.isShowing()) {
				// Cancelling before dismissing runs any cancel listener already set, such as the
				// ClickTime reset.
				waitDialog.cancel();
				waitDialog.dismiss();
			}
			// Listeners stay on the shared dialog and are never removed, so one set by an earlier
			// call remains for later calls with another style.
			if (DISS_DIALOG == diss_style) {
				waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						CommonToolUtils.ClickTime = 0;
					}
				});
			} else if(DISS_ACTIVITY == diss_style){
				finishActivitydialogDiss(waitDialog, (Activity)context);
			}
			
			
			if(isShowNow)
				waitDialog.show();
		
	}
	
	public static void showWaitDialog(final Context context, String message,int diss_style,boolean isShowNow) {
		showWaitDialog(context,message,diss_style,isShowNow,true);
	}
	
	public static void showDialog() {
		waitDialog.show();
	}
	
	public static void showWaitDialog(final Context context, String message) {
		// Style 0 matches neither constant, so no listener is added.
		showWaitDialog(context,message,0,true);
	}
	public static void showWaitDialog(final Context context, String message, int diss_style) {
		showWaitDialog(context,message,diss_style,true);
	}
	/**
	 * 对话框未显示时将其显示
	 */
	public static void isLoading() {
		if (!waitDialog.isShowing()) {
			waitDialog.show();
		}
	}

	public static void closeDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
	
	/**
	 * Back dismisses the dialog and finishes the activity; other keys return false so normal
	 * handling goes on.
	 */
	private static void finishActivitydialogDiss(final WaitDialog dialog, final Activity activity) {
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						activity.finish();
						return true;
					} else {
						return false;
					}
			}
		});
	}
}
