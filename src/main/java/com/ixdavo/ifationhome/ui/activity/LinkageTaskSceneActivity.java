/*
 * Lets the user choose one locally stored scene for a linkage task and returns it as a list of
 * task entries. initParams reads the incoming task to seed selectId, loads user info, then runs
 * GetSceneAsyncTask. That task reads the house's scenes from the local database off the main
 * thread and converts them to SceneBean objects. Its onPostExecute pre-checks the row whose id
 * matches selectId and builds the adapter. Row taps select exactly one scene. Saving builds a task
 * entry for each checked scene, embeds that scene's device rows as JSON, and returns the list
 * under RESULT_CODE_2000.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.LinkageContionSceneAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动任务场景编辑
 */
public class LinkageTaskSceneActivity extends BaseActivity implements LinkageContionSceneAdapter.OnEditItemCheckedListener {

    @ViewInject(R.id.condition_scene_listview)
    private ListView mSceneLv;
    private LinkageContionSceneAdapter mAdapter;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightText;
    private UserInfoBean mUserInfoBean = null;
    /**
     * Reassigned inside doInBackground, so it holds scenes only once the background read has run;
     * the adapter is created after that on the main thread.
     */
    private List<SceneBean> mSceneList = new ArrayList<>();
    private LinkageItemBean.LinkageTaskList mLinkageTaskBean;
    /**
     * Compared against the string form of each scene's getId() in initChecked.
     */
    private String selectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_condition_scene;
    }

    @Override
    protected void initParams() {
        initLinkageDetail();
        initData();
    }

    private void initData(){
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // The background read takes the house id from the user's gateway info, so user info is
        // parsed first.
        getSceneDataFromLocal();
    }

    private void getSceneDataFromLocal() {
        GetSceneAsyncTask mGetSceneAsyncTask = new GetSceneAsyncTask();
        mGetSceneAsyncTask.execute();
    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.scene);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);
    }

    @Override
    protected void isWifiConnect(boolean connect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // isHasCheckedItem builds full task beans, including a database read per checked
                // scene, just to test for a checked row; saveSceneEdit then builds them again.
                if (isHasCheckedItem().size() > 0) {
                    saveSceneEdit();
                }else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_scene_null));
                }
                break;
            default:
                break;
        }
    }

    private void initLinkageDetail(){
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mLinkageTaskBean = (LinkageItemBean.LinkageTaskList) mBundle.getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                selectId = "" + mLinkageTaskBean.getRelationId();
                Log.e("selectId--->", selectId + " 00");
            }
        }
    }

    private void initAdapter() {
        // Check states are set before the adapter is built so the previously chosen scene shows as
        // checked. Example: selectId "7" with scenes of id 3 and 7 checks only the second row.
        initChecked(selectId);
        mAdapter = new LinkageContionSceneAdapter(mContext, mSceneList, selectId, this);
        mSceneLv.setAdapter(mAdapter);
    }

    @Override
    public void itemChecked(int position) {
        updateSceneList(position);
    }

    /**
     * A tap always selects and never toggles, so after any tap exactly one row is checked,
     * including on a repeated tap.
     */
    private void updateSceneList(int position) {
        for (int i = 0; i < mSceneList.size(); i++) {
            if (i == position) {
                mSceneList.get(i).setCk(true);
            } else {
                mSceneList.get(i).setCk(false);
            }
        }
        // Tracks getId(), the same field initChecked matches against.
        selectId = "" + mSceneList.get(position).getId();
        mAdapter.refreshDate(mSceneList);
    }

    private void saveSceneEdit(){
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        // The result holds an ArrayList of freshly built task beans; the incoming mLinkageTaskBean
        // is only logged.
        mBundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, isHasCheckedItem());
        mIntent.putExtras(mBundle);
        setResult(KeyConfig.RESULT_CODE_2000, mIntent);
        Log.e("更新后条件", mLinkageTaskBean.toString());
        finish();
    }

    /**
     * 查找当前场景下的所有设备信息
     */
    private String getAllDeviceBySceneId(String sceneId) {
        openSceneDeviceDatabase();
        List<SceneDeviceBean> mLocalBeans = SqliteDatabaseMethod.getAllSceneDeviceDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId(), sceneId);
        closeSceneDeviceDatabase();
        return JSON.toJSONString(mLocalBeans);
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void initChecked(String selectId) {
        for (int i = 0; i < mSceneList.size(); i++) {
            if (("" + mSceneList.get(i).getId()).equals(selectId)) {
                mSceneList.get(i).setCk(true);
            } else {
                mSceneList.get(i).setCk(false);
            }
        }
    }

    /**
     * For each checked scene builds a task with taskType 1, using the scene id both as string
     * sceneId and as relationId. It returns an empty list when nothing is checked, and one entry
     * after any tap, since taps leave one row checked.
     */
    private ArrayList<LinkageItemBean.LinkageTaskList> isHasCheckedItem() {
        ArrayList<LinkageItemBean.LinkageTaskList> mTaskBeanList = new ArrayList<>();
        for (SceneBean mBean : mSceneList) {
            if (mBean.isCk()) {
                LinkageItemBean.LinkageTaskList mTasKBean = new LinkageItemBean.LinkageTaskList();
                mTasKBean.setSceneId("" + mBean.getSceneId());
                mTasKBean.setRelationId(mBean.getSceneId());
                mTasKBean.setSceneName(mBean.getSceneName());
                mTasKBean.setDescription(mBean.getDescription());
                mTasKBean.setSceneNum(mBean.getSceneNum());
                mTasKBean.setTaskType(1);
                mTasKBean.setSceneDeviceJson(getAllDeviceBySceneId("" + mBean.getSceneId()));
                mTaskBeanList.add(mTasKBean);
            }
        }
        return mTaskBeanList;
    }

    /**
     * The database read runs in doInBackground; onPostExecute ignores its argument and relies on
     * the field assigned there.
     */
    private class GetSceneAsyncTask extends AsyncTask<Void, Void, List<SceneBean>> {

        @Override
        protected List<SceneBean> doInBackground(Void... voids) {
            openSceneDatabase();
            List<SceneItemBean> mLocalBeans = SqliteDatabaseMethod.getAllSceneDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
            // Turns the local scene rows into the SceneBean list shown in the view.
            mSceneList = CommonToolUtils.initSceneBeans(mUserInfoBean,mLocalBeans);
            closeSceneDatabase();
            return mSceneList;
        }

        @Override
        protected void onPostExecute(List<SceneBean> mSceneList) {
            initAdapter();
        }
    }
}
