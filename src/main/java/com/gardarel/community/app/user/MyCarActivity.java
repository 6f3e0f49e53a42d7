/*
 * Lists the cars registered to the logged-in account and lets the user delete one or open
 * AddCarsActivity. Each onResume shows a loading dialog and re-requests the list, so a car added
 * on the next screen appears on return. The list and delete responses from UpdataUserInfoPresenter
 * both go to one parseResult, which tells them apart by the isSuccess code: 1 replaces the list
 * and 6 removes the row recorded by carDelete. After the switch, the adapter is created once and
 * refreshed on later calls.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.MyCarAdapter;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.MyCarBean;
import com.gardarel.community.module.userinfo.IUserCarsDelView;
import com.gardarel.community.module.userinfo.IUserCarsInfoView;
import com.gardarel.community.module.userinfo.UpdataUserInfoPresenter;
import com.gardarel.community.view.widget.ZQListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCarActivity extends BaseActivity implements IUserCarsInfoView, IUserCarsDelView, MyCarAdapter.OnCarItemDelListener {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_right_img)
    private ImageView actionRight;
    @ViewInject(R.id.my_car_lv)
    private ZQListView mDelCarLv;

    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    private MyCarAdapter carAdapter;
    private UpdataUserInfoPresenter mPresenter;
    private List<MyCarBean> mList = new ArrayList<MyCarBean>();
    /**
     * Index of the row whose delete request is in flight; set by carDelete and read when code 6
     * arrives.
     */
    private int position = 0;

    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void initParams() {
        phone = getStringShareValue("login_account");
        // The activity serves as both the car-list and the car-delete callback.
        mPresenter = new UpdataUserInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowLoaingViewDialog();
        mPresenter.requestUserCarsInfo(mContext, phone);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionRight.setVisibility(View.VISIBLE);

        actionTitle.setText(R.string.my_car_text);
        actionRight.setImageResource(R.mipmap.icon_add_in);
        mEmptyTv.setText("暂无车辆内容!");
    }

    @OnClick({R.id.action_back, R.id.action_right_img})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                startActivity(AddCarsActivity.class);
                break;
        }
    }

    @Override
    public void getUserCarsDelResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }


    @Override
    public void getUserCarsInfoViewResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "1":
                if (!mList.isEmpty()) {
                    mList.clear();
                }
                // The list is replaced by the object in result_data rather than filled, so mList
                // and the adapter follow whatever the presenter returned.
                mList = (List<MyCarBean>) datas.get("result_data");
                // An empty result both shows a toast and, through showOrHideEmptyView, reveals the
                // empty placeholder.
                if (mList.size() == 0) {
                    showToast(getString(R.string.no_car_error_text));
                }
                showOrHideEmptyView(mList);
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
                showToast(getString(R.string.error_net_msg));//网络异常
                break;
            case "6":
                showToast(getString(R.string.del_car_success_text));
                // Removes by the stored index: deleting the third car sets position 2 in carDelete
                // and drops mList entry 2 here.
                mList.remove(position);
                showOrHideEmptyView(mList);
                break;
            case "100":
                showToast(getString(R.string.error_server_msg));
                break;
        }

        // Runs after every handled code, including errors, so the list view reflects the current
        // mList.
        if (carAdapter == null) {
            carAdapter = new MyCarAdapter(mContext, mList, this);
            mDelCarLv.setAdapter(carAdapter);
        } else {
            carAdapter.refreshDate(mList);
        }
    }

    @Override
    public void carDelete(int position) {
        this.position = position;
        // The row's car id, turned into a string by concatenation, is what the server deletes; the
        // row itself is removed only when code 6 comes back.
        String id = mList.get(position).getCarId() + "";
        ShowLoaingViewDialog();
        mPresenter.requestUserCarsDel(mContext, id);
    }

    /**
     * Toggles only the placeholder; the list view's own visibility is left unchanged.
     */
    private void showOrHideEmptyView(List<MyCarBean> mList) {
        /*显示或隐藏空View*/
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
