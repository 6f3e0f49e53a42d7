/*
 * Lists rental entries for the houses of the first user in the cached user list and keeps their
 * rental state in step with the server. initParams parses that list and copies out the project
 * code, phone and password, which sign every presenter request as an MD5 of phone, password and
 * current time. All three presenter callbacks funnel into parseResult, which edits the first
 * user's DATA entries in place and redraws the adapter. A row click either confirms a rental on
 * the spot (rentType 2) or opens HouseRentDetailActivity with the whole user list.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.HouseRentAdapter;
import com.gardarel.community.model.HouseOwnerStateBean;
import com.gardarel.community.model.HouseRentStateBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.house.rent.HouseRentPrenster;
import com.gardarel.community.module.house.rent.IHouseOwnerStateView;
import com.gardarel.community.module.house.rent.ISubmitHouseRentView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 房屋租赁
 */
public class HouseRentActivity extends BaseActivity implements IHouseOwnerStateView,
		HouseRentAdapter.OnApplyRentClickListener, ISubmitHouseRentView {
	@ViewInject(R.id.action_back)
	private ImageView mBack;

	@ViewInject(R.id.action_title)
	private TextView mTitle;

	@ViewInject(R.id.house_rent_lv)
	private ListView mHouseRentLv;

	/**
	 * Parsed user list; only index 0 is read, and its DATA list both backs the adapter and is
	 * mutated by parseResult before each refreshDate.
	 */
	private List<UserInfoBean> beans;

	private HouseRentAdapter mAdapter;

	private HouseRentPrenster mPresenter;

	private String pwd;

	private String phone;
	private String code;
	private String communityName;
	/**
	 * FWBH of the first house, used for the status request in onResume and in parseResult case 1.
	 */
	private String houseId;
	/**
	 * Row passed to owerConfirmRentInfo, kept so that status 12 in parseResult knows which entry
	 * to mark.
	 */
	private int mConfirmPosition;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_house_rent;
	}

	@Override
	protected void initParams() {
		String userData = getStringShareValue("user_data");
		beans = JSON.parseArray(userData, UserInfoBean.class);
		communityName = beans.get(0).getXQMC();
		code = beans.get(0).getXMBH();
		phone = beans.get(0).getZHSJH();
		pwd = beans.get(0).getDLMM();
		mPresenter = new HouseRentPrenster(this, this);
		// Looking up DATA.get(0) throws when the user has no house entries; the catch leaves
		// mAdapter null, which onResume checks for.
		try {
			houseId = beans.get(0).getDATA().get(0).getFWBH();
			mAdapter = new HouseRentAdapter(mContext, beans.get(0).getDATA(), communityName, this);
			mHouseRentLv.setAdapter(mAdapter);
		} catch (Exception e) {
			Log.e("HouseRentActivity", "house data unavailable", e);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// No adapter means no house data, so no status request is sent.
		if (mAdapter == null) {
			return;
		}
		String time = CommonToolUtils.getCurrentFormatTime();
		// Signature is the MD5 of phone, password and timestamp joined with no separator; the same
		// timestamp is sent next to it.
		String md5 = MD5.getMessageDigest((phone + pwd + time).getBytes());
		ShowLoaingViewDialog();
		mPresenter.requestHouseRentStatusResult(mContext, code, houseId, phone, time, md5);
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("房屋租赁");
	}

	@OnClick({ R.id.action_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void getHouseOwnerStateResult(Map<String, Object> datas) {
		// Unlike the other two callbacks this one does not dismiss the loading dialog; a status 1
		// result goes on to a rent-status request, whose callback dismisses it.
		parseResult(datas);
	}

	@Override
	public void getHouseRentStateResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	private void parseResult(Map<String, Object> datas) {
		String resultMsg = (String) datas.get("result_msg");
		// isSuccess arrives as a String; a missing or non-numeric value makes parseInt throw
		// NumberFormatException.
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 1:// 请求数据成功
			// Only FJZT of the first house is updated here and the list is not redrawn; the
			// chained rent-status request reaches case 11, which refreshes the adapter.
			List<HouseOwnerStateBean> data = (List<HouseOwnerStateBean>) datas.get("result_data");
			HouseOwnerStateBean houseBean = data.get(0);
			beans.get(0).getDATA().get(0).setFJZT(houseBean.getFJZT());
			String time = CommonToolUtils.getCurrentFormatTime();
			String md5 = MD5.getMessageDigest((phone + pwd + time).getBytes());
			mPresenter.requestHouseRentStatusResult(mContext, code, houseId, phone, time, md5);
			Log.e("获取房屋所属状态数据", data.toString());
			break;

		case 3:// 网络请求服务器错误
			showToast(getResources().getString(R.string.error_server_msg));
			break;

		case 4:// 请求网络错误
			showToast(getResources().getString(R.string.error_net_msg));
			break;

		case 11:
			List<HouseRentStateBean> dataRent = (List<HouseRentStateBean>) datas.get("result_data");
			Log.e("获取房屋租赁状态数据", dataRent.toString());
			// Copies SHZT and FJZT from the first returned record onto the first house only.
			beans.get(0).getDATA().get(0).setSHZT(dataRent.get(0).getSHZT());
			beans.get(0).getDATA().get(0).setFJZT(dataRent.get(0).getFJZT());
			Log.e("------------------", beans.get(0).getDATA().get(0).toString());
			mAdapter.refreshDate(beans.get(0).getDATA());
			break;

		case 12:
			// Marks the row chosen in owerConfirmRentInfo with SHZT "3" and redraws.
			beans.get(0).getDATA().get(mConfirmPosition).setSHZT("3");
			mAdapter.refreshDate(beans.get(0).getDATA());
			break;

		default:
			break;
		}
	}

	/**
	 * 申请出租
	 * 
	 * @param rentType
	 *            2 主人确认租赁，其他进入申请页面
	 * @param position
	 */
	@Override
	public void gotoRentApply(int position, int rentType) {
		if (rentType == 2) {
			owerConfirmRentInfo(position);
		} else {
			Bundle bundle = new Bundle();
			// The cast needs the runtime list type to implement Serializable, otherwise
			// ClassCastException.
			bundle.putSerializable("data_beans", (Serializable) beans);
			bundle.putInt("rent_type", rentType);
			Intent mIntent = new Intent();
			mIntent.putExtra("data_beans_intent", bundle);
			mIntent.setClass(mContext, HouseRentDetailActivity.class);
			startActivityWithIntent(mIntent);
		}

	}

	private void owerConfirmRentInfo(int position) {
		String time = CommonToolUtils.getCurrentFormatTime();
		String md5 = MD5.getMessageDigest((phone + pwd + time).getBytes());
		// These locals hide the fields. The house comes from the clicked row, not row 0. The
		// digest above was built before the local phone existed, so it uses the field; both values
		// come from the same getZHSJH().
		String houseId = beans.get(0).getDATA().get(position).getFWBH();
		mConfirmPosition = position;
		String code = beans.get(0).getXMBH();
		String phone = beans.get(0).getZHSJH();
		ShowLoaingViewDialog();
		// Rent type "2" with every detail field empty; the reply comes back through
		// getHouseRentResult.
		mPresenter.requestHouseRentResult(mContext, code, phone, houseId, "2", "", "", "", "", "", "", "", "",
				time, md5);
	}

	@Override
	public void getHouseRentResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}
}
