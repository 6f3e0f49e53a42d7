/*
 * Shows the subordinate phone entries held in the static pushs list, lets the user delete one
 * after a confirmation, and opens another screen to add one. onCreate registers a receiver for
 * three actions and, 100 ms later, empties the list and starts a "loadNoHost" HttpAsyncTask.
 * Afterwards CONGJI_ACTION redraws the rows, FINISH_ACTION closes the screen and HOME_ACTION hands
 * the activity to MyToast.disable. A confirmed delete stores the row position in deleteNum and
 * starts a "deleteNoHost" task with that row's object. On resume, if MyService.isLocked is set, a
 * password prompt appears and any wrong entry or cancel finishes the screen.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.PhoneTextView;
import com.dalsavo.ixdavo.weigth.SilderListView;
import com.dalsavo.ixdavo.weigth.SliderView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddsubmobileActivity extends BaseActivity {

	private SilderListView mLv_congji;
	/**
	 * Shared static list that the adapter reads for both count and rows; each entry is read for
	 * its "telephone" and "name" keys.
	 */
	public static ArrayList<JSONObject> pushs=new ArrayList<>();
	private CongjiListAdapter congjiListAdapter;
	private CongjiReceiver congjiReceiver;
	/**
	 * Set to the tapped row's position just before the delete task starts; it is public static, so
	 * it can be reached from outside this activity.
	 */
	public static int deleteNum=0;
	/**
	 * Holds whichever dialog is current, the delete confirmation or the password prompt; setDialog
	 * checks it and onResume dismisses it.
	 */
	AlertDialog show = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
		                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_addsubmobile);
		// Clearing the flag here means the onResume that follows creation does not show the
		// password prompt.
		MyService.isLocked=false;
		mLv_congji=(SilderListView) findViewById(R.id.lv_congji);
		
		congjiListAdapter=new CongjiListAdapter();
		mLv_congji.setAdapter(congjiListAdapter);
		//注册观察者，监听添加从机列表更新
		congjiReceiver=new CongjiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CONGJI_ACTION");
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// On API 33 and up the receiver is registered as not exported, so only broadcasts from
		// inside this app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(congjiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(congjiReceiver, intentFilter);
		}
		// initData runs on the main thread through the list view's queue, 100 ms after onCreate
		// rather than inside it.
		mLv_congji.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initData();
			}
		}, 100);
		
	}
	private void initData() {
		// The static list is emptied before the load task starts; the adapter reads it directly,
		// redraws for the clear here and again when CONGJI_ACTION arrives.
		pushs.clear();
		congjiListAdapter.notifyDataSetChanged();
		HttpAsyncTask myTask=new HttpAsyncTask("loadNoHost");
		myTask.execute();
		MyPopupWindow.setPopup(MyService.context,findViewById(R.id.rlayout));
	}
	/**
	 * getItem returns null and getItemId returns 0, so the position passed to getView is the only
	 * link to a pushs entry.
	 */
	class CongjiListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pushs.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// The recycled view arg1 is ignored; each call inflates a fresh row and wraps it in a
			// new SliderView.
			View view =getLayoutInflater().inflate(R.layout.list_cj_item, null);
			SliderView slideView = new SliderView(AddsubmobileActivity.this);
			slideView.setContentView(view);
			final ViewGroup delView = (ViewGroup) slideView.findViewById (R.id.holder);
			TextView tv_name =(TextView) slideView.findViewById (R.id.tv_cj_name);
			PhoneTextView tv_phone =(PhoneTextView) slideView.findViewById(R.id.tv_phone);
			final JSONObject push=pushs.get(position);
			String telephone="";
			String name="";
			// A missing key only prints the stack trace, so that field keeps its empty-string
			// default.
			try {
				telephone = push.getString("telephone");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				name= push.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A name equal to the text "null" is shown blank instead.
			if("null".equals(name)){
				name="";
			}
			tv_name.setText(name);
			tv_phone.setText(telephone);
			// Tapping the row's delete holder asks for confirmation with this row's object and
			// position, captured when the row was built.
			delView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setDialog(push,position);
				}
			});
			return slideView;
		}
		
	}
	public void back(View v){
		finish();
	}
	public void addNew(View v){
		startActivity(new Intent(this,NewcongjiActivity.class));
	}
	private void setDialog(final JSONObject push,final int position){
		// A new dialog is built only when none is showing, so a second tap during an open dialog
		// does nothing.
		if(show == null || !show.isShowing()){
			show = new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.delete_the_subordinate_phone))
				.setNegativeButton(getResources().getString(R.string._cancel),null)
				.setPositiveButton(getResources().getString(R.string._ok),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The position is stored before the task starts, so deleteNum already holds it
					// when the task runs.
					deleteNum=position;
					HttpAsyncTask myTask=new HttpAsyncTask("deleteNoHost");
					myTask.execute(push);
					MyPopupWindow.setPopup(MyService.context,findViewById(R.id.rlayout));
				}}).show();
		}
	}

	//监听从机列表更新、关闭及Home指令
	class CongjiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("CONGJI_ACTION".equals(intent.getAction())){//从机更新列表
				// Only redraws; this receiver never changes pushs itself.
				congjiListAdapter.notifyDataSetChanged();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(AddsubmobileActivity.this);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate and clears the lock flag on the way out.
		unregisterReceiver(congjiReceiver);
		MyService.isLocked=false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set, any open dialog is dismissed first so the password prompt is the
		// only dialog; the flag is cleared so the prompt appears once.
		if(MyService.isLocked){
			MyService.isLocked=false;
			if(show!=null){
				show.dismiss();
			}
			LayoutInflater layoutInflater=getLayoutInflater();
			View layout = layoutInflater.inflate(R.layout.password_layout,null);
        	final EditText ed_password=(EditText) layout.findViewById(R.id.ed_password);
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请输入登录密码") 
					.setView(layout)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					finish();				
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The input is trimmed before comparing, so " 1234 " matches "1234"; a match
					// just closes the dialog and the screen stays open.
					if (!MyService.password.equals(ed_password.getText().toString().trim())){
						MyToast.showToast(AddsubmobileActivity.this,"密码错误",Toast.LENGTH_LONG);
						finish();
					}
				}	
			});
			// Dismissing the prompt with back or an outside touch also finishes the screen, so the
			// password cannot be skipped that way.
			builder.setOnCancelListener(new OnCancelListener() {
						
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			show=builder.show();
		}
	};
}
