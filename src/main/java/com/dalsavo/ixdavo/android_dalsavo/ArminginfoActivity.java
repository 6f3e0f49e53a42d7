/*
 * Searches alarm records. onCreate wires two date pickers and the result list, registers
 * XinxiReceiver, and 100 ms later runs intData with empty filters. intData clears the static infos
 * list, builds a JSON query with cmtType "cmtAlarm", the device name and day bounds, and passes it
 * to HttpAsyncTask("loadTransaction2") while showing a popup. The list redraws from infos when
 * XINXI_ACTION arrives. find repeats the query using the name field and the chosen dates.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ArminginfoActivity extends BaseActivity {
	private XinxiReceiver xinxiReceiver;
	private TextView tv_startTime,tv_endTime;
	private RelativeLayout relative_startTime,relative_endTime;
	/**
	 * These stay empty; picked dates are only written to the TextViews, which find reads instead.
	 */
	String startTime="",endTime="";
	private ListView lv_xinxi;
	/**
	 * Static and read by the adapter at draw time; intData only clears it, and it is redrawn when
	 * XINXI_ACTION arrives.
	 */
	public static ArrayList<JSONObject> infos=new ArrayList<JSONObject>();
	private XinxiAdapter xinxiAdapter;
	private EditText ed_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which it must precede.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_arminginfo);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		relative_startTime = (RelativeLayout) findViewById(R.id.relative_startTime);
		relative_endTime = (RelativeLayout) findViewById(R.id.relative_endTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		ed_name = (EditText) findViewById(R.id.ed_name);
		setInitTime();
		lv_xinxi = (ListView) findViewById(R.id.lv_xinxi);
		xinxiAdapter=new XinxiAdapter();
		lv_xinxi.setAdapter(xinxiAdapter);
		//注册xinxiReceiver广播，接收信息列表更新
				xinxiReceiver=new XinxiReceiver();
				IntentFilter filter=new IntentFilter();
				filter.addAction("XINXI_ACTION");
				filter.addAction("FINISH_ACTION");
				filter.addAction("HOME_ACTION");
				if (Build.VERSION.SDK_INT >= 33) {
					registerReceiver(xinxiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(xinxiReceiver, filter);
				}
				// Posts the first query on the list view 100 ms later; with empty name and dates,
				// every filter field sent is an empty string.
				lv_xinxi.postDelayed(new Runnable() {
					@Override
					public void run() {
						intData("", startTime,endTime);
					}
				}, 100);
	}
	class XinxiAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View layout=getLayoutInflater().inflate(R.layout.list_xinxi_item, null);
			TextView tv_xinxi=(TextView) layout.findViewById(R.id.tv_xinxi);
			JSONObject jsonObject=infos.get(position);
			String remark="";
			try {
				remark = jsonObject.getString("remark");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Strips the suffixes ";cmtAlarm", ";门锁" and ";防护" wherever they occur, so a remark
			// "Door open;cmtAlarm" shows as "Door open".
			remark=remark.replace(";"+"cmtAlarm", "").replace(";"+"门锁", "").replace(";"+"防护", "");
			tv_xinxi.setText(remark);
			return layout;
		}
		
	}
	private void intData(String devName,String startTime, String endTime) {
		// Clearing and notifying before the request removes old results from view while the new
		// search runs.
		infos.clear();
		xinxiAdapter.notifyDataSetChanged();
		String startTime1="";
		String endTime1="";
		// A yyyy-MM-dd date is widened to the whole day, "00:00:00" for the start and "23:59:59"
		// for the end, so both chosen days are included; an empty date stays empty.
		if(!"".equals(startTime)){
			startTime1 = startTime+" 00:00:00";
		}
		if(!"".equals(endTime)){
			endTime1 = endTime+" 23:59:59";
		}
		JSONObject jsonAlarm=new JSONObject();
		try {
			jsonAlarm.put("name", "");
			jsonAlarm.put("cmtType", "cmtAlarm");
			jsonAlarm.put("startTime", startTime1);
			jsonAlarm.put("endTime", endTime1);
			jsonAlarm.put("devName", devName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpAsyncTask myTask = new HttpAsyncTask("loadTransaction2");
		myTask.execute(jsonAlarm);
		// Shows a popup over the rlayout view, using MyService.context, as the request is started.
		MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
	}
	private void setInitTime() {
		tv_startTime.setText(startTime);
		tv_endTime.setText(endTime);
		relative_startTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar now=Calendar.getInstance();
				// The picker always opens on today's date, not on the date already chosen.
				DatePickerDialog dpd=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so 2 becomes "03"; day 5 becomes "05", giving
						// a yyyy-MM-dd string.
						String month = ((monthOfYear+1) < 10) ? "0"+(monthOfYear+1) : ""+(monthOfYear+1);
						String day = (dayOfMonth < 10)? "0"+dayOfMonth : ""+dayOfMonth;
						String date=year+"-"+month+"-"+day;
						tv_startTime.setText(date);
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
				dpd.setAccentColor(Color.parseColor("#158FD7"));
				dpd.show(getFragmentManager(), "Datepickerdialog");
			}
		});
		relative_endTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar now=Calendar.getInstance();
				DatePickerDialog dpd=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						// Same formatting as the start picker; the result only goes into
						// tv_endTime.
						String month = ((monthOfYear+1) < 10) ? "0"+(monthOfYear+1) : ""+(monthOfYear+1);
						String day = (dayOfMonth < 10)? "0"+dayOfMonth : ""+dayOfMonth;
						String date=year+"-"+month+"-"+day;
						tv_endTime.setText(date);
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
				dpd.setAccentColor(Color.parseColor("#158FD7"));
				dpd.show(getFragmentManager(), "Datepickerdialog");
			}
		});
	}
	public void back(View v) {
		finish();
	}
	public void find(View v) {
		// Name and dates are trimmed; an empty field sends no filter for that value.
		intData(ed_name.getText().toString().trim(),tv_startTime.getText().toString().trim(), tv_endTime.getText().toString().trim());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(xinxiReceiver);	//销毁广播
	}
	/** 广播接收器 */
	class XinxiReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("XINXI_ACTION".equals(intent.getAction())){
				// Only redraws; the contents of infos are not changed here.
				xinxiAdapter.notifyDataSetChanged();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(ArminginfoActivity.this);
			}
		}
	}
}
