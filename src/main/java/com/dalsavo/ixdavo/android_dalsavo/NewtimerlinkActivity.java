/*
 * Lets the user create or edit a timed linkage (a start date and time, an optional weekly repeat
 * and a list of device actions), sends it to the device and stores it in shared lists and a local
 * file. onCreate binds the views and then calls initData, which loads an existing item from the
 * Intent when ADD is "old". setInitTime then fills in today's date and time when ADD is "new". The
 * weekday panel edits cycle2, and only its confirm button copies cycle2 into cycle1, which
 * getCycle turns into the cycle string. finishOk removes the old timer on the device for edits and
 * then sends the new one; save runs when a TIMER_LINK broadcast arrives and writes the item into
 * LinkitemActivity's lists and houseItem.json.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.dalsavo.ixdavo.model.Person;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAdapter;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：定时联动添加
 */
public class NewtimerlinkActivity extends BaseActivity implements View.OnClickListener{ 
 
	/**
	 * Registered in onCreate and unregistered in onDestroy; its TIMER_LINK branch is the only
	 * caller of save.
	 */
	private FinishReceiver finishReceiver;
	/**
	 * relative is the weekday panel; relative2 and relative_time are hidden while it is open and
	 * shown again whenever it closes.
	 */
	private RelativeLayout relative,relative2,relative_date,relative_time;
	private ListView lv_cycle,lv_linkDevice;
	private CycleAdapter cycleAdapter;
	private Spinner spinner;
	private EditText ed_name;
	private TextView tv_cycle,tv_date,tv_time;//周期,日期，时间
	/**
	 * Index 0 is a single run and index 1 a custom weekly repeat; modePosition and onItemSelected
	 * rely on this order.
	 */
	List<Person> cycleTye = new ArrayList<Person>();//周期选项
	private MyAdapter cycleTyeAdapter;
	/**
	 * Public static, so its contents outlive this activity; initData clears it on each creation,
	 * LinkDeviceAdapter shows it, and finishOk and save both send its current objects.
	 */
	public static ArrayList<JSONObject> linkItems = new ArrayList<JSONObject>();//联动器件项数据
	String startDate = "";//开始日期
	String startTime = "";//开始时间
	/**
	 * Committed selection: index 0 is Monday through index 6 Sunday, as read by setCycle and
	 * getCycle; all zeros means a single run.
	 */
	int[] cycle1 = {0,0,0,0,0,0,0};//选择的周期
	/**
	 * Pending selection edited by the panel checkboxes; it reaches cycle1 only through the confirm
	 * button.
	 */
	int[] cycle2 = {0,0,0,0,0,0,0};//选择的周期
	/**
	 * Day numbers 1 to 7 joined by commas, e.g. "1,3,7", or empty for a single run.
	 */
	String cycle = "";
	String timerName = "";//联动名称
	int timerNo = 0;//定时联动编号
	private JSONObject linkageItem;//定时联动项
	private int id;//联动项编号
	/**
	 * Index into LinkitemActivity.links of the item being edited; delOld and save both use it.
	 */
	private int mPosition;//定时联动项的下标
	public static LinkDeviceAdapter linkDeviceAdapter;//联动器件适配器
	private int modePosition = 0;//定时联动的类型
	/**
	 * True while the weekday panel is shown, so the opening animation is not replayed.
	 */
	private boolean isVis = false;
	/**
	 * Compared only against the literals "new" and "old"; any other value, including null, matches
	 * neither branch in save.
	 */
	private String add;//是新增或者旧的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams. FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newtimerlink);
		relative_date = (RelativeLayout) findViewById(R.id.relative_date);
		relative_time = (RelativeLayout) findViewById(R.id.relative_time);
		ed_name = (EditText) findViewById(R.id.ed_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_cycle = (TextView) findViewById(R.id.tv_cycle);
		spinner = (Spinner) findViewById(R.id.spinner1);
		relative = (RelativeLayout) findViewById(R.id.relative);
		relative2 = (RelativeLayout) findViewById(R.id.relative2);
		findViewById(R.id.include1).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		cycleTye.add(new Person(getResources().getString(R.string._single),""));
		cycleTye.add(new Person(getResources().getString(R.string._custom),""));
		cycleAdapter = new CycleAdapter();
		cycleTyeAdapter = new MyAdapter(this, cycleTye);
		spinner.setAdapter(cycleTyeAdapter);
		
		// Must run after the views and spinner adapter are set, because initData calls setCycle
		// (writes tv_cycle) and spinner.setSelection.
		initData();
		
		//联动器件列表
		lv_linkDevice = (ListView) findViewById(R.id.lv_linkDivice);
		linkDeviceAdapter = new LinkDeviceAdapter();
		lv_linkDevice.setAdapter(linkDeviceAdapter);
		//周期
		lv_cycle = (ListView) findViewById(R.id.lv_cycle);
		lv_cycle.setAdapter(cycleAdapter);
		
	
		ed_name.setText(timerName);
		// The listener is attached after initData, so it does not undo the selection and cycle1
		// that initData restored.
		setSpinnerListener();
		setInitTime();
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		intentFilter.addAction("TIMER_LINK");
		// The RECEIVER_NOT_EXPORTED flag exists from API 33, so it is passed only there; it limits
		// delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}

	//初始化数据
	private void initData() {
		// Without this, actions left in the static list from an earlier visit would be shown and
		// sent again.
		linkItems.clear();
		Intent intent = getIntent();
		add = intent.getStringExtra("ADD");
		if("old".equals(add)){
			String linkageItemStr = intent.getStringExtra("linkageItem");
			mPosition = intent.getIntExtra("position", 0);
			try {
				linkageItem = new JSONObject(linkageItemStr);
				id = linkageItem.getInt("id");
				timerNo = linkageItem.getInt("timerNo");
				cycle = linkageItem.getString("cycle");
				// The stored time holds date and time separated by a space; with no space split[1]
				// throws ArrayIndexOutOfBoundsException, caught below, and the actions and cycle
				// are then not loaded.
				String time = linkageItem.getString("time");
				timerName = linkageItem.getString("devName");
				String[] split = time.split(" ");
				startDate = split[0];
				startTime = split[1];
				JSONArray linkageActionItems = linkageItem.getJSONArray("linkageActionItems");
				for(int i = 0;i<linkageActionItems.length();i++){
					//联动项
					linkItems.add((JSONObject) linkageActionItems.get(i));
				}
				//周期
				if(cycle !=null && !"".equals(cycle)){
					// Example: "1,3,7" sets cycle1[0], cycle1[2] and cycle1[6], which setCycle
					// shows as Monday, Wednesday and Sunday; tokens other than "1" to "7" are
					// ignored.
					String[] split2 = cycle.split(",");
					for (int i = 0; i < split2.length; i++) {
						if(split2[i].equals("1")){
							cycle1[0] = 1;
						}else if(split2[i].equals("2")){
							cycle1[1] = 1;
						}else if(split2[i].equals("3")){
							cycle1[2] = 1;
						}else if(split2[i].equals("4")){
							cycle1[3] = 1;
						}else if(split2[i].equals("5")){
							cycle1[4] = 1;
						}else if(split2[i].equals("6")){
							cycle1[5] = 1;
						}else if(split2[i].equals("7")){
							cycle1[6] = 1;
						}
					}
					setCycle();
					spinner.setSelection(1,true);//当spinner选择为周期时
					// Set directly so finishOk and the touch listener see custom mode even before
					// any spinner callback runs.
					modePosition = 1;
					cycleTyeAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setInitTime() {
		// Only new items get the current clock; old items keep the values parsed in initData,
		// which stay empty if parsing failed.
		if("new".equals(add)){
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			String hour1;
			String minute1;
			// Zero padding gives two digits, e.g. 9:05 becomes "09:05"; month and day are padded
			// the same way.
			if(hour<10){
				hour1 = "0"+hour;
			}else{
				hour1 = hour+"";
			}
			if(minute<10){
				minute1 = "0"+minute;
			}else{
				minute1 = minute+"";
			}
			// Calendar.MONTH counts from 0, so January (0) becomes "01".
			int month = c.get(Calendar.MONTH)+1;
			int date = c.get(Calendar.DATE);
			
			String month1;
			String date1;
			if(month<10){
				month1 = "0"+month;
			}else{
				month1 = month+"";
			}
			if(date<10){
				date1 = "0"+date;
			}else{
				date1 = date +"";
			}
			startTime = hour1+":"+minute1;
			startDate = c.get(Calendar.YEAR)+"-"+month1+"-"+date1;
		}
		// The pickers below change only these TextViews; finishOk and save read the text back, not
		// startDate or startTime.
		tv_date.setText(startDate);
		tv_time.setText(startTime);
		//////////////////////日期///////////////////////////////////
		relative_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at today's date, not at the date shown in tv_date.
				Calendar c = Calendar.getInstance();
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {	
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based like Calendar.MONTH, hence the +1 before
						// padding.
						int i=monthOfYear+1;
						String month;
						String day;
						if(i<10){
							month = "0"+i;
						}else{
							month = ""+i;
						}
						if(dayOfMonth <10){
							day = "0"+dayOfMonth;
						}else{
							day = ""+dayOfMonth;
						}
						String date = year+"-"+month+"-"+day;
						tv_date.setText(date);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		         dpd.setAccentColor(Color.parseColor("#158FD7"));
		         dpd.show(getFragmentManager(), "Datepickerdialog");
			}
		});
		/////////////////时间////////////////////////
		relative_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// The final true argument puts the picker in 24-hour mode; onTimeSet ignores
				// seconds, so the stored time is hours and minutes only.
				TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,int second) {
						String hour,minute1;
						if(hourOfDay<10){
							hour = "0"+hourOfDay;
						}else{
							hour = ""+hourOfDay;
						}
						if(minute<10){
							minute1 = "0"+minute;
						}else{
							minute1 = ""+minute;
						}
						String time = hour+":"+minute1;
						tv_time.setText(time);
					}
				},c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),true);
				tpd.setAccentColor(Color.parseColor("#158FD7"));
				tpd.show(getFragmentManager(), "Timepickerdialog");
			}
		});
	}

	private void setSpinnerListener(){
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Custom mode: opens the panel unless it is already open.
				if(position == 1){//走的是自定义
					if(!isVis){//close的时候
						modePosition = 1;
						isVis = true;
						// Rebuilding the rows resets cycle2 to cycle1 in CycleAdapter.getView,
						// which discards unconfirmed checkbox changes.
						cycleAdapter.notifyDataSetChanged();
						Animation animation = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_from_bottom);
						relative.setAnimation(animation);
						Animation animation2 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng1);
						relative2.setAnimation(animation2);
						relative_time.setAnimation(animation2);
						relative.setVisibility(View.VISIBLE);
						relative2.setVisibility(View.GONE);
						relative_time.setVisibility(View.GONE);
						hideInput();
					}
				}else{//走的是单次
					// Single mode: clearing cycle1 makes getCycle return "", so the timer is sent
					// with no repeat, and tv_cycle is emptied.
					modePosition = 0 ;
					tv_cycle.setText("");
					for (int j = 0; j < cycle1.length; j++) {
						cycle1[j] = 0;
					}
					try{
						// The closing animation is attached only when the panel is actually
						// showing.
						if(relative.getVisibility() == View.VISIBLE){
							Animation animation = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_to_bottom);
							relative.setAnimation(animation);
							Animation animation2 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng2);
							relative2.setAnimation(animation2);
						}
					}catch (Resources.NotFoundException e){
						e.printStackTrace();
					}
					isVis = false;
					relative.setVisibility(View.GONE);
					relative2.setVisibility(View.VISIBLE);
					relative_time.setVisibility(View.VISIBLE);
					setCycle();
				}		
			}
			 @Override
			public void onNothingSelected(AdapterView<?> parent) {						
			}
		});
		
		// Picking the item that is already selected does not fire onItemSelected, so this touch
		// handler reopens the panel when custom mode is chosen but the panel is closed.
		spinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(modePosition == 1&&!isVis){//当为自定义的时候
					isVis = true;
					cycleAdapter.notifyDataSetChanged();
					Animation animation = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_from_bottom);
					relative.setAnimation(animation);
					Animation animation2 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng1);
					relative2.setAnimation(animation2);					
					relative_time.setAnimation(animation2);
					relative.setVisibility(View.VISIBLE);
					relative2.setVisibility(View.GONE);
					relative_time.setVisibility(View.GONE);
					hideInput();
				}
				// Returning false lets the spinner still handle the touch and open its dropdown.
				return false;
			}
		});
	}
		
	/**
	 *隐藏键盘 
	 **/
	private void hideInput() {
		
		// peekDecorView returns null before the window decor exists, and then there is no keyboard
		// to hide.
		View v = getWindow().peekDecorView();
		if(null != v) {
			
			InputMethodManager inputmanger = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
		
	}
	
	/**
	 * Closes without sending or saving anything.
	 */
	public void back(View v){
		finish();
	}
	
	/*******完成按钮**********/
	public void finishOk(View v){	
		//周期
		cycle = getCycle();
		// cycle was just refreshed from cycle1 above, and save later reuses it; save also computes
		// its own timerNo for new items from the lists as they are at that time.
		if("new".equals(add)){
			timerNo = getTimerNo();//新的timerNo
		}
		//先删除之后再添加
		if(delOld()){
			// The name in ed_name is not part of this payload; only save stores it.
			String startTime = tv_time.getText().toString().trim();
			String startData = tv_date.getText().toString().trim();
			String time = startData+" "+startTime;
			//数据打包
			JSONObject jsonFplink = new JSONObject();
			try {
				jsonFplink.put("timerNo", timerNo);
				jsonFplink.put("time", time);
				jsonFplink.put("cycle", cycle);
				jsonFplink.put("linkItems", linkItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TcpAsyncTask myTask = new TcpAsyncTask("timerlink");
			myTask.execute(jsonFplink);
			// The popup is anchored to the view rlayout and is shown right after the task starts.
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		}
	}
	//删除原先的定时联动器件
	private boolean delOld() {
		// Any add value other than "new", including null, takes the delete path.
		boolean isSuc = false;
		//旧的需要删除原先的然后再添加新的
		if(!"new".equals(add)){
			// The timer number to delete comes from the shared list entry at mPosition, not from
			// linkageItem.
			JSONObject link = LinkitemActivity.links.get(mPosition);
			try {
				int timerNo = link.getInt("timerNo");
				// Creates the shared DeviceComm on first use so delTimer has an instance.
				if (MyService.deviceComm == null) {
					MyService.deviceComm = new DeviceComm();
				}
				JSONObject resultJson = MyService.deviceComm.delTimer(timerNo);
				if(resultJson == null){
					isSuc = false;
				}else{
					String result = resultJson.getString("result");
					// msg is required: if it is missing, getString throws, the outer catch runs
					// and isSuc stays false with no toast, even when result is "ok".
					String msg = resultJson.getString("msg");
					if("ok".equals(result)){
						isSuc = true;
					}else {
						try {
							// errno 104 is treated as success, just like "ok"; any other errno
							// shows msg and keeps false, which stops finishOk from sending.
							if(104 == resultJson.getInt("errno")){
								isSuc = true;
							}else {
								MyToast.showToast(NewtimerlinkActivity.this, msg, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MyToast.showToast(NewtimerlinkActivity.this, msg, Toast.LENGTH_SHORT);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			isSuc = true;
		}
		return isSuc;
	}

	/**
	 * Example: cycle1 {1,0,1,0,0,0,1} builds "1,3,7," and the trailing comma is cut to give
	 * "1,3,7"; all zeros give "".
	 */
	private String getCycle() {
		StringBuffer cycleSB = new StringBuffer();
		for (int i = 0; i < cycle1.length; i++) {
			if(cycle1[i] == 1){
				cycleSB.append(i+1+",");
			}
		}
		String cyc;
		if(cycleSB.toString().endsWith(",")){
			cyc = cycleSB.toString().substring(0, cycleSB.toString().length()-1);
		}else{
			cyc = cycleSB.toString();
		}
		return cyc;
	}

	
	/*****************跳转到情景选择页面*********************/
	public void openSight(View v){
		Intent intent = new Intent(this,LinktimersightActivity.class);
		intent.putExtra("ADDTYPE", "sight");
		startActivity(intent);	
	}
	
	/*****************跳转到联动器件页面*********************/
	public void openDevice(View v){
		Intent intent = new Intent(this,AreaallActivity.class);
		intent.putExtra("TYPE", "timer");
		startActivity(intent);	
	}
	/*****************跳转到门锁选择页面********************/
	public void openLock(View v){
		Intent intent = new Intent(this,LinktimersightActivity.class);
		intent.putExtra("ADDTYPE", "lock");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// All three buttons close the panel; only button2 commits cycle2 into cycle1.
		switch (v.getId()) {
		//取消
		case R.id.button1:
			try{
			Animation animation = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_to_bottom);
			relative.setAnimation(animation);
			Animation animation2 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng2);
			relative2.setAnimation(animation2);
			} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			}
			isVis = false;
			relative.setVisibility(View.GONE);
			relative2.setVisibility(View.VISIBLE);
			relative_time.setVisibility(View.VISIBLE);
			break;
		//确定
		case R.id.button2:
			try{
				Animation animation22 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_to_bottom);
				relative.setAnimation(animation22);
				Animation animation222 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng2);
				relative2.setAnimation(animation222);
				} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				}
			isVis = false;
			relative.setVisibility(View.GONE);
			relative2.setVisibility(View.VISIBLE);
			relative_time.setVisibility(View.VISIBLE);
			// clone keeps cycle1 and cycle2 as separate arrays; sharing one array would let later
			// checkbox edits change the committed days without confirming.
			cycle1 = cycle2.clone();
			setCycle();
			break;
		case R.id.include1:
			try{
				Animation animation1 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.translate_to_bottom);
				relative.setAnimation(animation1);
				Animation animation11 = AnimationUtils.loadAnimation(NewtimerlinkActivity.this,R.anim.alpha_xinfeng2);
				relative2.setAnimation(animation11);
				} catch (Resources.NotFoundException e){
				e.printStackTrace();
				}
			isVis = false;
			relative.setVisibility(View.GONE);
			relative2.setVisibility(View.VISIBLE);
			relative_time.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	//设置周期
	private void setCycle() {
		// Each selected day is prefixed with a space, so the text starts with one, e.g. " Monday
		// Wednesday"; no days gives an empty text.
		StringBuffer cycleStr = new StringBuffer();
		if(cycle1[0] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._monday));
		}
		if(cycle1[1] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._tuesday));
		}
		if(cycle1[2] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._wednesday));
		}
		if(cycle1[3] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._thursday));
		}
		if(cycle1[4] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._friday));
		}
		if(cycle1[5] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._saturday));
		}
		if(cycle1[6] == 1){
			cycleStr = cycleStr.append(" "+getResources().getString(R.string._sunday));
		}
		tv_cycle.setText(cycleStr.toString());
	}
	
	/*获取联动项编号*/
	public int getId(){
		// Finds the smallest non-negative id not used in allLinks: each outer pass checks the
		// candidate against every entry, a match bumps it and starts the next pass, and reaching
		// the last entry without a match returns it. Example: ids {0,1,3} give 0→1→2, and 2 is
		// returned. An empty list returns 0, and there are at most size passes, so the result is
		// never above allLinks.size().
		int id = 0;
		
		for(int i=0;i<LinkitemActivity.allLinks.size();i++){
			int j;
			for(j=0;j<LinkitemActivity.allLinks.size();j++){
				try {
					JSONObject link = LinkitemActivity.allLinks.get(j);
					int id2 = link.getInt("id");
					if(id ==  id2){
						id++;
						break;
					}else if(j == LinkitemActivity.allLinks.size()-1){
						return id;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//内层遍历完仍未返回时也递增
			if(j >= LinkitemActivity.allLinks.size()){
				id++;
			}
		}
		return id;
	}
	
	//获取定时联动编号
	public int getTimerNo(){
		// Same search as getId, over links and their timerNo: the smallest free number, 0 for an
		// empty list and never above links.size().
		int timerNo = 0;
		for(int i= 0;i<LinkitemActivity.links.size();i++){
			int j;
			for (j = 0; j < LinkitemActivity.links.size(); j++) {
				try {
					JSONObject link = LinkitemActivity.links.get(j);
					int timerNo2 = link.getInt("timerNo");
					if(timerNo ==  timerNo2){
						timerNo++;
						break;
					}else if(j == LinkitemActivity.links.size()-1){
						return timerNo;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//内层遍历完仍未返回时也递增
			if(j >= LinkitemActivity.links.size()){
				timerNo++;
			}
		}
		return timerNo;
	}
	
	public void save(){
		// Builds the linkage JSON from the text fields and the cycle set by finishOk, updates the
		// shared lists, broadcasts LINK_ACTION, then updates houseItem.json data.
		String startTime = tv_time.getText().toString().trim();
		String startData = tv_date.getText().toString().trim();
		String devName = ed_name.getText().toString().trim();
		String time = startData+" "+startTime;
		
		JSONObject newLink = null;
		//如果是新的联动项，则获得新的联动项编号
		if("new".equals(add)){
			// Numbers are recomputed from the current lists, so they may differ from the timerNo
			// that finishOk sent if the lists changed in between.
			int timerNo = getTimerNo();
			int id = getId();
			newLink = AddData.addTimerlinkageItems(id,time, "", "", "", "timerLink", "","", cycle, devName, timerNo, 1);
			//联动器件项
			JSONArray linkageActionItems = new JSONArray();
			for (int i = 0; i < linkItems.size(); i++) {
				linkageActionItems.put(linkItems.get(i));
			}
			try {
				newLink.put("linkageActionItems", linkageActionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Insertion at index timerNo, and at index id below, cannot go out of bounds because
			// getTimerNo and getId never return more than their list's size.
			LinkitemActivity.links.add(timerNo,newLink);
			LinkitemActivity.allLinks.add(id, newLink);
		}else if("old".equals(add)){
			// Edits keep the id and timerNo loaded in initData.
			newLink = AddData.addTimerlinkageItems(this.id, time, "", "", "", "timerLink", "", "", cycle, devName, this.timerNo, 1);
			//联动器件项
			JSONArray linkageActionItems = new JSONArray();
			for (int i = 0; i < linkItems.size(); i++) {
				linkageActionItems.put(linkItems.get(i));
			}
			try {
				newLink.put("linkageActionItems", linkageActionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// links is updated by position, but allLinks is matched by id; if no entry has this
			// id, allLinks is left unchanged.
			LinkitemActivity.links.set(mPosition, newLink);
			for (int i = 0; i < LinkitemActivity.allLinks.size(); i++) {
				JSONObject json = LinkitemActivity.allLinks.get(i);
				try {
					int id = json.getInt("id");
					if(id ==  this.id){
						LinkitemActivity.allLinks.set(i, newLink);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Intent intent = new Intent();
		// Sent after both shared lists are updated, so any receiver already sees the new item.
		intent.setAction("LINK_ACTION");
		NewtimerlinkActivity.this.sendBroadcast(intent);
		try {
			JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
			JSONObject data = jsonhouseItem.getJSONObject("data");
			JSONArray linkageItems = null;
			try {
			 // If the key is missing, an empty array is created and attached to data, so the
			 // update below still ends up in data.
			 linkageItems = (JSONArray) data.get("linkageItems");
			} catch (JSONException e) {
				 e.printStackTrace();
				 linkageItems = new JSONArray();
				 data.put("linkageItems", linkageItems);
			 }
			if("new".equals(add)){
				// New items are appended at the end of the stored array, not placed by number as
				// in the in-memory lists.
				linkageItems.put(newLink);
			}else if("old".equals(add)){
				// Edits replace the stored entry whose id matches; if none matches, the file data
				// stays as it was.
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject json = (JSONObject) linkageItems.get(i);
					try {
						int id = json.getInt("id");
						if(id ==  this.id){
							linkageItems.put(i, newLink);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs only if houseItem.json and its "data" object were read; otherwise the in-memory
			// lists are updated but the stored data is not.
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(data);
			MyService.houseItem  = data;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(finishReceiver);
	}
	
	/******************星期选择适配器********/
	class CycleAdapter extends BaseAdapter{

		/**
		 * Always seven rows, Monday to Sunday, matching the cycle1 and cycle2 indices.
		 */
		@Override
		public int getCount() {
			return 7;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so every rebuild
			// reads cycle1 afresh.
			View view = getLayoutInflater().inflate(R.layout.list_cycle_item, null);
			TextView tv_xingqi = (TextView) view.findViewById(R.id.textView2);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
			if(position == 0){
				tv_xingqi.setText(getResources().getString(R.string._monday));
			}else if(position == 1){
				tv_xingqi.setText(getResources().getString(R.string._tuesday));
			}else if(position == 2){
				tv_xingqi.setText(getResources().getString(R.string._wednesday));
			}else if(position == 3){
				tv_xingqi.setText(getResources().getString(R.string._thursday));
			}else if(position == 4){
				tv_xingqi.setText(getResources().getString(R.string._friday));
			}else if(position == 5){
				tv_xingqi.setText(getResources().getString(R.string._saturday));
			}else if(position == 6){
				tv_xingqi.setText(getResources().getString(R.string._sunday));
			}
			// Building a row also copies that day from cycle1 into cycle2, so reopening the panel
			// starts from the committed days.
			if(cycle1[position] == 1){
				checkBox.setChecked(true);
				cycle2[position] = 1;
			}else{
				checkBox.setChecked(false);
				cycle2[position] = 0;
			}
			// Attached after setChecked, so setting the initial state does not trigger the
			// callback.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						cycle2[position] = 1;
					}else{
						cycle2[position] = 0;
					}
				}
			});
			return view;
		}
		
	}
	
	/****************联动器件适配器***********************/
	class LinkDeviceAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return linkItems.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are rebuilt from the shared JSON objects on each call, so edits made to them
			// show on the next refresh.
			View view = getLayoutInflater().inflate(R.layout.list_link_item, null);
			TextView tv_deviceName = (TextView) view.findViewById(R.id.tv_deviceName);
			SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switchButton);
			JSONObject linkItem = linkItems.get(position);
			String devName = "";
			String action = "";
			int actionValue = 0;
			// Reading stops at the first missing key: without "action", devName is shown, action
			// stays "" and the switch is hidden.
			try {
				devName = linkItem.getString("devName");
				action = linkItem.getString("action");
				actionValue = linkItem.getInt("actionValue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_deviceName.setText(devName);
			// Only ctrlDev actions get a switch, with actionValue 1 shown as on; all other actions
			// hide it.
			if("ctrlDev".equals(action)){
				if(actionValue == 1){
					switchButton.setSwitch(true);
				}else{
					switchButton.setSwitch(false);
				}
				switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
					
					@Override
					public boolean onSwitch(SwitchButton v, boolean isRight) {
						try {
							// Writes straight into the shared JSONObject in linkItems, so finishOk
							// and save send the new value with no separate copy.
							if(isRight){
								linkItems.get(position).put("actionValue", 1);
							}else{
								linkItems.get(position).put("actionValue", 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return false;
					}
				});
			}else{
				switchButton.setVisibility(View.GONE);
			}
			return view;
		}		
	}
	
	class FinishReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// FINISH_ACTION closes the screen, HOME_ACTION calls MyToast.disable, and TIMER_LINK
			// saves and then closes.
			if("FINISH_ACTION".equals(intent.getAction())){
				NewtimerlinkActivity.this.finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(NewtimerlinkActivity.this);
			}else if("TIMER_LINK".equals(intent.getAction())){
				// save runs before finish and relies on cycle having been set by an earlier
				// finishOk call; otherwise it holds the value loaded in initData.
				save();
				NewtimerlinkActivity.this.finish();
			}
		}
		
	}
}
