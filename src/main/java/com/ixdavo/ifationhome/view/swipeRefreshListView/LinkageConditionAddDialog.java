/*
 * A bottom-anchored, full-width dialog that shows a NumberPicker over a string array and reports
 * the picked index to a callback. The constructor inflates the layout, creates the AlertDialog and
 * sets the picker range, in that order. setValue preselects an index and chooses which callback
 * method the confirm button calls. onValueChange keeps the current index in step with the picker.
 * Either button closes the dialog.
 */
package com.ixdavo.ifationhome.view.swipeRefreshListView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavo.ifationhome.view.NumberPicker;
import com.ixdavo.ifationhome.view.NumberPicker.OnValueChangeListener;
import com.gardarel.community.R;

public class LinkageConditionAddDialog implements OnValueChangeListener, OnClickListener{
	
	
	private Context mContext;
	private LayoutInflater inflater;
	private View view;
	private ConditionTypeInterface mListener;
	
	/**
	 * Default labels; the constructor always replaces them with its array argument.
	 */
	private String[] conditionTypeArray = {"时间","场景","设备"};
	private NumberPicker mConditionTypePicker;
	private TextView cancleBtn,sureBtn;
	private AlertDialog dialog;
	
	//记录大picker的当前值
	private int mCurrentPairValue = 0;
	
	private boolean isCondition = false;
	
	public LinkageConditionAddDialog(Context context, String[] array, ConditionTypeInterface mListener){
		this.mContext = context;
		this.mListener = mListener;
		this.conditionTypeArray = array;
		initView();
		initDialog();
		initPickerData();
	}
	
	private void setCurrentValue(int currentValue){
		this.mCurrentPairValue = currentValue;
	}
	
	private void initView(){
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_linkage_condition_add, null);
		mConditionTypePicker = (NumberPicker) view.findViewById(R.id.conditionAddPicker);
		mConditionTypePicker.setOnValueChangedListener(this);
		cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
		sureBtn = (TextView) view.findViewById(R.id.sure_button);
		cancleBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}
	
	private void initDialog() {
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
	
	private void initPickerData() {
		// Picker values are array indices: three labels give the range 0..2, each shown as its
		// label.
		mConditionTypePicker.setMaxValue(conditionTypeArray.length-1);
		mConditionTypePicker.setMinValue(0);
		mConditionTypePicker.setDisplayedValues(conditionTypeArray);
		// Keeps the picker's child views from taking focus.
		mConditionTypePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	
	public void show(){
		// The guard makes repeated calls while the dialog is visible do nothing.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			
			// Stretches the dialog window to the display's full width.
			WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display d = m.getDefaultDisplay();
			LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = d.getWidth();
			dialog.getWindow().setAttributes(lp); 
			
			Window window = dialog.getWindow();  
			// 显示在底部
			window.setGravity(Gravity.BOTTOM); 
			window.setWindowAnimations(R.style.popMenuAnimation);
			// Replaces the AlertDialog's default content with the inflated layout.
			window.setContentView(view);
		}
				

		
	}
	
	public void cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * The flag chooses conditionType or taskType on confirm. mCurrentPairValue ends equal to value
	 * because setCurrentValue runs last.
	 */
	public void setValue(int value,boolean isCondition) {
		this.isCondition = isCondition;
		if (isCondition) {
			mCurrentPairValue = 1;
		}else {
			mCurrentPairValue = 0;
		}
		mConditionTypePicker.setValue(value);
		setCurrentValue(value);
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal,
			EditText editText) {
		mCurrentPairValue = newVal;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle_button:
				cancel();
				break;
			case R.id.sure_button:
				// The index goes to conditionType when setValue's flag was true, otherwise to
				// taskType; isCondition stays false until setValue is called.
				if (isCondition) {
					mListener.conditionType(mCurrentPairValue);
				}else {
					mListener.taskType(mCurrentPairValue);
				}
				cancel();
				break;
		}
	}
	
	
	/**
	 * Receives the picker index confirmed by the user.
	 */
	public interface ConditionTypeInterface{
		void conditionType(int position);
		void taskType(int position);
	}
	
	

}
