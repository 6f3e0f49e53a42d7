/*
 * Lets the user pick a start and end month, queries fee records for that range and hands the
 * grouped results to SearchPayFeeActivity. Both date fields are filled through one
 * PropertyFeeTimeDialog, tagged 0 or 1 for the field being edited, and the picks come back through
 * ensureStartTimeSet or ensureEndTimeSet. The right title button runs gotoSearchFee, which reads
 * the stored user record, signs the request with MD5 and calls PropertyPayPresenter. The answer
 * arrives in getSearchPayFeeResult. On success, initMapData groups bills by JFNY into two maps,
 * sums SYJE and packs everything into a Bundle for the next screen.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.PropertyPayFeeBean;
import com.gardarel.community.model.SearchPayFeeBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.property.pay.ISearchPayFeeView;
import com.gardarel.community.module.property.pay.PropertyPayPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.PropertyFeeTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     物业缴费
 * </pre>
 */

public class PropertyFeeActivity extends BaseActivity implements PropertyFeeTimeDialog.PropertyTimeDialogListener, ISearchPayFeeView {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightTitle;
    @ViewInject(R.id.start_date_tv)
    private TextView mStartDateTv;
    @ViewInject(R.id.end_date_tv)
    private TextView mEndDateTv;

    private PropertyFeeTimeDialog mTimeDialog;
    private String startDate;
    private String endDate;
    private PropertyPayPresenter mPresenter;
    private List<SearchPayFeeBean> mAllPayFeeList = new ArrayList<>();
    /**
     * Bills grouped by their JFNY value; mKeyList holds each key once, in the order set by
     * compareSortList.
     */
    private Map<String, List<PropertyPayFeeBean>> mDataMap = new HashMap<>();
    private List<String> mKeyList = new ArrayList<>();
    /**
     * The same grouping limited to bills whose SFZT is "1", with their keys in mUnPayKeyList.
     */
    private List<String> mUnPayKeyList = new ArrayList<>();
    private Map<String, List<PropertyPayFeeBean>> mUnPayDataMap = new HashMap<>();


    private String code;
    private String phone;
    private String time;
    private String codeSecret;
    private String md5;
    /**
     * Sums of SYJE over all bills and over SFZT "1" bills. initMapData resets and rebuilds both
     * for each query.
     */
    private double totalPayMoney = 0.00;
    private double unpayMoney = 0.00;

    @Override

    protected int getLayoutId() {
        return R.layout.activity_property_fee;
    }

    @Override

