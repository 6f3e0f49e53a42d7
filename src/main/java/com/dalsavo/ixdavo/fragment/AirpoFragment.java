/*
 * Shows the air readings for one monitor device. onCreateView looks up the text views, reads the
 * device entry picked by the "position" argument from AirpoActivity.airs, and then registers a
 * receiver for "SCAN_ACTION" broadcasts. Each broadcast carries the readings as extras, and the
 * receiver writes them into those views. The views are looked up before the receiver is
 * registered, so they exist by the time a broadcast can arrive. onDestroy unregisters the
 * receiver.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AirpoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AirpoFragment extends Fragment{
	boolean isStart = false;
	private TextView tv_quality;
	private TextView tv_pm;
	private TextView tv_coo;
	private TextView tv_temp;
	private TextView tv_humi;
	private TextView tv_co;
	private TextView tv_hcho;
	private ScanReceiver scanReceiver;
	private String deviceName = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_airpo, null);
		tv_quality = (TextView) inflate.findViewById(R.id.tv_quality);
		tv_pm = (TextView) inflate.findViewById(R.id.tv_pm);
		tv_coo = (TextView) inflate.findViewById(R.id.tv_coo);
		tv_temp = (TextView) inflate.findViewById(R.id.tv_temp);
		tv_humi = (TextView) inflate.findViewById(R.id.tv_humi);
		tv_co = (TextView) inflate.findViewById(R.id.tv_co);
		tv_hcho = (TextView) inflate.findViewById(R.id.tv_hcho);
		initData();
		
		//注册广播
		if (scanReceiver != null) {
			getActivity().unregisterReceiver(scanReceiver);
		}
		scanReceiver = new ScanReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SCAN_ACTION");
        getActivity().registerReceiver(scanReceiver, intentFilter);
        
		return inflate;
	}
	
	private void initData() {
		Bundle arguments = getArguments();
		// The creator must supply a "position" argument that is a valid index into the shared
		// AirpoActivity.airs list.
		int position = arguments.getInt("position");
		JSONObject jsonObject = AirpoActivity.airs.get(position);
		try {
			deviceName = jsonObject.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class ScanReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if("SCAN_ACTION".equals(intent.getAction())){
				// Missing extras fall back to 0, so a broadcast without "quality" shows the first
				// rating and one without "temp" shows 0.0.
				double quality = intent.getDoubleExtra("quality", 0);//空气质量
				double temp = intent.getDoubleExtra("temp", 0);//温度
				double humi = intent.getDoubleExtra("humi", 0);//湿度
				double pm = intent.getDoubleExtra("pm", 0);//PM2.5
				int coo = intent.getIntExtra("coo", 0);//CO2
				double co = intent.getDoubleExtra("co", 0);//CO
				double hcho = intent.getDoubleExtra("hcho", 0);//HCHO
				
				// Only 0, 1 and 2 change the rating text; any other value leaves the previous text
				// in place.
				if(quality==0){
					tv_quality.setText(getResources().getString(R.string._excellent));
				}else if(quality==1){
					tv_quality.setText(getResources().getString(R.string._good));
				}else if(quality==2){
					tv_quality.setText(getResources().getString(R.string._poor));
				}
				// A value of 255 is shown as "--"; any other double is printed through string
				// concatenation, so 23.5 becomes "23.5" and 20 becomes "20.0".
				if(temp != 255){
					tv_temp.setText(""+temp);
				}else{
					tv_temp.setText("--");
				}
				if(humi != 255){
					tv_humi.setText(""+humi);
				}else{
					tv_humi.setText("--");
				}
				if(pm != 255){
					tv_pm.setText(""+pm);
				}else{
					tv_pm.setText("--");
				}
				// coo is read as an int, so it prints without a decimal: 400 stays "400".
				if(coo != 255){
					tv_coo.setText(""+coo);
				}else{
					tv_coo.setText("--");
				}
				if(co != 255){
					tv_co.setText(""+co);
				}else{
					tv_co.setText("--");
				}
				if(hcho != 255){
					tv_hcho.setText(""+hcho);
				}else{
					tv_hcho.setText("--");
				}
			}
			
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播
		getActivity().unregisterReceiver(scanReceiver);
		// Clearing the field keeps a later onCreateView on this instance from unregistering a
		// receiver that was already removed.
		scanReceiver = null;
	}
}
