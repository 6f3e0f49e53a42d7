/*
 * Inflates fragment_info and acts as the click listener for three rows, switching on the clicked
 * view's id to start LockinfoActivity, ArminginfoActivity or InfoActivity from the host activity.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.ArminginfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.InfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockinfoActivity;

/**
 * <p>描述：信息展示（开锁记录、报警记录、报警地址）</p>
 */
public class InfoFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout parameters are not applied from the container.
		View view = inflater.inflate(R.layout.fragment_info, null);
		view.findViewById(R.id.relativeLayout1).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout2).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout3).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through with no action.
		switch (v.getId()) {
			case R.id.relativeLayout1:
				//"开锁记录"
				startActivity(new Intent(getActivity(), LockinfoActivity.class));
				break;
			case R.id.relativeLayout2:
				//"报警记录"
				startActivity(new Intent(getActivity(), ArminginfoActivity.class));
				break;
			case R.id.relativeLayout3:
				//"报警地址"
				startActivity(new Intent(getActivity(), InfoActivity.class));
				break;
		}
	}
}