    protected void initParams() {
        mTimeDialog = new PropertyFeeTimeDialog(mContext, false, this);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.fragment_home_property_fee_text));
        mRightTitle.setText(getResources().getString(R.string.activity_property_fee_search_text));

        mPresenter = new PropertyPayPresenter(this);
    }

    @OnClick({R.id.start_date_tv, R.id.end_date_tv, R.id.action_right, R.id.action_back})
    public void onClick(View v) {
        System.currentTimeMillis();
        // Defaults for the dialog are today's year, month and day. Calendar.MONTH is zero-based.
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);      //获取年月日
        int month = mCalendar.get(Calendar.MONTH);   //获取到的月份是从0开始计数
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        switch (v.getId()) {
            case R.id.start_date_tv:
                String beginDate = mStartDateTv.getText().toString().trim();
                if (!TextUtils.isEmpty(beginDate)) {
                    // Reopening the dialog starts from the month already shown: text "Y-M" gives
                    // year Y and month M-1, converted back to zero-based. The text must contain a
                    // hyphen or index 1 is out of range.
                    year = Integer.parseInt(beginDate.split("-")[0]);
                    month = Integer.parseInt(beginDate.split("-")[1]) - 1;
                }
                // Before the shared dialog is shown, tag 0 is set for the start field and tag 1
                // for the end field. setValue is applied after show.
                mTimeDialog.setTag(0);
                mTimeDialog.show();
                mTimeDialog.setValue(year, month, day);
                break;
            case R.id.end_date_tv:
                String endDate = mEndDateTv.getText().toString().trim();
                if (!TextUtils.isEmpty(endDate)) {
                    year = Integer.parseInt(endDate.split("-")[0]);
                    month = Integer.parseInt(endDate.split("-")[1]) - 1;
                }
                mTimeDialog.setTag(1);
                mTimeDialog.show();
                mTimeDialog.setValue(year, month, day);
                break;
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                gotoSearchFee();
                break;
            default:
                break;
        }
    }

    /**
     * desc:物业缴费缴费查询界面
     */
    private void gotoSearchFee() {
        String startDate = mStartDateTv.getText().toString();
        String endDate = mEndDateTv.getText().toString();
        String userData = getStringShareValue("user_data");
        // Element 0 of the stored user_data list supplies the project code, phone and password for
        // the query.
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        code = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        time = CommonToolUtils.getCurrentFormatTime();
        // Emptiness is checked before "01" is appended, because after that neither string can be
        // empty.
        boolean hasDates = !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate);
        // The hyphen is removed and a day is appended, so the text "Y-M" is sent as "YM01".
        startDate = startDate.replace("-","") + "01";
        endDate = endDate.replace("-","") + "01";
        //md5加密
        codeSecret = beans.get(0).getZHSJH() + beans.get(0).getDLMM();
        md5 = MD5.getMessageDigest((codeSecret + time).getBytes());
        if (hasDates) {
            ShowLoaingViewDialog();
            // "05" is passed as a fixed argument alongside the converted dates.
            mPresenter.requestSearchPayFee(mContext, code, phone, "05", startDate, endDate, time, md5);
        } else {
            showToast(getResources().getString(R.string.error_date_msg));
        }

    }

    @Override
    public void ensureStartTimeSet(String year, String month, String day) {
        // Only year and month are shown, so the day from the dialog never reaches gotoSearchFee.
        mStartDateTv.setText(year + "-" + month);
        mTimeDialog.dismiss();
    }

    @Override
    public void ensureEndTimeSet(String year, String month, String day) {
        mEndDateTv.setText(year + "-" + month);
        mTimeDialog.dismiss();
    }

    @Override
    public void cancleTimeSet() {
        mTimeDialog.dismiss();
    }

    @Override
    public void getSearchPayFeeResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess must be a numeric string, since parseInt throws otherwise. Codes 2 and 4 show
        // the server's message, while 3, 5 and any other value show local strings.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1:
                List<PropertyPayFeeBean> beans = (List<PropertyPayFeeBean>) datas.get("result_data");
                initMapData(beans);
                break;
            case 2:
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4:
                showToast(errorMsg);
                break;
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }

    }

    /**
     * desc:按缴费年月分组账单,统计总金额和未缴金额,并跳转到查询结果页面
     */
    private void initMapData(List<PropertyPayFeeBean> beans) {
        // Everything is cleared first, so a repeated query does not mix its bills or totals with
        // the previous one.
        mKeyList.clear();
        mUnPayKeyList.clear();
        mDataMap.clear();
        mUnPayDataMap.clear();
        totalPayMoney = 0.0;
        unpayMoney = 0.0;
        // Example: bills (A, 10, SFZT "1"), (A, 20, "0"), (B, 5, "1") give keys [A, B], unpaid
        // keys [A, B], total 35 and unpaid 15.
        for (int i = 0; i < beans.size(); i++) {
            List<PropertyPayFeeBean> mBeanList = new ArrayList<>();//有缴费记录所有账单
            List<PropertyPayFeeBean> mUnPayBeanList = new ArrayList<>();//未缴费账单
            PropertyPayFeeBean bean = beans.get(i);
            if (mDataMap.containsKey(bean.getJFNY())) {//包括的该“信息”的key已经存在,就取出原来的List
                mBeanList = mDataMap.get(bean.getJFNY());
            } else {//否则就是第一次存储这个key 就把Key装入到mKeyList的集合中
                // A key is recorded only the first time it appears, so mKeyList has no duplicates.
                mKeyList.add(bean.getJFNY());
            }
            // parseDouble throws on a non-numeric SYJE, which stops the method before navigation.
            totalPayMoney += Double.parseDouble(bean.getSYJE());
            mBeanList.add(bean);//将当前对象存储到集合中
            mDataMap.put(bean.getJFNY(), mBeanList);
            //存储未缴费的账单
            if (mUnPayDataMap.containsKey(bean.getJFNY())) {//包括的该“信息”的key已经存在,就取出原来的List
                mUnPayBeanList = mUnPayDataMap.get(bean.getJFNY());
            } else {
                // A key enters mUnPayDataMap only with an SFZT "1" bill, so this branch adds each
                // unpaid key exactly once, on its first such bill.
                if ("1".equals(bean.getSFZT())) {//判断信息的状态是否为未交
                    mUnPayKeyList.add(bean.getJFNY());
                }
            }
            if ("1".equals(bean.getSFZT())) {
                mUnPayBeanList.add(bean);
                mUnPayDataMap.put(bean.getJFNY(), mUnPayBeanList);
                unpayMoney += Double.parseDouble(bean.getSYJE());
            }
        }
        // Both key lists end in descending string order.
        compareSortList(mKeyList);
        compareSortList(mUnPayKeyList);
        Bundle mBundle = new Bundle();
        // The casts hold because the fields are created as ArrayList and HashMap, both
        // Serializable.
        mBundle.putSerializable("pay_beans_date", (Serializable) mKeyList);
        mBundle.putSerializable("pay_beans", (Serializable) mDataMap);
        mBundle.putSerializable("unpay_beans_date", (Serializable) mUnPayKeyList);
        mBundle.putSerializable("unpay_beans", (Serializable) mUnPayDataMap);
        mBundle.putDouble("pay_total_money", totalPayMoney);
        mBundle.putDouble("unpay_total_money", unpayMoney);
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, SearchPayFeeActivity.class);
        mIntent.putExtra("pay_beans_intent", mBundle);
        startActivityWithIntent(mIntent);
    }


    /**
     * The parameter shadows the field of the same name, and the list is sorted in place: ascending
     * order reversed gives descending.
     */
    private void compareSortList(List<String> mKeyList) {
        Collections.sort(mKeyList);//将list中的元素按照升序进行排序
        Collections.reverse(mKeyList);//将list中的元素按照降序进行排序
    }


}
