/*
 * Shows a loading message next to a frame animation. The layout is set in onCreate; the views are
 * found, the text set from stLoading and the animation started in onStart, which runs again on
 * each show.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.community.R;

public class WaitDialog extends Dialog {
	private ImageView loadingAnmi = null;
	private TextView loadingText;
	/**
	 * Used by the one- and two-argument constructors; the three-argument one replaces it.
	 */
	private String stLoading="正在载入，请稍候";

	public WaitDialog(Context mContext) {
		super(mContext);
	}

	public WaitDialog(Context mContext, int theme) {
		super(mContext, theme);
	}

	public WaitDialog(Context mContext, int theme,String loadingText) {
		super(mContext, theme);
		stLoading=loadingText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_dialog_layout);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadingAnmi = (ImageView) findViewById(R.id.loadingAnim);
		loadingText = (TextView) findViewById(R.id.loadingText);
		loadingText.setText(stLoading);
		// The cast needs the layout's loadingAnim image to hold an animation drawable, or it
		// throws ClassCastException.
		AnimationDrawable anmi = (AnimationDrawable) loadingAnmi.getDrawable();
		anmi.start();
	}

}
