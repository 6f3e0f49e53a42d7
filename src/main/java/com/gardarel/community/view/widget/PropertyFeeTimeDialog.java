/*
 * Shows a bottom-anchored, screen-wide dialog with year and month wheels and an optional day
 * wheel, and hands the chosen date to a listener as zero-padded label strings. The constructor
 * finds the views, wraps them in a Dialog, then fills the year and month wheels; the day wheel is
 * only filled by setDayPicker, reached through setValue or a wheel change when days are shown. The
 * selected wheel indices live in mCurrentYearValue, mCurrentMonthValue and mCurrentDayValue;
 * onValueChange writes them and onClick reads them to index the label arrays. When days are shown,
 * day stays null until setDayPicker has run, so setValue or a wheel change has to come before
 * confirm.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.view.NumberPicker;

public class PropertyFeeTimeDialog implements android.view.View.OnClickListener, NumberPicker.OnValueChangeListener{

	private NumberPicker mYearNumberPicker;
	private NumberPicker mMonthNumberPicker;
	public Dialog build;
	private LayoutInflater inflater;
	private View layout;
	private Context mContext;
	private NumberPicker mDayNumberPicker;
	/**
	 * Labels for the year wheel: index i stands for year 2010 + i, which setValue relies on when
	 * it subtracts 2010 (2015 becomes index 5); the 24 entries give indices 0 to 23.
	 */
	private String[] year={"2010","2011","2012","2013","2014","2015","2016","2017","2018"
		,"2019","2020","2021","2022","2023","2024","2025","2026","2027","2028","2029","2030","2031","2032","2033"};
	/**
	 * Index 0 is "01", so a month's wheel index is its month number minus one.
	 */
	private String[] month={"01","02","03","04","05","06","07","08","09","10","11","12"};
	/**
	 * Day labels for the current year and month, rebuilt by setDayPicker.
	 */
	private String[] day;
	private PropertyTimeDialogListener mListener;
	private TextView sureBtn;
	private TextView cancleBtn;
	private int position = 0;
	private TextView mDayTv;
	/**
	 * 0 sends confirm to ensureStartTimeSet; any other value sends it to ensureEndTimeSet.
	 */
	private int tag=0;
	
	/**
	 * initView must run first: initDialog uses its inflated layout, and initTimeData uses the
	 * pickers it finds.
	 */
	public PropertyFeeTimeDialog(Context context,boolean isShowDay, PropertyTimeDialogListener listener)
	{
		this.mListener=listener;
		this.mContext=context;
		initView(isShowDay);
		initDialog();
		initTimeData();
	}

	private int mCurrentYearValue;
	private int mCurrentMonthValue;
	private int mCurrentDayValue;

	public void setTag(int tag){
		this.tag=tag;
	}
	/**
	 * Decides whether the day wheel is visible, rebuilt on every change, and reported on confirm
	 * (an empty string otherwise).
	 */
	private boolean isShowDay=false;
	
	private void initView(boolean isShowDay) {
		this.isShowDay=isShowDay;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_property_fee_time, null);
		sureBtn=(TextView) layout.findViewById(R.id.dialog_set_time_confirm_btn);
		cancleBtn=(TextView) layout.findViewById(R.id.dialog_set_time_cancle_btn);
		mYearNumberPicker=(NumberPicker) layout.findViewById(R.id.yearPicker);
		mMonthNumberPicker=(NumberPicker) layout.findViewById(R.id.monthPicker);
		mDayNumberPicker=(NumberPicker) layout.findViewById(R.id.dayPicker);
		mDayTv=(TextView) layout.findViewById(R.id.dayPickerTv);
		
		if(isShowDay){
			mDayNumberPicker.setVisibility(View.VISIBLE);
			mDayTv.setVisibility(View.VISIBLE);
		}
		else{
			mDayNumberPicker.setVisibility(View.GONE);
			mDayTv.setVisibility(View.GONE);
		}

		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		mYearNumberPicker.setOnValueChangedListener(this);
		mMonthNumberPicker.setOnValueChangedListener(this);
		mDayNumberPicker.setOnValueChangedListener(this);
	}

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

	private void initTimeData() {
		// The wheel works on indices 0 to length-1, and setDisplayedValues shows the matching
		// label for each index.
		mYearNumberPicker.setMaxValue(year.length-1);
		mYearNumberPicker.setMinValue(0);
		mYearNumberPicker.setDisplayedValues(year);
		mYearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		mMonthNumberPicker.setMaxValue(month.length-1);
		mMonthNumberPicker.setMinValue(0);
		mMonthNumberPicker.setDisplayedValues(month);
		mMonthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Takes a calendar year from 2010 to 2033, a zero-based month index and a one-based day;
	 * setValue(2015, 2, 14) selects "2015" and "03" and stores day index 13.
	 */
	public void setValue(int YearValue,int monthValue,int dayValue) {
		mYearNumberPicker.setValue(YearValue-2010);
		mMonthNumberPicker.setValue(monthValue);
		mDayNumberPicker.setValue(dayValue);
		
		mCurrentYearValue=YearValue-2010;
		mCurrentMonthValue=monthValue;
		mCurrentDayValue=dayValue-1;
	
		// Rebuilding the day wheel for the chosen month also reselects the stored day index on it.
		if(isShowDay)
			setDayPicker(YearValue, monthValue+1);
	}
	
	/**
	 * Builds labels "01" up to the month's day count from CommonToolUtils.daysByMonth, resets the
	 * wheel range to match, and reselects the kept day index.
	 */
	private void setDayPicker(int year,int month) {
		Log.e("setDayPicker", year+" "+month+" "+CommonToolUtils.daysByMonth(year, month)+" --");
		day=new String[CommonToolUtils.daysByMonth(year, month)];
		for(int i=0;i<CommonToolUtils.daysByMonth(year, month);i++)
		{
			// Pads single digits so day 5 shows as "05", in the same style as the month labels.
			if((i+1)<10)
				day[i]="0"+(i+1);
			else
				day[i]=""+(i+1);
			Log.e("setDayPicker", day[i]+" --");
		}
		Log.e("setMaxValue", day.length+"");
		mDayNumberPicker.setMaxValue(day.length-1);
		mDayNumberPicker.setMinValue(0);
		mDayNumberPicker.setDisplayedValues(day);
		mDayNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Keeps the index inside the new month: day index 30 (the 31st) becomes 29 when switching
		// to a 30-day month.
		if(mCurrentDayValue>day.length-1)
			mCurrentDayValue=day.length-1;
		mDayNumberPicker.setValue(mCurrentDayValue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_set_time_cancle_btn:
				mListener.cancleTimeSet();
			break;
		case R.id.dialog_set_time_confirm_btn:
			// Labels are looked up by the stored indices, e.g. indices 5, 2, 13 give "2015", "03",
			// "14"; onClick itself does not close the dialog.
			if(tag==0){
				mListener.ensureStartTimeSet(""+year[mCurrentYearValue],""+month[mCurrentMonthValue],isShowDay?(""+day[mCurrentDayValue]):"");
			}else{
				mListener.ensureEndTimeSet(""+year[mCurrentYearValue],""+month[mCurrentMonthValue],isShowDay?(""+day[mCurrentDayValue]):"");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal,EditText editText) {
		switch (picker.getId()) {
		case R.id.yearPicker:
			mCurrentYearValue	=newVal;
			break;
		case R.id.monthPicker:
			mCurrentMonthValue	=newVal;
			break;
		case R.id.dayPicker:
			mCurrentDayValue	=newVal;
			break;
		default:
			break;
		}
		
		if(isShowDay){
			// The month number is the month index plus one, as setValue passes it.
			setDayPicker(Integer.parseInt(year[mCurrentYearValue]), mCurrentMonthValue+1);
		}
		
	}

	/**
	 * Both show and dismiss check the current state, so repeated calls do nothing.
	 */
	public void dismiss(){
		if (build != null && build.isShowing()) {
			build.dismiss();
		}
	}
	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}
	public void show(int position) {
		if (build != null && !build.isShowing()) {
			this.position = position;
			build.show();
		}
	}
	/**
	 * Receives the displayed labels, with dayOfMonth empty when the day wheel is hidden.
	 */
	public interface PropertyTimeDialogListener
	{
		void ensureStartTimeSet(String year,String month,String dayOfMonth);
		void ensureEndTimeSet(String year,String month,String dayOfMonth);
		void cancleTimeSet();
	}

}
