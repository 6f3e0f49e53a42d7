/*
 * Shows a progress layout in an AlertDialog that cannot be cancelled. When it is built with an
 * Activity, any key press dismisses it and finishes that Activity.
 */
package com.gardarel.community.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gardarel.community.R;

public class ProgressView extends AlertDialog {

	private Activity activity;

	public ProgressView(Context context, int theme, Activity activity) {
		super(context, theme);
		this.activity = activity;
	}

	public ProgressView(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_view_adlog_progress);
		// Not cancelable, so back and outside touches do not cancel it, which leaves onKeyDown as
		// the exit path when an Activity is set.
		this.setCancelable(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (activity != null) {
			this.dismiss();
			activity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
