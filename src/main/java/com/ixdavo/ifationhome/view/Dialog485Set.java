/*
 * Presents a single-column NumberPicker as a full-width sheet at the bottom of the screen and
 * reports the chosen label through RateSetInterface. Construction inflates the layout, creates an
 * empty AlertDialog and loads the labels into the picker, and show then puts that layout into the
 * dialog's window. The picker callback and setValue keep mCurrentPairValue as the chosen index.
 * The confirm button turns that index into a label, index and tag for the listener before closing.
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

public class Dialog485Set implements NumberPicker.OnValueChangeListener, View.OnClickListener{
	private Context mContext;
	private RateSetInterface mListener;
	private LayoutInflater inflater;
	private View view;
	private TextView mPopTitle;
	private TextView cancleBtn;
	private TextView sureBtn;
	private NumberPicker mRedCodePairPicker;
	private AlertDialog dialog;
	private String[] pairTypeArray = null;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	private int mCurrentDialogTag = 0;
	/**
	 * Index of the chosen label in pairTypeArray, updated by the picker callback and by setValue,
	 * and read only when confirm is pressed.
	 */
	private int mCurrentPairValue = 0;

	public Dialog485Set(Context context, RateSetInterface mListener){
		this.mContext = context;
		this.mListener = mListener;
		initView();
		initDialog();
		initPickerData();
	}

	/**
	 * The entries of pairTypeArray become the picker labels; a null array leaves the picker
	 * without labels. currentDialogTag is handed back unchanged in rateSelect, so one listener
	 * can tell several dialogs apart.
	 */
	public Dialog485Set(Context context, RateSetInterface mListener, String[] pairTypeArray, int currentDialogTag){
		this.mContext = context;
		this.mListener = mListener;
		this.pairTypeArray = pairTypeArray;
		this.mCurrentDialogTag = currentDialogTag;
		initView();
		initDialog();
		initPickerData();
	}

	public void setList(String[] pairTypeArray){
		this.pairTypeArray = pairTypeArray;
	}
	private void initView(){
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_485_set,null);
		mRedCodePairPicker = (NumberPicker) view.findViewById(R.id.redCodeTypePicker);
		mRedCodePairPicker.setOnValueChangedListener(this);
		cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
		sureBtn = (TextView) view.findViewById(R.id.sure_button);
		mPopTitle = (TextView) view.findViewById(R.id.pop_title);
		cancleBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	private void initDialog(){
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void initPickerData(){
		if(pairTypeArray != null){
			// The range matches the labels, so three entries give values 0 to 2.
			mRedCodePairPicker.setMaxValue(pairTypeArray.length-1);
			mRedCodePairPicker.setMinValue(0);
			mRedCodePairPicker.setDisplayedValues(pairTypeArray);
		}
		// Stops focus from passing to the picker's child views, so its inner text field does not
		// take input focus.
		mRedCodePairPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	public void show(){
		// Width, gravity, animation and content view are applied after show(), each time the
		// dialog opens, with the width set to the display's full width.
		if(dialog != null && !dialog.isShowing()){
			dialog.show();

			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			dialog.getWindow().setAttributes(lp);

			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.popMenuAnimation);
			window.setContentView(view);
		}
	}

	public void cancel(){
		if(dialog != null && dialog.isShowing()){
			dialog.cancel();
		}
	}

	public void setValue(int typeValue){
		// The index is stored here too because confirm reads mCurrentPairValue, not the picker, so
		// confirming without scrolling reports this value.
		mRedCodePairPicker.setValue(typeValue);
		this.mCurrentPairValue = typeValue;
	}

	public void initPopTitle(String title){
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText mEditText) {
		this.mCurrentPairValue = newVal;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.sure_button:
				// The bounds check keeps an out-of-range index from reading past the array. With
				// three labels, index 3 sends no callback, but the dialog still closes.
				if(pairTypeArray != null && pairTypeArray.length > mCurrentPairValue){
					mListener.rateSelect(pairTypeArray[mCurrentPairValue], mCurrentPairValue, mCurrentDialogTag);
				}
				cancel();
				break;
			case R.id.cancle_button:
				this.cancel();
				break;
			default:
				break;
		}
	}

	/**
	 * 传递数据的回调接口(set 485参数)
	 */
	public interface RateSetInterface {
		void rateSelect(String rateValue, int position, int currentDialogTag);
	}
}
