/*
 * Shows a screen whose back button finishes it and whose several row taps all open one shared
 * alert dialog that carries an extra form with a single name field. The dialog and its inflated
 * form are built once in initView, so they live as long as the activity and each row tap reuses
 * them. Focusing the name field lifts the dialog by a bottom margin while the input method is
 * active. Any dialog button closes the keyboard and resets that margin before the result is
 * checked, and a non-cancel press with an empty name only shows a toast.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.view.alertview.AlertView;
import com.ixdavo.yunduijiang.view.alertview.OnItemClickListener;
import com.gardarel.community.R;

public class PropertyInfoSetActivity extends BaseActivity implements OnItemClickListener {

	@BindView(R.id.action_back)
	ImageButton action_back;
	@BindView(R.id.action_title)
	TextView action_title;
	@BindView(R.id.action_right)
	TextView action_right;

	private EditText etName;
	/**
	 * Created in initView; onClick, the focus listener and onItemClick all read it, so they rely
	 * on initView having run first.
	 */
	private AlertView mAlertViewExt;// 窗口拓展例子
	private InputMethodManager imm;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_property_info_set;
	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initView() {
		
		action_back.setVisibility(View.VISIBLE);
		action_title.setText("金山小区");
		
		action_right.setVisibility(View.VISIBLE);
		action_right.setText("确定");
		
		// Must be set before the focus listener below can fire, since onFocusChange and
		// closeKeyboard both read it.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mAlertViewExt = new AlertView("提示", "请完善你的个人资料！", "取消", null,new String[] {"完成" }, this, AlertView.Style.Alert, this);
		ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
		etName = (EditText) extView.findViewById(R.id.etName);
		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				boolean open = imm.isActive();
				// The margin is 120 only when the input method is active and the field has just
				// gained focus; losing focus or an inactive input method sets it back to 0.
				mAlertViewExt.setMarginBottom(open && hasFocus ? 120 : 0);
				System.out.println(open);
			}
		});
		mAlertViewExt.addExtView(extView);
	}

	/**
	 * action_right is bound here but has no case below, so its taps reach default and do nothing
	 * in this method.
	 */
	@OnClick({ R.id.action_back, R.id.action_right, R.id.property_info_set_name_click, 2131232479,
			R.id.property_info_set_region_click, R.id.property_info_set_ban_click, R.id.property_setting_info_config_click })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_back:
			
			defaultFinish();
			
			break;
		case R.id.property_info_set_name_click:
			mAlertViewExt.show();
			break;
		case R.id.property_info_set_region_click:
			mAlertViewExt.show();
			break;
		case R.id.property_info_set_ban_click:
			mAlertViewExt.show();
			break;
		case R.id.property_setting_info_config_click:
			mAlertViewExt.show();
			break;
		default:
			break;

		}
	}
	/**
	 * Flag 0 hides the keyboard with no extra conditions, and the margin is reset directly so the
	 * dialog drops back whatever the field's focus state.
	 */
	private void closeKeyboard() {
		imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);//强制隐藏键盘
		mAlertViewExt.setMarginBottom(0);
	}
	@Override
	public void onItemClick(Object o,int position) {
		closeKeyboard();
		if (o == mAlertViewExt) {//判断是否是拓展窗口View，而且点击的不是取消按钮
			if(position!=-1){
				// Only reached for the extension dialog with a non-cancel position; isEmpty treats
				// a name of spaces as filled, so only a zero-length name gets the toast.
				String name = etName.getText().toString();
				if(name.isEmpty()){
					showToast("啥都没填呢");
					return;
				}
			}
		}
	}
}
