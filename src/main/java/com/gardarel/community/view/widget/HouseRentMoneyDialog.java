/*
 * Dialog subclass that collects a lower and an upper rent amount in two text fields and hands both
 * to OnRentMoneyListener on confirm. Views are created in onCreate, so the public EditTexts stay
 * null until the dialog is first created by show(). The four-argument constructor stores an
 * optional title and cancel-button label, which initView applies when they are non-null.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class HouseRentMoneyDialog extends Dialog implements
		View.OnClickListener {

	private Button sureBtn;
	private Button cancleBtn;
	public EditText mSmallMoneyEt;
	public EditText mLargeMoneyEt;

	private OnRentMoneyListener mListener;
	private TextView mTitle;
	private String mTitleText;
	private String mCancleName;

	public HouseRentMoneyDialog(Context context,
			OnRentMoneyListener listener) {
		super(context);
		mListener = listener;
	}

	public HouseRentMoneyDialog(Context context,
			OnRentMoneyListener listener, String title, String cancleName) {
		super(context);
		mListener = listener;
		mTitleText = title;
		mCancleName = cancleName;
	}

	public HouseRentMoneyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public HouseRentMoneyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since window features cannot be requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_house_rent_money);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}

	private void initView() {
		sureBtn = (Button) findViewById(R.id.rent_money_dialog_sure);
		cancleBtn = (Button) findViewById(R.id.rent_money_dialog_cancle);
		mSmallMoneyEt = (EditText) findViewById(R.id.small_money_et);
		mLargeMoneyEt = (EditText) findViewById(R.id.large_money_et);
		mTitle = (TextView) findViewById(R.id.rent_money_dialog_title);
		// The title is always drawn in black, whether or not custom title text was given.
		mTitle.setTextColor(Color.BLACK);
		// A null title or cancel label leaves the layout's own text in place.
		if (mTitleText != null) {
			mTitle.setText(mTitleText);
		}
		if (mCancleName != null) {
			cancleBtn.setText(mCancleName);
		}
		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rent_money_dialog_cancle:
			mListener.cancleRentMoney();
			break;
		case R.id.rent_money_dialog_sure:
			// Both values are passed as raw, untrimmed text with no numeric check; for example,
			// fields "1500" and "" give ensureRentMoney("1500", "").
			String smallMoney = mSmallMoneyEt.getText().toString();
			String largeMoney = mLargeMoneyEt.getText().toString();
			mListener.ensureRentMoney(smallMoney, largeMoney);
			break;
		}
	}

	public interface OnRentMoneyListener {
		public void cancleRentMoney();

		public void ensureRentMoney(String smallMoney, String largeMoney);
	}
}
