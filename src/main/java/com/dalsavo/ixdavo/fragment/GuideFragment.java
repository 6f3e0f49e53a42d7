/*
 * Shows one page of a three-page intro, loading the asset image chosen by the "position" argument.
 * The last page adds a button that stores two flags marking the intro as done. It then opens
 * LoginActivity and finishes the host activity, so Back does not return to the intro.
 */
package com.dalsavo.ixdavo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.gardarel.community.R;
import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;

public class GuideFragment extends Fragment {

	/**
	 * Asset paths indexed by position; a position outside 0 to 2 makes onCreateView throw.
	 */
	String[] images = {"img/guide/guide1.png", "img/guide/guide2.png", "img/guide/guide3.png"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, null);
		int position = getArguments().getInt("position");
		ImageView mImageView = (ImageView) view.findViewById(R.id.iv_guide_fragment);
		mImageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), images[position]));

		// The button is made visible and wired only on the last page, index 2.
		if (position == 2) {
			Button button = (Button) view.findViewById(R.id.button_pager);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//取消第一次登陆
					SharedPreferences sp = getActivity().getSharedPreferences("isFirst", Context.MODE_PRIVATE); 
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("isFirst", false);
					// commit writes synchronously, so the flag is stored before the login screen
					// starts.
					edit.commit();
					
					// A second flag, guideFlag with value 100, goes to a separate store through
					// SharedPreUtils.
					setIntShareValue("guideFlag", 100);
					//进入登陆界面
					startActivity(new Intent(getActivity(), LoginActivity.class)); 
					getActivity().finish();
				}
			});
		}
		return view;
	}
	
	/*******************
	 * 存储SharedPre操作
	 ******************/
	protected void setIntShareValue(String string, int value) {
		// Stores the int under the given key in the fixed store "dubracelet_dfkj".
		SharedPreUtils.setInt(value, "dubracelet_dfkj", string);
	}
}
