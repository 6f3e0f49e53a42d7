/*
 * Shows the unpaid fee items passed in through the intent bundle as an expandable list with one
 * group per billing month, and lets the user pick which items to pay. initParams reads the map and
 * its key list, then initAdapterData builds the adapter groups and starts with every item
 * selected. The adapter reports checkbox changes back through clickPosAndState, which updates the
 * running total and orderMap. The pay button joins the selected order numbers and hands them to
 * StartPayFeeActivity.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoToPayFeeAdapter;
import com.gardarel.community.model.PropertyPayFeeBean;
import com.gardarel.community.model.SearchPayFeeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:缴费跳转页面</p>
 */
public class GoToPayFeeActivity extends BaseActivity implements GoToPayFeeAdapter.OnCheckBoxClickListener{
	
	@ViewInject(R.id.goto_pay_fee_ep)
	private ExpandableListView mExpandableListView;
	
	private GoToPayFeeAdapter adapter;

	@ViewInject(R.id.total_fee_tv)
	private TextView mTotaoMoney;

	@ViewInject(R.id.action_back)
	private ImageView mBack;

	@ViewInject(R.id.action_title)
	private TextView mTitle;
	
	/**
	 * Running sum of the amounts of the selected items; it starts as the sum of every item because
	 * all items begin selected.
	 */
	private double totalMoney = 0;
	
	/** 获取未缴信息 */
	private Map<String,List<PropertyPayFeeBean>> mUnPayDataMap;
	
	/** 获取日期键值 */
	private List<String> mUnPayKeyList;
	
	/** 缴费项目 */
	private List<SearchPayFeeBean> mAllPayFeeList = new ArrayList<SearchPayFeeBean>();
	
	/**
	 * Maps "groupIndex_childIndex" to that item's order number; a key is present only while its
	 * item is selected, so an empty map means nothing is selected.
	 */
	private Map<String,String> orderMap;
	
