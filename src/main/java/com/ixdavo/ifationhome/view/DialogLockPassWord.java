/*
 * Shows a bottom-anchored, screen-wide dialog that displays a numeric password and lets the user
 * copy it to the clipboard or close the dialog. The constructor inflates the layout and creates an
 * empty AlertDialog, and the content view is attached only inside show, after the dialog is shown.
 * setPass writes the number into the text view, and a tap on the copy area copies whatever that
 * view currently shows, then pops a short toast.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.tool.ToolToast;
import com.gardarel.community.R;

public class DialogLockPassWord implements View.OnClickListener{
	private AlertDialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Context mContext;
	private ImageView cancleBtn;
	private TextView sureBtn,mTvPassword;
	private int mCurrentPairValue = 0;
	private LinearLayout mLayoutCopy;
	
	/**
	 * Views are inflated before the dialog exists, so setPass may be called before show.
	 */
	public DialogLockPassWord(Context context){
		this.mContext = context;
		initView();
		initDialog();
	}
	private void initView() {
		this.inflater = LayoutInflater.from(mContext);
		this.view = inflater.inflate(R.layout.dialog_lock_password, null);
		this.mLayoutCopy = (LinearLayout) view.findViewById(R.id.copy_layout);
		this.mTvPassword = (TextView) view.findViewById(R.id.tv_password);
		this.cancleBtn = (ImageView) view.findViewById(R.id.iv_close);
		cancleBtn.setOnClickListener(this);
		mLayoutCopy.setOnClickListener(this);
	}
	
	private void initDialog() {
		this.dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	public void show(){
		if(dialog!=null && !dialog.isShowing()){
			dialog.show();
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
		    WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
		    // Setting the width to the display width makes the sheet span the full screen.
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
		case R.id.copy_layout:
			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the displayed text rather than a stored number, so it reflects the last
			// setPass call or the layout's default text.
			cm.setText(mTvPassword.getText().toString());
			ToolToast.showToast(mContext, mContext.getString(R.string.copy_success), 1000);
			break;
		case R.id.iv_close:
			cancel();
			break;
		}
	}
	public void setPass(int pass){
		// Concatenating with "" turns the int into its decimal string, e.g. 1234 becomes "1234".
		mTvPassword.setText(pass + "");
	}
}
