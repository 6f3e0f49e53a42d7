/*
 * Shows a menu page of five tappable rows, each opening one device or settings activity.
 * onCreateView registers the fragment itself as the click listener on every row. onClick
 * dispatches on the clicked view's id, and an id outside the five cases does nothing.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavo.smarthome.config.SystemConfigActivity;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.ArmingdeviceActivity;
import com.dalsavo.ixdavo.android_dalsavo.DeviceActivity;
import com.dalsavo.ixdavo.android_dalsavo.EnvironmentActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockdeviceActivity;

public class DeviceFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View deviceView = inflater.inflate(R.layout.fragment_shebei, null);
		// Each row must exist in fragment_shebei, or findViewById returns null and this setup
		// throws.
		deviceView.findViewById(R.id.relativeLayout_mensuo).setOnClickListener(this);
		deviceView.findViewById(R.id.relativeLayout_anfang).setOnClickListener(this);
		deviceView.findViewById(R.id.relativeLayout_huanjing).setOnClickListener(this);
		deviceView.findViewById(R.id.relativeLayout_jiaju).setOnClickListener(this);
		
		//对讲系统
		deviceView.findViewById(R.id.relativeLayout_duijiang).setOnClickListener(this);
		return deviceView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_mensuo:
			Intent intent = new Intent(getActivity(), LockdeviceActivity.class);
			// Only the lock entry passes an extra, "WHERE" set to "addnew"; the other targets
			// start with no data.
			intent.putExtra("WHERE", "addnew");
			startActivity(intent);
			break;
		case R.id.relativeLayout_anfang:
			Intent armingdevice = new Intent(getActivity(), ArmingdeviceActivity.class);
			startActivity(armingdevice);
			break;
		case R.id.relativeLayout_huanjing:
			Intent environmentdevice = new Intent(getActivity(), EnvironmentActivity.class);
			startActivity(environmentdevice);
			break;
		case R.id.relativeLayout_jiaju:
			Intent jiajudevice = new Intent(getActivity(), DeviceActivity.class);
			startActivity(jiajudevice);
			break;
		case R.id.relativeLayout_duijiang:
			Intent duijiangdevice = new Intent(getActivity(), SystemConfigActivity.class);
			startActivity(duijiangdevice);
			break;

		default:
			break;
		}
	}

}
