/*
 * Bottom sheet that lets the user pick one entry from a string array with a NumberPicker and
 * reports the choice on confirm. The picker's range is 0 to length minus 1, with the array
 * supplying the labels, and onValueChange keeps the current index in mCurrentPairValue. setValue
 * sets the picker, the current index and mIsLearn to the same value. On confirm, the label, the
 * index and mIsLearn go to the listener when the index fits the array, and then the dialog closes.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogRedCodePair implements NumberPicker.OnValueChangeListener,View.OnClickListener{
	private AlertDialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Context mContext;
	private NumberPicker mRedCodePairPicker;
	private TextView cancleBtn,sureBtn;
	/**
	 * Labels shown by the picker; while null, initPickerData leaves the picker's range untouched.
	 */
	private String[] pairTypeArray = null;
	private int mCurrentPairValue = 0;
	/**
	 * Written only by setValue and passed unchanged as the third callback argument.
	 */
	private int mIsLearn = 0;
	private RedCodePairInterface mListener;
	
	
	
	public DialogRedCodePair(Context context,RedCodePairInterface listener){
		this.mContext = context;
		this.mListener = listener;
		initView();
		initDialog();
		initPickerData();
	}
	
  public DialogRedCodePair(Context context,RedCodePairInterface listener,String[] pairTypeArray){
		this.mContext = context;
		this.mListener = listener;
		this.pairTypeArray = pairTypeArray;
		initView();
		initDialog();
		initPickerData();
	}
  /**
   * Only stores the array: the picker's range and labels are set in initPickerData during
   * construction, while confirm reads labels from whichever array is stored at that moment.
   */
  public void setList(String[] pairTypeArray){
	  this.pairTypeArray = pairTypeArray;
  }
	
	private void initView() {
		this.inflater = LayoutInflater.from(mContext);
		this.view = inflater.inflate(R.layout.dialog_red_code_pair, null);
		this.mRedCodePairPicker = (NumberPicker) view.findViewById(R.id.redCodeTypePicker);
		mRedCodePairPicker.setOnValueChangedListener(this);
		this.cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
		this.sureBtn = (TextView) view.findViewById(R.id.sure_button);
		cancleBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}
	
	private void initDialog() {
		this.dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
	
	private void initPickerData() {
		if (pairTypeArray != null) {
			// For a three-element array the maximum is 2, so indices 0, 1 and 2 map to the three
			// labels.
			mRedCodePairPicker.setMaxValue(pairTypeArray.length - 1);
			mRedCodePairPicker.setMinValue(0);
			mRedCodePairPicker.setDisplayedValues(pairTypeArray);
		}
		// FOCUS_BLOCK_DESCENDANTS stops the picker's child views from taking focus.
		mRedCodePairPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);   	
	}
	
	public void show(){
		if(dialog!=null && !dialog.isShowing()){
			dialog.show();
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
		    WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
		    lp.width = display.getWidth();
		    dialog.getWindow().setAttributes(lp);
	        Window window = dialog.getWindow();
	        window.setGravity(Gravity.BOTTOM);
	        window.setWindowAnimations(R.style.popMenuAnimation);// 设置显示动画
	        window.setContentView(view);
        }
	}
	public void cancel(){
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
		}
	}
	
	/**
	 * Presets the selection, so confirm reports this index unless the user scrolls first.
	 */
	public void setValue(int typeValue){
		mRedCodePairPicker.setValue(typeValue);
		mCurrentPairValue = typeValue;
		mIsLearn = typeValue;
	}
	
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
		// newVal is an index into pairTypeArray, within the range set in initPickerData.
		mCurrentPairValue = newVal;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancle_button:
			cancel();
			break;
		case R.id.sure_button:
			// Bounds check: with three labels, an index of 3 or more skips the callback, but the
			// dialog still closes.
			if(pairTypeArray != null && pairTypeArray.length > mCurrentPairValue){
				mListener.pairType(pairTypeArray[mCurrentPairValue] , mCurrentPairValue , mIsLearn);
			}
			cancel();
			break;
		}
	}
	public interface RedCodePairInterface{
		void pairType(String typeName , int typeValue , int isLearn);
	}
}
