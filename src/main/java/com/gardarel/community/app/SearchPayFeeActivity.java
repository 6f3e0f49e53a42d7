/*
 * Shows a history of property fee payments handed over by the previous screen. initParams reads
 * the date keys, the per-date fee lists and the two totals from the "pay_beans_intent" bundle,
 * fills the header, and turns each date's fee records into a SearchPayFeeBean group for the
 * expandable list. All groups are expanded once the adapter is set, and group clicks are swallowed
 * so they stay open. The right action button passes the unpaid date keys and map on to
 * GoToPayFeeActivity under the same bundle keys, or shows a toast when there are no unpaid dates.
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
import com.gardarel.community.adapter.SearchPayFeeAdapter;
import com.gardarel.community.model.PropertyPayFeeBean;
import com.gardarel.community.model.SearchPayFeeBean;
import com.gardarel.community.module.property.pay.PropertyPayPresenter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：查询历史缴费页
 */
public class SearchPayFeeActivity extends BaseActivity {

    @ViewInject(R.id.pay_fee_ep)
    private ExpandableListView mExpandableListView;

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightTitle;
    @ViewInject(R.id.search_date_range_tv)
    private TextView mDateRangeTv;   //缴费日期查询范围
    @ViewInject(R.id.pay_fee_tv)
    private TextView mPayFeeTv;      //已缴费用
    @ViewInject(R.id.unpay_fee_tv)
    private TextView mUnpayFeeTv;    //已欠费用

    private SearchPayFeeAdapter adapter;
    private List<SearchPayFeeBean> mAllPayFeeList = new ArrayList<>();

    private Intent mIntent;
    private PropertyPayPresenter mPresenter;   //查询物业缴费相关的p层
    private Map<String, List<PropertyPayFeeBean>> mDataMap = new HashMap<>();
    private List<String> mKeyList = new ArrayList<>();

    private List<String> mUnPayKeyList = new ArrayList<>();
    private Map<String, List<PropertyPayFeeBean>> mUnPayDataMap = new HashMap<>();

    private double totalPayMoney = 0;
    private double unpayMoney = 0;    //未缴费用

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_fee_search;
    }

    @Override
    protected void initParams() {
        mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getBundleExtra("pay_beans_intent");
            if (mBundle != null) {
                // The bundle values replace the empty default collections; the key list holds date
                // strings that index mDataMap, and its order sets the group order built in
                // initAdapterData.
                mKeyList = (List<String>) mBundle.getSerializable("pay_beans_date");
                mDataMap = (Map<String, List<PropertyPayFeeBean>>) mBundle.getSerializable("pay_beans");

                mUnPayKeyList = (List<String>) mBundle.getSerializable("unpay_beans_date");
                mUnPayDataMap = (Map<String, List<PropertyPayFeeBean>>) mBundle.getSerializable("unpay_beans");

                totalPayMoney = mBundle.getDouble("pay_total_money");
                unpayMoney = mBundle.getDouble("unpay_total_money");
            }

            Log.e("mUnPayKeyList", mUnPayKeyList.toString());
        }
        // Order matters: the header and mAllPayFeeList must be filled before the adapter is
        // created, and groups can only be expanded after setAdapter, because initGroupListView
        // counts groups through the adapter.
        initHeadViewData();
        initAdapterData();
        adapter = new SearchPayFeeAdapter(mAllPayFeeList, mContext, null);
        mExpandableListView.setAdapter(adapter);
        initGroupListView();
    }

    private void initHeadViewData() {
        if (mKeyList != null && mKeyList.size() > 0) {
            String beginDate = mKeyList.get(0);
            // Keys start with a four-digit year, so a key such as "202403" is shown as "2024-03".
            beginDate = beginDate.substring(0, 4) + "-" + beginDate.substring(4, beginDate.length());
            String endDate = mKeyList.get(mKeyList.size() - 1);
            endDate = endDate.substring(0, 4) + "-" + endDate.substring(4, endDate.length());
            // The last key is printed first, so keys "202401" through "202403" give the text
            // "2024-03—2024-01".
            mDateRangeTv.setText(endDate + "—" + beginDate);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // The paid amount is not passed in but derived; with a total of 300 and 120 unpaid, the
        // text is "180.00元".
        mPayFeeTv.setText(df.format(totalPayMoney - unpayMoney) + "元");
        mUnpayFeeTv.setText("" + df.format(unpayMoney));
    }

    //展开所有group
    private void initGroupListView() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

        // 禁止关闭二级列表
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                        int arg2, long arg3) {
                // Returning true consumes the click, so the group is never collapsed.
                return true;
            }
        });
    }

    private void initAdapterData() {
        // Loops by map size but fetches each list through mKeyList, so the key list must hold
        // exactly the map's keys in display order, and each list must be non-empty because the
        // group date comes from its first record.
        for (int i = 0; i < mDataMap.size(); i++) {
            SearchPayFeeBean mbean = new SearchPayFeeBean();
            List<PropertyPayFeeBean> mListData = mDataMap.get(mKeyList.get(i));    //key就是日期
            String date = mListData.get(0).getJFNY();    //缴费日期
            // Only the first six characters are used, so a JFNY of "202403" becomes "2024.03".
            date = date.substring(0, 4) + "." + date.substring(4, 6);
            mbean.setPayFeeDate(date);
            List<SearchPayFeeBean.PayFeeItemBean> mPayFeeItems = new ArrayList<>();    //缴费项目
            for (int j = 0; j < mListData.size(); j++) {
                SearchPayFeeBean.PayFeeItemBean mPayFeeItemBean = new SearchPayFeeBean.PayFeeItemBean();
                mPayFeeItemBean.setPayFeeItemName(mListData.get(j).getSFXMMC());     //缴费项目名称
                mPayFeeItemBean.setPayFeeItemMoney(mListData.get(j).getSYJE());      //每个月每项费用
                mPayFeeItemBean.setPayFeeItemStatus(mListData.get(j).getSFZT());     //缴费状态
                mPayFeeItemBean.setUnitCode(mListData.get(j).getFWBH());             //单元编码
                mPayFeeItems.add(mPayFeeItemBean);
            }
            mbean.setPayFeeItems(mPayFeeItems);
            mAllPayFeeList.add(mbean);
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.fragment_home_property_fee_text));
        mRightTitle.setText(getResources().getString(R.string.goto_pay_fee_text));
    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:     //跳转到未缴费页面
                gotoUnPayView();
                break;
        }
    }

    private void gotoUnPayView() {
        // Navigation happens only when at least one unpaid date exists; the unpaid data is
        // forwarded without being rebuilt.
        if (mUnPayKeyList.size() > 0) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("unpay_beans_date", (Serializable) mUnPayKeyList);
            mBundle.putSerializable("unpay_beans", (Serializable) mUnPayDataMap);
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, GoToPayFeeActivity.class);
            mIntent.putExtra("pay_beans_intent", mBundle);
            startActivityWithIntent(mIntent);
        } else {
            showToast(getString(R.string.no_pay_item_text));
        }
    }
}
