/*
 * Lists the sub-accounts of the logged-in user's house and lets the user delete, inspect or add
 * them. One listener serves two requests, and httpType marks which one is running. A list query
 * returns through onObjectData and replaces mSubAccountList. A delete returns through onSuccess
 * and removes the row at currentDelPosition. Tapping a row opens SubAccountDetailActivity with
 * that row as JSON. The add screen's result triggers a fresh query.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.SubAccountAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账户列表acitivity
 */
public class SubAccountListActivity extends BaseActivity implements SubAccountAdapter.OnSubAccountItemDelListener {

    private UserInfoBean mUserInfoBean = null;

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_right_img)
    private ImageView mRightImg;
    @ViewInject(R.id.sub_account_listview)
    private ZQListView mSubAccountListView;
    private SubAccountAdapter mSubAccountAdapter;
    private List<UserInfoBean> mSubAccountList = new ArrayList<UserInfoBean>();
    /**
     * Set just before each request: 0 for the list query and 1 for a delete. The listener branches
     * on it, so it reflects the most recently started request.
     */
    private int httpType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_account_list;
    }

    @Override
    protected void initParams() {
        // The saved user must be loaded first because the list query reads its account id, token
        // and house id.
        initData();
        initSubAccountList();
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    private void initSubAccountList() {
        ShowLoaingViewDialog();
        httpType = 0;
        // The numeric account id is turned into a string by concatenation before it is sent along
        // with the token and the gateway's house id.
        new UserManagerHttp(this, subAccountListener).queryChildAccount(mUserInfoBean.getAccountId() + "", mUserInfoBean.getToken(), mUserInfoBean.getGatewayInfo().getHouseId());
    }

    private void deleteSubAccount(int postion) {
        ShowLoaingViewDialog();
        httpType = 1;
        // The id sent is that of the list entry at the given position, turned into a string.
        new UserManagerHttp(this, subAccountListener).delChildAccount(mUserInfoBean, mSubAccountList.get(postion).getSubAccountId() + "");
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.mipmap.add_icon);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_account_subAccount);
    }


    @Override
    protected void isWifiConnect(boolean isWifiConnect, String type) {

    }

    private void initAdapter() {
        // Passing this activity as the delete listener routes each row's delete action to
        // subAccountDelete.
        mSubAccountAdapter = new SubAccountAdapter(mContext, mSubAccountList, this);
        mSubAccountListView.setAdapter(mSubAccountAdapter);
    }

    private void refreshAdapter() {
        // The deleted row is removed locally instead of reloading the whole list. For example,
        // deleting position 2 of four entries leaves three, and the adapter is refreshed with
        // them.
        mSubAccountList.remove(currentDelPosition);
        mSubAccountAdapter.refreshDate(mSubAccountList);
    }

    @OnClick({R.id.action_back, R.id.action_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                // The request code pairs with onActivityResult, which reloads the list when the
                // add screen returns RESULT_CODE_2008.
                startActivityWithCode(AddChildAccount.class, KeyConfig.REQUEST_CODE_208);
                break;
            default:
                break;
        }
    }

    private CommonResultListener subAccountListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject response, JSONObject resp) {
            disLoadingViewDialog();
            switch (httpType) {
                case 0:
                    String listStr = response.getString("subAccountList");
                    // parseArray returns a new list, so mSubAccountList is replaced rather than
                    // filled. The first response creates the adapter, and later ones hand it the
                    // new list.
                    mSubAccountList = JSON.parseArray(listStr, UserInfoBean.class);
                    Log.e("子账户", mSubAccountList.toString());
                    if (mSubAccountAdapter == null) {
                        initAdapter();
                    } else {
                        mSubAccountAdapter.refreshDate(mSubAccountList);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            // The server's error message is shown for the duration value 1000.
            ToolToast.showToast(SubAccountListActivity.this, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            switch (httpType) {
                case 1:
                    // A delete reports back here without data, which is why its row removal
                    // happens in onSuccess rather than onObjectData.
                    showToast("删除成功");
                    refreshAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void subAccountDelete(int position) {
        // The position is stored before the request because the success callback carries no
        // position and refreshAdapter reads it from this field.
        currentDelPosition = position;
        deleteSubAccount(position);
    }

    private int currentDelPosition = 0;

    @OnItemClick({R.id.sub_account_listview})
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The clicked bean is serialized to JSON so the detail screen can rebuild it from a string
        // extra.
        String currentSubAccount = JSONObject.toJSONString(mSubAccountList.get(position));
        Intent mIntent = new Intent();
        mIntent.putExtra(KeyConfig.SUB_ACCOUNT_ITEM, currentSubAccount);
        mIntent.setClass(mContext, SubAccountDetailActivity.class);
        startActivityWithIntent(mIntent);
    }

    /**
     * activity 跳转返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when both the request code and the result code match.
        if (resultCode == KeyConfig.RESULT_CODE_2008 && requestCode == KeyConfig.REQUEST_CODE_208) {
            initSubAccountList();
        }
    }

    @Override
    public void devControlTimeOut() {

    }

}
