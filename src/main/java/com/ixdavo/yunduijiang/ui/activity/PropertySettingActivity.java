/*
 * Shows a settings screen with a title and a phone text view, and finishes when either the header
 * back button or the in-page back button is tapped.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.gardarel.community.R;

public class PropertySettingActivity extends BaseActivity {

	@BindView(R.id.action_back)
	ImageButton action_back;
	@BindView(R.id.action_title)
	TextView action_title;
	
	@BindView(R.id.property_setting_phone_tv)
	TextView property_setting_phone_tv;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_property_setting;
	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initView() {
		
		
		// Made visible so the header back button can be tapped; its click is routed to onClick by
		// the view binding.
		action_back.setVisibility(View.VISIBLE);
		action_title.setText("设置");
	}

	@OnClick({ R.id.action_back,R.id.property_setting_back_btn})
	public void onClick(View view) {

		// Both bound ids arrive here, and action_back and property_setting_back_btn
		// both finish the screen.
		switch (view.getId()) {
		case R.id.action_back:
		case R.id.property_setting_back_btn:
			
			defaultFinish();
			
			break;

		default:
			break;
		}
	}

}
