/*
 * Bottom-sheet dialog that wraps a PickTimeView in date mode and hands the latest selection,
 * formatted as text, to the caller on confirm. The picker reports each change through onSelected,
 * which stores the formatted string in mSelDate. Confirm passes that string to
 * SelDateInterface.dateSelect and then cancels the dialog. Each time show runs on a hidden dialog,
 * the window is sized to the screen width, pinned to the bottom, animated and given its content
 * view.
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
import android.widget.TextView;

import com.gardarel.community.R;

import java.text.SimpleDateFormat;

public class DialogPickDate implements View.OnClickListener ,PickTimeView.onSelectedChangeListener{
	private AlertDialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Context mContext;
	private TextView cancleBtn,sureBtn;
	private PickTimeView mPickDate;
	private SelDateInterface mListener;
	/**
	 * The pattern gives a four-digit year, then two-digit month and day, separated by dots.
	 */
	private SimpleDateFormat sdfDate;
	private String mSelDate;
	
	public DialogPickDate(Context context,SelDateInterface listener){
		this.mContext = context;
		this.mListener = listener;
		sdfDate = new SimpleDateFormat("yyyy.MM.dd");
		initView();
		initDialog();
	}
	private void initView() {
		this.inflater = LayoutInflater.from(mContext);
		this.view = inflater.inflate(R.layout.dialog_time_pick, null);
		this.cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
		this.sureBtn = (TextView) view.findViewById(R.id.sure_button);
		mPickDate = (PickTimeView)view.findViewById(R.id.pickDate);
		// 1: date picker mode
		mPickDate.setViewType(1);
		cancleBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		mPickDate.setOnSelectedChangeListener(this);
		// Starts the picker from 0 milliseconds, the epoch instant.
		mPickDate.setTimeMillis(0L);
	}
	
	private void initDialog() {
		this.dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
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
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancle_button:
			cancel();
			break;
		case R.id.sure_button:
			// Passes whatever onSelected last stored; the listener runs before the dialog closes
			// and must be non-null, as there is no check.
			mListener.dateSelect(mSelDate);
			cancel();
			break;
		}
	}
	@Override
	public void onSelected(PickTimeView pickerView, long timeMillis) {
		// SimpleDateFormat.format accepts the boxed long as milliseconds since the epoch and
		// renders it in the default time zone.
		mSelDate =  sdfDate.format(timeMillis);
	}
	public interface SelDateInterface{
		void dateSelect(String date);
	}
}
