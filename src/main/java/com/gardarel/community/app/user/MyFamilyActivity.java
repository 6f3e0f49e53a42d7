/*
 * Shows the family members linked to the stored user's house and lets the user delete one.
 * initParams reads the cached user record once, and onResume reloads the list through the
 * presenter on every return to the screen. Both presenter callbacks, the list load and the delete,
 * go through parseResult. It keeps only entries whose ZHLX is "2", treats code "5" as a finished
 * delete, and removes the row whose index familyDelete saved in position. The adapter is built on
 * the first result and refreshed after that, and the empty view follows the list size.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.MyFamilyAdapter;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.FamilyItemBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.userinfo.myfamily.IDelMyFamilyView;
import com.gardarel.community.module.userinfo.myfamily.IMyFamilyView;
import com.gardarel.community.module.userinfo.myfamily.MyFamilyPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.ZQListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFamilyActivity extends BaseActivity implements
		IMyFamilyView, MyFamilyAdapter.OnFamilyItemDelListener, IDelMyFamilyView {
	@ViewInject(R.id.my_family_lv)
	private ZQListView my_family_lv;
	/**
	 * Single list shared with the adapter: it is cleared and refilled in place, so the adapter
	 * keeps pointing at the same object.
	 */
	private List<FamilyItemBean> fanliyList = new ArrayList<FamilyItemBean>();
	private MyFamilyAdapter myFamilyAdapter;
	@ViewInject(R.id.action_back)
	private ImageView actionBack;
	@ViewInject(R.id.action_title)
	private TextView actionTitle;
	@ViewInject(R.id.action_right_img)
	private ImageView actionRight;
	@ViewInject(R.id.empty_view)
	private View mEmptyView;
	@ViewInject(R.id.empty_iv)
	private ImageView mEmptyIv;
	@ViewInject(R.id.empty_tv)
	private TextView mEmptyTv;
	private MyFamilyPresenter myFamilyPresenter;
	private String id;
	private String phone;
	private String md5Code;
	/**
	 * Stays null when initParams could not read a house entry; init then only shows the empty view
	 * and sends no request.
	 */
	private String houseNumber;
	/**
	 * Index saved by familyDelete and read by parseResult when code "5" arrives.
	 */
	private int position = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_my_family;
	}

	@Override
	protected void initParams() {
		String result = getStringShareValue("user_data");
		// The "user_data" preference holds a JSON array; only its first element is used below.
		List<UserInfoBean> userInfoBeans = JSON.parseArray(result,
				UserInfoBean.class);
		myFamilyPresenter = new MyFamilyPresenter(this, this);
		// Any exception here leaves the remaining fields null, so later requests are built from
		// whatever was assigned before the failure.
		try {
			id = userInfoBeans.get(0).getXMBH();
			phone = userInfoBeans.get(0).getZHSJH();
			md5Code = userInfoBeans.get(0).getZHSJH()
					+ userInfoBeans.get(0).getDLMM();
			houseNumber = userInfoBeans.get(0).getDATA().get(0).getFWBH();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume lets entries added in AddFamilyActivity appear when the user
		// comes back.
		init();
	}

	private void init() {
		if (houseNumber == null) {
			showOrHideEmptyView(fanliyList);
			return;
		}
		ShowLoaingViewDialog();
		String timeStamp = CommonToolUtils.getCurrentFormatTime();
		// Each request carries a fresh timestamp plus the MD5 digest of md5Code followed by that
		// same timestamp, so the digest changes with every call.
		myFamilyPresenter.requestMyFamilyList(mContext, id, phone,
				houseNumber, timeStamp, MD5.getMessageDigest((md5Code
								+ timeStamp).getBytes()));

	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setText(R.string.my_family_text);
		actionRight.setVisibility(View.VISIBLE);
		actionRight.setImageResource(R.mipmap.icon_add_user_info);
		mEmptyTv.setText("暂无家人内容!");
	}

	@OnClick({ R.id.action_back, R.id.action_right_img })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.action_right_img:
			startActivity(AddFamilyActivity.class,
					"user_my_type_key",
					"user_my_family_value");
			break;
		default:
			break;
		}
	}

	@Override
	public void getMyFamilyDataResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	private void parseResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
            // Clearing first keeps a reload from duplicating rows already shown.
            if (!fanliyList.isEmpty()) {
				fanliyList.clear();
			}
			List<FamilyItemBean> fList = (List<FamilyItemBean>) datas
					.get("result_data");
			for (FamilyItemBean item : fList) {
				// 判断是否取出2家人数据
				if ("2".equals(item.getZHLX())) {
					fanliyList.add(item);
				}
			}

			break;
		case "2":
			showToast((String) datas.get("result_msg"));
			break;
		case "3":
			showToast((String) datas.get("result_msg"));
			break;
		case "4":
			showToast((String) datas.get("result_msg"));
			break;
		case "5":
			//删除家人信息
			showToast(getString(R.string.del_family_success_text));
			// Drops the row chosen in the last familyDelete call locally, without reloading from
			// the server.
			fanliyList.remove(position);
			break;
		default:
			break;

		}
		// 设置适配器
		if (myFamilyAdapter == null) {
			myFamilyAdapter = new MyFamilyAdapter(mContext,fanliyList,this);
			my_family_lv.setAdapter(myFamilyAdapter);
		} else {
			myFamilyAdapter.refreshDate(fanliyList);
		}
		showOrHideEmptyView(fanliyList);
	}



	@Override
	public void familyDelete(int position) {
		this.position=position;
		// The delete request identifies the member by the ZHSJH value of the chosen row.
		String deleteId = fanliyList.get(position).getZHSJH();
		String timeStamp = CommonToolUtils.getCurrentFormatTime();
		ShowLoaingViewDialog();
		myFamilyPresenter.requestDelMyFamily(mContext,id,phone,deleteId,timeStamp,MD5.getMessageDigest((md5Code
						+ timeStamp).getBytes()));
	}

	@Override
	public void delMyFamilyViewResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		// Delete responses share parseResult with list loads; there, code "5" is the branch that
		// removes the row.
		parseResult(datas);
	}

	private void showOrHideEmptyView(List<FamilyItemBean> mList) {
		if (mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}