	private StringBuffer mStringBuffer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goto_pay_fee;
	}

	@Override
	protected void initParams() {
		// Empty defaults mean that when no bundle arrives, initAdapterData loops zero times and
		// the list is empty.
		mUnPayKeyList = new ArrayList<String>();
		mUnPayDataMap = new HashMap<String, List<PropertyPayFeeBean>>();
		Intent mIntent = getIntent();
		if (mIntent != null)
		{
			Bundle mBundle = mIntent.getBundleExtra("pay_beans_intent");
			if (mBundle != null)
			{
				// The key list fixes the group order and must hold at least as many keys as the
				// map, each of them a key of the map.
				mUnPayDataMap = (Map<String, List<PropertyPayFeeBean>>) mBundle.getSerializable("unpay_beans");
				mUnPayKeyList = (List<String>) mBundle.getSerializable("unpay_beans_date");
			}
		}
		orderMap = new HashMap<String, String>();
		// orderMap must exist before this call, because initAdapterData fills it.
		initAdapterData();
		DecimalFormat df=new DecimalFormat("0.00");
		// A total of 120.5 is shown as "¥120.50".
		mTotaoMoney.setText("¥" + df.format(totalMoney));
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(getResources().getString(
				R.string.fragment_home_property_fee_text));

	}
	
	private void initGroupListView()
    {
    	for(int i=0; i<adapter.getGroupCount(); i++)
        {
    		mExpandableListView.expandGroup(i);
        }
    	
    	mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3) {
				// Returning true consumes group clicks, so the groups expanded above can never be
				// collapsed.
				return true;
			}
		});
    }
    
    /**
     * <p>Discription:初始化Adapter</p>
     */
    private void initAdapterData()
    {
    	
    	// Group i is built from the list stored under the i-th key, and each such list must be
    	// non-empty because its first entry supplies the group date.
    	for (int i = 0; i < mUnPayDataMap.size(); i++) {
    		SearchPayFeeBean mbean = new SearchPayFeeBean();
    		List<PropertyPayFeeBean> mListData = mUnPayDataMap.get(mUnPayKeyList.get(i));
    		String date = mListData.get(0).getJFNY();
			// Keeps the first four characters, adds a dot, then characters five and six; JFNY must
			// be at least six characters long.
			date = date.substring(0, 4) + "." + date.substring(4, 6);
			mbean.setPayFeeDate(date);
			List<SearchPayFeeBean.PayFeeItemBean> mPayFeeItems = new ArrayList<SearchPayFeeBean.PayFeeItemBean>();
			for (int j = 0; j < mListData.size(); j++) {
				SearchPayFeeBean.PayFeeItemBean mPayFeeItemBean = new SearchPayFeeBean.PayFeeItemBean();
				mPayFeeItemBean.setPayFeeItemName(mListData.get(j).getSFXMMC());
				mPayFeeItemBean.setPayFeeItemMoney(mListData.get(j).getSYJE());
				mPayFeeItemBean.setPayFeeItemStatus(mListData.get(j).getSFZT());
				mPayFeeItemBean.setPayOrderNumber(mListData.get(j).getDJBH());
				mPayFeeItemBean.setUnitCode(mListData.get(j).getFWBH());
				mPayFeeItems.add(mPayFeeItemBean);
				// Every item starts selected, so its order number is registered and its amount is
				// added to the total.
				orderMap.put(i + "_" + j, mListData.get(j).getDJBH());
				// A non-numeric SYJE throws NumberFormatException here.
				totalMoney += Double.parseDouble(mListData.get(j).getSYJE());
			}
			mbean.setPayFeeItems(mPayFeeItems);
			mAllPayFeeList.add(mbean);
		}
    	Log.e("所有的单据编号", orderMap.toString());
    	// The activity is passed as the checkbox listener, so checkbox taps arrive in
    	// clickPosAndState.
    	adapter = new GoToPayFeeAdapter(mAllPayFeeList, mContext, GoToPayFeeActivity.this, null);
		mExpandableListView.setAdapter(adapter);
		initGroupListView();
    }

	@Override
	public void clickPosAndState(int groupPos, int childPos, boolean state) {
		mAllPayFeeList.get(groupPos).getPayFeeItems().get(childPos).setSelect(state);
		if (!state) {//取消选中
			// Unticking an item worth 30.00 from a total of 120.50 leaves 90.50 and removes its
			// "g_c" key.
			totalMoney -= Double.parseDouble(mAllPayFeeList.get(groupPos).getPayFeeItems().get(childPos).getPayFeeItemMoney());
			orderMap.remove(groupPos + "_" + childPos);
		}else{//添加选中
			totalMoney += Double.parseDouble(mAllPayFeeList.get(groupPos).getPayFeeItems().get(childPos).getPayFeeItemMoney());
			orderMap.put(groupPos + "_" + childPos, mAllPayFeeList.get(groupPos).getPayFeeItems().get(childPos).getPayOrderNumber());
		}
		DecimalFormat df=new DecimalFormat("0.00");
		mTotaoMoney.setText("¥" + df.format(totalMoney));
		Log.e("当前单据编号", orderMap.toString());
	}

	@OnClick({ R.id.action_back, R.id.go_to_pay_rel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.go_to_pay_rel:
			//跳转到开始缴费界面
			if (orderMap.size() == 0)
			{
				showToast(getString(R.string.select_pay_fee_error_msg));
			}else{
				Log.e("getOrderNos", getOrderNos());
				Intent mIntent = new Intent();
				mIntent.putExtra("order_nos", getOrderNos());
				mIntent.setClass(mContext, StartPayFeeActivity.class);
				startActivityWithIntent(mIntent);
			}
			break;
		default:
			break;
		}

	}
	
	private String getOrderNos()
	{
		// Walks the same group and child order as initAdapterData, so with selected keys "0_0"→A
		// and "1_0"→B the result is "A,B,", with a trailing comma after every number.
		mStringBuffer = new StringBuffer();
		for (int i = 0; i < mUnPayDataMap.size(); i++) {
			List<PropertyPayFeeBean> mListData = mUnPayDataMap.get(mUnPayKeyList.get(i));
			for (int j = 0; j < mListData.size(); j++) {
				if (orderMap.containsKey(i + "_" + j))
				{
					mStringBuffer.append(orderMap.get(i + "_" + j));
					mStringBuffer.append(",");
				}
			}
		}
		return mStringBuffer.toString();
	}

}
