/*
 * Shows six rows, and each tap opens another screen. Five rows open LinkitemActivity with a
 * "LIANDONG" extra that holds the row's label; relativeLayout5 opens SighttimeActivity with no
 * extra.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.LinkitemActivity;
import com.dalsavo.ixdavo.android_dalsavo.SighttimeActivity;

public class LinkFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root layout params in fragment_link are not
		// resolved against container.
		View view = inflater.inflate(R.layout.fragment_link, null);
		view.findViewById(R.id.relativeLayout1).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout2).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout3).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout4).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout5).setOnClickListener(this);
		view.findViewById(R.id.relativeLayout6).setOnClickListener(this);
		return view;
	}

	/**
	 * Each case builds a fresh Intent, and the LinkitemActivity rows differ only in the LIANDONG
	 * text. A click from any other view matches no case and does nothing.
	 */
	@Override
	public void onClick(View v) {
			Intent intent1;
			switch (v.getId()) {
				case R.id.relativeLayout1:
					//"指纹联动"
					intent1 = new Intent(getActivity(), LinkitemActivity.class);
					intent1.putExtra("LIANDONG", "指纹联动");
					startActivity(intent1);
					break;

				case R.id.relativeLayout2:
					//"密码联动"
					intent1 = new Intent(getActivity(), LinkitemActivity.class);
					intent1.putExtra("LIANDONG", "密码联动");
					startActivity(intent1);
					break;

				case R.id.relativeLayout3:
					//"防护联动"
					intent1 = new Intent(getActivity(), LinkitemActivity.class);
					intent1.putExtra("LIANDONG", "防护联动");
					startActivity(intent1);
					break;

				case R.id.relativeLayout4:
					//"定时联动"
					intent1 = new Intent(getActivity(), LinkitemActivity.class);
					intent1.putExtra("LIANDONG", "定时联动");
					startActivity(intent1);
					break;

				case R.id.relativeLayout5:
					//"可视时段"
					intent1 = new Intent(getActivity(), SighttimeActivity.class);
					startActivity(intent1);
					break;

				case R.id.relativeLayout6:
					//"门卡联动"
					intent1 = new Intent(getActivity(), LinkitemActivity.class);
					intent1.putExtra("LIANDONG", "门卡联动");
					startActivity(intent1);
					break;
			}
	}
}
