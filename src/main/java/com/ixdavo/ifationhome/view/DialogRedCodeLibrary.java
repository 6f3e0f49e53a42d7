/*
 * Bottom-anchored confirmation sheet with two text buttons. The left button only closes the
 * dialog, and the right one calls RedCodeLibraryInterface.sureLibrary before closing it.
 * Construction inflates the layout and creates the AlertDialog. Each time show runs on a hidden
 * dialog, it sizes the window to screen width, pins it to the bottom, sets the animation and
 * attaches the content. setLeftText relabels the closing button.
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

public class DialogRedCodeLibrary implements View.OnClickListener{
	private AlertDialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Context mContext;
	private TextView cancleBtn,sureBtn;
	private int mCurrentPairValue = 1;
	private RedCodeLibraryInterface mListener;
	
	public DialogRedCodeLibrary(Context context,RedCodeLibraryInterface listener){
		this.mContext = context;
		this.mListener = listener;
		initView();
		initDialog();
	}
	
	private void initView() {
		this.inflater = LayoutInflater.from(mContext);
		this.view = inflater.inflate(R.layout.dialog_red_code_library, null);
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
	
	/**
	 * Works before or after show, since the button is inflated in the constructor.
	 */
	public void setLeftText(String text){
		cancleBtn.setText(text);
	}
	
	/**
	 * Window setup runs after dialog.show() and only when the dialog was hidden.
	 */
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
			// Called without a null check, so the constructor must receive a non-null listener.
			mListener.sureLibrary();
			cancel();
			break;
		}
	}

	public interface RedCodeLibraryInterface{
		void sureLibrary();
	}
}
