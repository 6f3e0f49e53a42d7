/*
 * Opens the convenience-service home screen. It requests the list of service types for the first
 * stored account entry and shows it in a grid. Tapping a type opens PeopleServiceListActivity with
 * that type's code and name plus the same account values.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.PeopleServiceAdapter;
import com.gardarel.community.model.PerpleServiceBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.people.service.IPServicePersenter;
import com.gardarel.community.module.people.service.IPServiceView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;

import java.util.List;
import java.util.Map;

/**
 * 类说明：便民服务首页
 */

public class PeopleServiceActivity extends BaseActivity implements
		IPServiceView, AdapterView.OnItemClickListener {
	@ViewInject(R.id.action_back)
	private ImageView actionBack;
	@ViewInject(R.id.activity_service_gv)
	private GridView serviceGv;
	@ViewInject(R.id.action_title)
	private TextView actionTitle;

	private String XMId;
	private String phone;
	private String password;

	private IPServicePersenter mIPServicePersenter;

	private List<PerpleServiceBean> psList;
	private PeopleServiceAdapter psAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_people_service;
	}

	@Override
	protected void initParams() {
		// The loading dialog stays up until returnServiceResult, which dismisses it for every
		// status.
		ShowLoaingViewDialog();
		mIPServicePersenter = new IPServicePersenter(this);

		String userData = getStringShareValue("user_data");
		List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
		XMId = beans.get(0).getXMBH();
		phone = beans.get(0).getZHSJH();
		password = beans.get(0).getDLMM();
		String time = CommonToolUtils.getCurrentFormatTime();
		// Signs the request with the MD5 digest of phone, password and the current formatted time,
		// and sends that time along with it.
		mIPServicePersenter.requestService(mContext, XMId, phone, time,
				MD5.getMessageDigest((phone + password + time).getBytes()));
		serviceGv.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setVisibility(View.VISIBLE);
		actionTitle.setText("便民服务");
	}

	@OnClick({ R.id.action_back })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		}
	}

	@Override
	public void returnServiceResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			// The adapter is attached only here, so grid clicks, and the psList reads in
			// onItemClick, can happen only after a non-empty list has arrived.
			psList = (List) datas.get("result_data");
			if (psList.size() > 0) {
				psAdapter = new PeopleServiceAdapter(mContext, psList);
				serviceGv.setAdapter(psAdapter);
			} else {
				showToast("数据为空");
			}
			break;
		// Statuses 2 to 4 show the server message; any other status shows nothing, and the loading
		// dialog still closes.
		case "2":
			showToast((String) datas.get("result_msg"));
			break;
		case "3":
			showToast((String) datas.get("result_msg"));
			break;
		case "4":
			showToast((String) datas.get("result_msg"));
			break;

		}
		disLoadingViewDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, PeopleServiceListActivity.class);
		intent.putExtra("typeCode", psList.get(position).getSJLXBH());
		intent.putExtra("typeName", psList.get(position).getSJLXMC());
		// The account values are passed on together with the selected type.
		intent.putExtra("XMId", XMId);
		intent.putExtra("phone", phone);
		intent.putExtra("password", password);
		startActivity(intent);
	}
}
