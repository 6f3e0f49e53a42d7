/*
 * Themed dialog holding two list views, one backed by the supplied floor items and one by a room
 * list, each through its own adapter. The constructor inflates the views and builds the dialog
 * first, then stores the listener and floor list and attaches the adapters. The window is moved by
 * fixed x and y offsets, and show and dismiss only toggle visibility, guarded by isShowing.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.ixdavo.ifationhome.adapter.TextFloorAdapter;
import com.ixdavo.ifationhome.adapter.TextRoomAdapter;
import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class DialogRoomSelect implements View.OnClickListener {
	
	public Dialog build;
	private View layout;
	private Context mContext;
	private LayoutInflater inflater;
	private OnRoomSelectClickListener listener;
	private ListView mFloorListView,mRoomListView;
	private TextFloorAdapter mFloorAdapter;
	private TextRoomAdapter mRoomAdapter;
	/**
	 * This empty list is replaced by the constructor argument.
	 */
	private List<FloorItemBean> mFloorBeans = new ArrayList<>();
	private List<RoomBean> mRoomBeans = new ArrayList<>();
	/**
	 * The room adapter receives mRoomBeans, which starts empty.
	 */
	private List<RoomBean> mRoomBeansTemp = new ArrayList<>();
	public DialogRoomSelect(Context mContext,List<FloorItemBean> mFloorBeans,OnRoomSelectClickListener listener){
		this.mContext = mContext;
		// initView and initDialog use only the context, so they can run before the listener and
		// lists are assigned; the adapters must come after them because they are set on the
		// inflated list views.
		initView();
		initDialog();
		this.listener = listener;
		this.mFloorBeans = mFloorBeans;
		mFloorAdapter = new TextFloorAdapter(mContext, mFloorBeans);
		mRoomAdapter = new TextRoomAdapter(mContext, mRoomBeans);
		mFloorListView.setAdapter(mFloorAdapter);
		mRoomListView.setAdapter(mRoomAdapter);
	}
	
	private void initView() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_device_select, null);
        mFloorListView = (ListView) layout.findViewById(R.id.dialog_floor_lv);
        mRoomListView = (ListView) layout.findViewById(R.id.dialog_room_lv);
	}
	
	private void initDialog(){
		build = new Dialog(mContext, R.style.custom_dialog);
        build.setContentView(layout);
        Window window  = build.getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // x and y are pixel offsets applied to the window's position within the dialog window's
        // layout parameters.
        p.y = 300;
        p.x = 120;
        // Pushes the edited parameters through the dialog's attribute-change callback.
        build.onWindowAttributesChanged(p);
        build.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
	}
	
	public void show(){
		if(build != null && !build.isShowing()){
			build.show();
		}
	}
	
	public void dismiss(){
		if(build != null && build.isShowing()){
			build.dismiss();
		}
	}
	
	public interface OnRoomSelectClickListener{
		void onRoomClick();
	}
}
