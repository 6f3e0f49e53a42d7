/*
 * Shows a centred, full-width confirmation dialog with a settable title and sure and cancel
 * buttons, and passes the choice to the listener supplied at construction. The constructor
 * inflates dialog_neighbor_delete and binds its views before initDialog wraps that layout in a
 * Dialog. Callers then use setTitle, show and dismiss. Its nested listener interface shares a name
 * with another dialog's interface but takes no arguments.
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

public class NeighborDeleteDialog implements View.OnClickListener {
	 private LayoutInflater inflater;
	 private View layout;
	 public Dialog build;
	 private Context mContext;
	 private TextView mYesTv;
	 private TextView mCancleTv;
	 private TextView mTitle;
	 
	 /**
	  * This is the nested interface of this class, not the same-named one in KeyEntrustDialog.
	  */
	 private OnKeyEntrustListener listener;
	 
	public NeighborDeleteDialog(Context context,OnKeyEntrustListener listener) {
		mContext=context;
		this.listener = listener;
		 initView();
		 initDialog();
	}

	private void initView() {
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_neighbor_delete, null);
		mTitle = (TextView) layout.findViewById(R.id.dialog_phone_number);
		mYesTv=(TextView) layout.findViewById(R.id.dialog_phone_sure);
		mCancleTv=(TextView)layout.findViewById(R.id.dialog_phone_cancle);
		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
	}

	private void initDialog() {
        build = new Dialog(mContext,R.style.room_dialog);
        build.setContentView(layout);
        Window window = build.getWindow();
        // Centred, unlike the bottom-anchored KeyEntrustDialog, and no window animation is set.
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        build.setCanceledOnTouchOutside(true);
		
	}
	
	/**
	 * Can be called before or after show, because the views are bound in the constructor.
	 */
	public void setTitle(String title ){
		mTitle.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		// Neither branch closes the dialog; the listener has to call dismiss if it should go away.
		switch(v.getId()){
		case R.id.dialog_phone_cancle:
			listener.onKeyEntrustCancle();
			break;
		case R.id.dialog_phone_sure:
			listener.onKeyClick();
			break;
		}
	}
	/**
	 * The guards make repeated calls harmless: dismissing a hidden dialog or showing a visible one
	 * does nothing.
	 */
	public void dismiss(){
        if(null!=build&&build.isShowing()){build.dismiss();}
    }

    public void show(){
        if(null!=build&&!build.isShowing()){build.show();}
    }
    
	public interface OnKeyEntrustListener{
		public void onKeyClick();
		public void onKeyEntrustCancle();
	}

}
