/*
 * Centred confirm and cancel dialog for an order, built from dialog_goods_buy and sized to the
 * display width, with prompt text the caller can set. Construction inflates and wires the views,
 * then wraps them in a Dialog that closes on outside touches. Confirm and cancel taps go to
 * OnGoodsOrderListener and do not close the dialog themselves.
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

public class GoodsBuyDialog implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	public Dialog build;
	private View layout;

	private TextView mTitle;

	private TextView mYesTv;

	private TextView mCancleTv;

	private OnGoodsOrderListener listener;

	public GoodsBuyDialog(Context context,OnGoodsOrderListener listener) {
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		// 得到布局管理器
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_goods_buy, null);

		mTitle = (TextView) layout.findViewById(R.id.dialog_order_tv);
		mYesTv = (TextView) layout.findViewById(R.id.dialog_order_sure);
		mCancleTv = (TextView) layout.findViewById(R.id.dialog_order_cancle);
		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);

	}

	private void initDialog() {
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window window = build.getWindow(); // 得到窗口

		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = display.getWidth();
		window.setAttributes(lp);
		build.setCanceledOnTouchOutside(true);

	}
	
	/**
	 * Writes to the dialog_order_tv view found in initView, so it can be called before or after
	 * show().
	 */
	public void setTitle(String title){
		mTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Only the sure and cancle ids are handled; the title view has no click listener.
		switch (v.getId()) {
		case R.id.dialog_order_cancle:
			listener.onCancleClick();
			break;

		case R.id.dialog_order_sure:
			listener.onSureClick();
			break;
		}
	}

	public void dismiss() {

		if (build != null && build.isShowing()) {
			build.dismiss();
		}

	}

	/**
	 * show() and dismiss() check isShowing first, so calling either one twice in a row has no
	 * further effect.
	 */
	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}

	public interface OnGoodsOrderListener {
		public void onSureClick();
		public void onCancleClick();
	}

}
