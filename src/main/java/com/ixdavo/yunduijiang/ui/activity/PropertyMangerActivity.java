/*
 * Lists placeholder entries for one community and routes taps to other screens. initParams fills
 * the list and attaches a PropertyMangerAdpter to the bound ListView. Tapping the settings icon
 * opens PropertySettingActivity, and tapping any row opens PropertyInfoSetActivity.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ixdavo.yunduijiang.adpter.PropertyMangerAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class PropertyMangerActivity extends BaseActivity {

	@BindView(R.id.action_back)
	ImageButton action_back;
	@BindView(R.id.action_title)
	TextView action_title;
	@BindView(R.id.action_right_img)
	ImageButton action_right_img;
	
	@BindView(R.id.property_manger_lv)
	ListView property_manger_lv;
	
	private List<String> mList = new ArrayList<String>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_property_manger;
	}

	@Override
	protected void initParams() {
		// TODO 动态模拟数据
		for (int i = 0; i < 4; i++) {
			// Adds the literal "i" on each of the four passes, giving four equal placeholder rows.
			mList.add("i");
		}
		PropertyMangerAdpter adpter = new PropertyMangerAdpter(mContext, mList);
		property_manger_lv.setAdapter(adpter);
		
	}

	@Override
	protected void initView() {
		
		action_title.setText("金山小区");
		
		// Made visible here, then given the settings icon whose tap onClick routes to
		// PropertySettingActivity.
		action_right_img.setVisibility(View.VISIBLE);
		action_right_img.setImageResource(R.mipmap.icon_setting);
	}

	@OnClick({ R.id.action_back, R.id.action_right_img})
	public void onClick(View view) {

		switch (view.getId()) {
		
		case R.id.action_right_img:
			startActivity(PropertySettingActivity.class);
			
			break;
		

		default:
			break;
		}
	}
	/**
	 * Every row opens the same screen; position and id are not passed on to it.
	 */
	@OnItemClick(R.id.property_manger_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		startActivity(PropertyInfoSetActivity.class);
	}

}
