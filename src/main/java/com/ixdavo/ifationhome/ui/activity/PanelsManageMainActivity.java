/*
 * Entry screen for panel management. Each panel button opens PanelsManageListActivity with a panel
 * type code and a display name, and the back button closes the screen. The codes are "7102" for
 * light, "7103" for curtain, "7104" for light linkage, "1100" for scene and "4400" for the 485
 * scene panel.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 面板管理主页
 */
public class PanelsManageMainActivity extends BaseActivity {
	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_panels_manage;
	}

	@Override
	protected void initParams() {
		
	}

	@Override
	protected void initView() {
		mTitle.setText(com.ixdavo.lib_sdk.R.string.setting_panels);
		mBack.setVisibility(View.VISIBLE);
	}
	
	
	@OnClick({ R.id.action_back,
		R.id.activity_light_panel,R.id.activity_curtain_panel,R.id.activity_light_linkage_panel,
		R.id.activity_scene_panel,R.id.activity_485_scene_panel})
	public void onClick(View v) {
		// The target is set once for every button. Each panel case adds PANEL_TYPE, which the list
		// screen uses as its query filter, and PANEL_NAME, which it uses as its title.
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, PanelsManageListActivity.class);
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;

		case R.id.activity_light_panel:
			mIntent.putExtra(KeyConfig.PANEL_TYPE,"7102");
			mIntent.putExtra(KeyConfig.PANEL_NAME,getString(com.ixdavo.lib_sdk.R.string.panel_manage_light));
			startActivityWithIntent(mIntent);
			break;

		case  R.id.activity_curtain_panel:
			//窗帘面板
			mIntent.putExtra(KeyConfig.PANEL_TYPE,"7103");
			mIntent.putExtra(KeyConfig.PANEL_NAME,getString(com.ixdavo.lib_sdk.R.string.panel_manage_curtain));
			startActivityWithIntent(mIntent);
			break;

		case R.id.activity_light_linkage_panel:
			//灯光联动面板
			mIntent.putExtra(KeyConfig.PANEL_TYPE,"7104");
			mIntent.putExtra(KeyConfig.PANEL_NAME,getString(com.ixdavo.lib_sdk.R.string.panel_manage_light_linkage));
			startActivityWithIntent(mIntent);
			break;

		case R.id.activity_scene_panel:
			//场景面板
			mIntent.putExtra(KeyConfig.PANEL_TYPE,"1100");
			mIntent.putExtra(KeyConfig.PANEL_NAME,getString(com.ixdavo.lib_sdk.R.string.panel_manage_scene));
			startActivityWithIntent(mIntent);
			break;

		case R.id.activity_485_scene_panel:
			//485之星场景面板
			mIntent.putExtra(KeyConfig.PANEL_TYPE,"4400");
			// This name string comes from the community R class, while the other names come from
			// the lib_sdk R class.
			mIntent.putExtra(KeyConfig.PANEL_NAME,getString(R.string.panel_manage_monitor_star_scene));
			startActivityWithIntent(mIntent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void isWifiConnect(boolean isConnect, String type) {
	}

	/**
	 * Left empty because this screen sends no device commands that could time out.
	 */
	@Override
	public void devControlTimeOut() {

	}

}
