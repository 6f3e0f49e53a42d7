/*
 * Creates a new scene or edits an existing one: the user picks an icon, enters a name and builds a
 * list of device tasks through child screens that report back in onActivityResult. All of these
 * edit the shared mLinkageItemBean and mIconBeans, which the save path later reads. Saving checks
 * the input, writes the scene row to the local SQLite store and sends the task list to the gateway
 * over TCP, in batches of ten when it has more than ten tasks. The TCP callbacks post messages to
 * mHandler, which sends the next batch or starts ModifySceneAsyncTask. That task stores the
 * per-device rows locally and then finishes the screen with a success result. If the gateway send
 * fails, a new scene's row is deleted again.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddIconSelectAdapter;
import com.ixdavo.ifationhome.adapter.SceneDevicesAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes;
import com.ixdavo.ifationhome.bean.http.IconBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogNotice;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the icon and task views, it acts as the listener for the notice dialog and for the task
 * adapter's delete, time and action callbacks.
 */
public class AddSceneActivity extends BaseActivity implements DialogNotice.OnOkCliclListener, SceneDevicesAdapter.OnDelItemListener {
    @ViewInject(com.gardarel.community.R.id.title_view)
    private RelativeLayout mTitleV;
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_left_tv)
    private TextView mBackTv;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mSaveTv;
    @ViewInject(com.gardarel.community.R.id.scene_icon_lv)
    private HorizontalListView mIconLv;
    @ViewInject(com.gardarel.community.R.id.scene_name)
    private EditText mSceneName;
    @ViewInject(com.gardarel.community.R.id.scene_add_lin)
    private LinearLayout mAddTaskDescLin;
    @ViewInject(com.gardarel.community.R.id.scene_task_list)
    private ListView mTaskLv;

    /**
     * Stays null when no user info is stored; the edit and new-scene setup in initSceneEditView is
     * then skipped.
     */
    private UserInfoBean mUserInfoBean = null;
    private DialogNotice noticeDialog;
    private View mFooterView;

    private SceneDevicesAdapter mTaskAdapter;
    /**
     * Holds the task list that the adapter shows, that the child screens edit and that both the
     * TCP send and the local device save read.
     */
    private LinkageItemBean mLinkageItemBean = new LinkageItemBean();
    /**
     * Index of the task whose time or action screen was last opened; the REQUEST_CODE_210 result
     * is written back to this slot.
     */
    private int currentTaskPos = 0;
    private boolean isEdit = false; //是否是编辑

    /**
     * Empty until an edit intent supplies it or saveSceneToLocal derives it for a new scene.
     */
    private String sceneId = "";
    private String currentAddSceneId = "";

    private SceneBean mSceneBean = new SceneBean();
    /**
     * Read from the scene bean's number when editing, or computed on save for a new scene; an int
     * field, so it starts at 0.
     */
    private int sceneNo;


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_add_scene;
    }

    @Override
    protected void isWifiConnect(boolean isWifiConnect, String netWorkState) {

    }

    @Override
    protected void initParams() {
        // User info is loaded before the icon list so that initSceneEditView can later check it.
        initData();
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/sceneIconData.txt");
        // The icon list comes from a JSON asset, and each entry's isSelect flag records which icon
        // is chosen.
        mIconBeans = JSON.parseArray(dataJson, IconBean.class);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon adapter needs the list's measured height, so it is built in a global-layout
        // callback rather than directly in onCreate.
        ViewTreeObserver viewTreeObserver = mIconLv.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the adapter setup and initSceneEditView run
                // only once, although later layouts fire the callback again.
                mIconLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mIconLv.getHeight();
                mIconAdapter = new AddIconSelectAdapter(mContext, mIconBeans);
                mIconAdapter.getListViewSize(height);
                mIconLv.setAdapter(mIconAdapter);
                // This has to follow setAdapter, because initSceneIconSelect calls refreshDate on
                // mIconAdapter.
                initSceneEditView();
            }
        });

    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    private void initSceneEditView() {
        // Without stored user info, nothing is loaded and only the title is set, so the task
        // adapter is never created on this path.
        if (mUserInfoBean != null && getIntent() != null) {
            isEdit = getIntent().getBooleanExtra(KeyConfig.LINKAGE_IS_EDIT, false);
            // The icon type from the intent is 1-based and defaults to 1; an image type of 3, for
            // example, selects list position 2.
            int imgType = getIntent().getIntExtra(KeyConfig.SCENE_IMGTYPE, 1);
            if (isEdit) {
                sceneId = getIntent().getStringExtra(KeyConfig.LINKAGE_ID);
                mSceneBean = (SceneBean) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_BEAN);
                // Edit mode reads the scene number from the passed SceneBean with
                // Integer.parseInt, so that field has to hold a decimal number string.
                sceneNo = Integer.parseInt(mSceneBean.getSceneNum());
                getSceneDeviceFromLocal();
            } else {
                mLinkageItemBean = new LinkageItemBean();
                initSceneDetail(mLinkageItemBean);
            }
            initSceneIconSelect(imgType - 1);
            // initSceneIconSelect has just replaced the name with the icon's default, so edit mode
            // writes the stored scene name back afterwards.
            if (isEdit) {
                mSceneName.setText(mSceneBean.getSceneName());
            }
        }
        mTitle.setText(isEdit ? R.string.activity_scene_edit_title : R.string.activity_scene_add_title);
    }

    /**
     * Reads this scene's device rows for the current house and turns them, with the user's device
     * icon map, into the task list; the view is refreshed only when that conversion returns
     * non-null.
     */
    private void getSceneDeviceFromLocal() {
        openSceneDeviceDatabase();
        List<SceneDeviceBean> mLocalBeans = SqliteDatabaseMethod.getAllSceneDeviceDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId(), sceneId);
        closeSceneDeviceDatabase();
        AddSceneWithExtraAttributes mAddSceneBean = CommonToolUtils.getAddSceneListBean(mUserInfoBean, mSceneBean, mLocalBeans);
        mLinkageItemBean = CommonToolUtils.getLinkageItemBean(mAddSceneBean, mUserInfoBean.getDeviceIconMap());
        if (mLinkageItemBean != null) {
            updateView();
        }
    }

    /**
     * Creates a new adapter over the bean's task list; the activity is passed as the delete, time
     * and action listener.
     */
    private void initSceneDetail(LinkageItemBean mLinkageItemBean) {
        mTaskAdapter = new SceneDevicesAdapter(mContext, mLinkageItemBean.getLinkageTaskList(), this);
        mTaskLv.setAdapter(mTaskAdapter);

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mSaveTv.setVisibility(View.VISIBLE);
        mSaveTv.setText(R.string.edit_save);

        // The footer is inflated without a parent and attached to the list only by initPageShow,
        // when at least one task exists; clicking it opens the same device picker as the
        // empty-state panel.
        mFooterView = LayoutInflater.from(mContext).inflate(com.gardarel.community.R.layout.add_scene_footer_view, null);

        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddDevice();
            }
        });
    }

    @OnItemClick(com.gardarel.community.R.id.scene_icon_lv)
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        initSceneIconSelect(postion);
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right,
            com.gardarel.community.R.id.scene_add_lin, com.gardarel.community.R.id.action_left_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
            case com.gardarel.community.R.id.action_left_tv:
                // Leaving through back sets no result, unlike finishActivity.
                finish();
                break;
            case com.gardarel.community.R.id.action_right:
                saveSceneToLocal();
                break;
            case com.gardarel.community.R.id.scene_add_lin:
                initAddDevice();
                break;
        }
    }

    private void saveSceneToLocal() {
        // Checks the name first and then that at least one task exists; only after both pass does
        // the loading dialog appear and any database work start.
        if (mSceneName.getText().toString().trim().length() == 0) {
            showToast("请输入场景名称!");
        } else if (mLinkageItemBean.getLinkageTaskList().size() == 0) {
            showToast("请添加场景执行任务!");
        } else {
            ShowLoaingViewDialog();
            openSceneDatabase();
            // For a new scene the id is the largest stored id for the house plus one, e.g. 41
            // gives "42"; if no ids are returned, sceneId keeps its current value.
            if (!isEdit) {
                List<Integer> sceneIds = SqliteDatabaseMethod.getMaxSceneId(db, mUserInfoBean.getGatewayInfo().getHouseId());
                if (sceneIds != null && sceneIds.size() > 0) {
                    sceneId = (sceneIds.get(0) + 1) + "";
                }
            }
            closeSceneDatabase();
            if (!isEdit) {
                openSceneDatabase();
                List<Integer> mSceneNos = SqliteDatabaseMethod.getMaxSceneNum(db, mUserInfoBean.getGatewayInfo().getHouseId());
                if (mSceneNos.size() > 0) {
                    if (mSceneNos.size() > 0) {
                        // New scene numbers start at 100: a stored maximum of 57 gives 100, and
                        // 104 gives 105. With an empty result, sceneNo keeps its earlier value.
                        if (mSceneNos.get(0) < 100) {
                            sceneNo = 100;
                        } else {
                            sceneNo = mSceneNos.get(0) + 1;
                        }
                    }
                }
                closeSceneDatabase();
            }
            updateGatewaySceneVersion(mUserInfoBean);
            openSceneDatabase();
            // Editing updates the name, icon type and config flag of the existing row; the
            // returned JSON reports whether the name is free and how many rows changed.
            if (isEdit) {
                JSONObject object = SqliteDatabaseMethod.editSceneLocalById(db, mSceneName.getText().toString().trim(), getSelectImgType(), 1,
                        sceneId, mUserInfoBean.getGatewayInfo().getHouseId());
                if (object.getBoolean("isNoExist")) {//名称不存在
                    // The gateway send only starts when at least one row was updated; zero rows
                    // shows the modify-failed message through message 4.
                    if (object.getInteger("result") > 0) {
                        addSceneToGateway(sceneNo, sceneId);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                } else {                            //设备名称已存在
                    mHandler.sendEmptyMessage(5);
                }
            } else {
                // A new scene is inserted as a single row marked configured (isConfig 1), carrying
                // the id, number, icon type and trimmed name derived above.
                List<SceneItemBean> beans = new ArrayList<>();
                SceneItemBean mItemBean = new SceneItemBean();
                mItemBean.setSceneId(sceneId);
                mItemBean.setIsConfig(1);
                mItemBean.setSceneNum(sceneNo);
                mItemBean.setImgType(getSelectImgType());
                mItemBean.setSceneName(mSceneName.getText().toString().trim());
                beans.add(mItemBean);
                // When the insert succeeds, the gateway send starts; when it fails, message 5
                // shows the name-exists error.
                boolean result = SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(db, beans, mUserInfoBean.getGatewayInfo().getHouseId());
                if (result) {
                    addSceneToGateway(sceneNo, sceneId);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            }
            closeSceneDatabase();
        }

    }

    /**
     * Removes only the scene row from the scene table; called from message 2 to undo a new scene
     * whose gateway send failed.
     */
    private void deleteScene(String sceneId) {
        openSceneDatabase();
        SqliteDatabaseMethod.deleteSceneLocalBySceneId(db, mUserInfoBean.getGatewayInfo().getHouseId(), sceneId);
        closeSceneDatabase();

    }

    /**
     * Runs on the AsyncTask's background thread once the gateway has accepted every batch, and
     * rebuilds the device rows from the current name, icon and task list.
     */
    private void saveDeviceToLocal() {
        AddSceneWithExtraAttributes mAddSceneBean = CommonToolUtils.getAddSceneBean(mUserInfoBean, getSelectImgType(),
                mSceneName.getText().toString().trim(), mLinkageItemBean, sceneId);
        List<SceneDeviceBean> mLocalBeans = CommonToolUtils.getSceneDevices(mAddSceneBean);
        List<SceneItemBean> mSceneBeans = new ArrayList<>();
        SceneItemBean mSceneBean = new SceneItemBean();
        mSceneBean.setSceneConfigList(mLocalBeans);
        mSceneBean.setSceneId(sceneId);
        // The scene is marked configured only when it yields at least one device row.
        mSceneBean.setIsConfig(mLocalBeans.size() > 0 ? 1 : 0);
        mSceneBeans.add(mSceneBean);
        if (isEdit) {
            openSceneDeviceDatabase();
            // When editing, old device rows are deleted first, and the new ones are written only
            // when the delete result is not negative, so rows from removed tasks do not remain.
            int resultDel = SqliteDatabaseMethod.deleteSceneDeviceLocalBySceneId(db, mUserInfoBean.getGatewayInfo().getHouseId(), sceneId);
            if (resultDel >= 0) {
                Log.e("场景列表编辑", mSceneBeans.toString());
                SqliteDatabaseMethod.inertOrUpdateDateBatchSceneDeviceLocal(db, mSceneBeans, mUserInfoBean.getGatewayInfo().getHouseId());
            }
            closeSceneDeviceDatabase();
        } else {
            Log.e("场景列表新增", mSceneBeans.toString());
            openSceneDeviceDatabase();
            SqliteDatabaseMethod.inertOrUpdateDateBatchSceneDeviceLocal(db, mSceneBeans, mUserInfoBean.getGatewayInfo().getHouseId());
            closeSceneDeviceDatabase();
        }
        // The background work reports completion through the handler, so the toast and finish run
        // on the handler's thread and not on the task thread.
        mHandler.sendEmptyMessage(1);


    }


    /**
     * Splits a list into consecutive chunks of at most size items; size must be above zero, since
     * it is used as a divisor.
     */
    public static List<List<SetSceneSendBean.LinkageBean>> createList(List<SetSceneSendBean.LinkageBean> targe, int size) {
        List<List<SetSceneSendBean.LinkageBean>> listArr = new ArrayList<>();
        //获取被拆分的数组个数
        int arrSize = targe.size() % size == 0 ? targe.size() / size : targe.size() / size + 1;
        for (int i = 0; i < arrSize; i++) {
            List<SetSceneSendBean.LinkageBean> sub = new ArrayList<>();
            //把指定索引数据放入到list中
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            listArr.add(sub);
        }
        return listArr;
    }

    /**
     * The three fields keep the batch state between TCP callbacks: the bean being sent, the index
     * of the batch in flight and the chunks still to send.
     */
    private SetSceneSendBean mSendBean;
    private int indexSize = 0;
    private List<List<SetSceneSendBean.LinkageBean>> cuttingList;//场景切割集合

    private void addSceneToGateway(int sceneNo, String sceneId) {
        // The batch counter is reset on every save so that a second attempt starts again at the
        // first chunk.
        indexSize = 0;
        mSendBean = CommonToolUtils.getSceneSendBean(sceneNo, 1, mLinkageItemBean);
        if (mSendBean != null) {
            List<SetSceneSendBean.LinkageBean> linkage = mSendBean.getLinkage();
            // The send only happens when CommonToolUtils.isEmpty returns true for the linkage
            // list; otherwise nothing is sent and the loading dialog stays up.
            if (CommonToolUtils.isEmpty(linkage)) {
                // Up to ten tasks go out in one message with total 0; more are cut into chunks of
                // ten, and the bean is sent holding only the first chunk, with total set to the
                // chunk count.
                if (linkage.size() < 11) {
                    sendSceneTcp(mSendBean, indexSize, 0);
                } else {
                    cuttingList = createList(linkage, 10);
                    List<SetSceneSendBean.LinkageBean> linkageBeans = cuttingList.get(0);
                    mSendBean.setLinkage(linkageBeans);
                    sendSceneTcp(mSendBean, indexSize, cuttingList.size());
                }
            }
        } else {
            showToast("场景类型错误");
        }
    }

    private void sendSceneTcp(final SetSceneSendBean mSendBean, final int index, final int total) {

        // Each batch opens its own DeviceManagerTcp addressed with the user's and the gateway's
        // IoT device names, and passes the batch index to setScene.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (total == 0) {               //场景数据没有超过十条
                    mHandler.sendEmptyMessage(3);
                } else {                        //场景数据超过十条，分批次下发给网关
                    // With 25 tasks there are 3 chunks: successes raise indexSize to 1 and 2,
                    // which each post message 6 for the next chunk, and the third success reaches
                    // 3 and posts message 3.
                    indexSize++;
                    if (indexSize < total) {    //数据继续下发
                        mHandler.sendEmptyMessage(6);
                    } else {                    //最后一批数据下发成功，结束处理
                        mHandler.sendEmptyMessage(3);
                    }

                }
            }

            @Override
            public void onError(String result, int errorNo) {
                // Any batch failure stops the sequence; the error number travels in the message
                // bundle under "errorCode" for message 2.
                super.onError(result, errorNo);
                disLoadingViewDialog();
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putInt("errorCode", errorNo);
                msg.setData(b);
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        }).setScene(mSendBean, index);
    }

    /**
     * Moves saveDeviceToLocal off the UI thread; onPostExecute does nothing because the result is
     * reported through message 1.
     */
    private class ModifySceneAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... voids) {
            saveDeviceToLocal();
            return null;
        }

        @Override
        protected void onPostExecute(Object mSceneLocalBeans) {
        }
    }

    private CommonResultListener addSceneListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject data, JSONObject jsBaseBean) {
            // Only the server's scene id is kept, stored as a string in currentAddSceneId; the
            // scene number is read but not used.
            int sceneNum = data.getInteger("sceneNum");
            int sceneId = data.getInteger("sceneId");
            currentAddSceneId = sceneId + "";
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String message, String code) {
            // Both failure callbacks close the loading dialog, and a server error also shows its
            // message for 1000 ms.
            super.onError(message, code);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, message, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    private CommonResultListener delSceneListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            // A successful delete notifies through subjectImp with false, the same call message 1
            // makes after a save.
            subjectImp.setMsg(false);
        }
    };

    /**
     * Built with the callback form, so the Handler uses the looper of the thread that creates the
     * activity; every message id is handled below.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disLoadingViewDialog();
                    showToast(isEdit ? getString(R.string.modify_success) : getString(R.string.add_success));
                    subjectImp.setMsg(false);
                    finishActivity();
                    break;
                // For a new scene, the scene row inserted before the send is deleted so that no
                // local scene exists without a gateway copy; an edit keeps the updated row.
                case 2:
                    if (!isEdit) {
                        deleteScene(sceneId);
                    }
                    disLoadingViewDialog();
                    int code = msg.getData().getInt("errorCode");
                    showToast(getString(R.string.add_timeout));
                    Log.i("errorno:", code + "");
                    break;

                // Sent only after the last batch succeeds, so device rows are stored only once the
                // gateway has the whole scene.
                case 3:
                    new ModifySceneAsyncTask().execute();
                    break;
                case 4:
                    disLoadingViewDialog();
                    showToast(getString(com.gardarel.community.R.string.modify_fail));
                    break;
                case 5:
                    disLoadingViewDialog();
                    showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
                    break;
                // indexSize was already advanced in onSuccess, so this sends the next chunk, and
                // it is reused in the same bean.
                case 6://切割场景
                    List<SetSceneSendBean.LinkageBean> linkageBeans = cuttingList.get(indexSize);
                    mSendBean.setLinkage(linkageBeans);
                    sendSceneTcp(mSendBean, indexSize, cuttingList.size());
                    break;
            }
            return false;
        }
    });
    private CommonResultListener sceneDetailListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject data, JSONObject jsBaseBean) {
            disLoadingViewDialog();
            AddSceneWithExtraAttributes mAddSceneBean = JSON.parseObject(data.toJSONString(), AddSceneWithExtraAttributes.class);
            mLinkageItemBean = CommonToolUtils.getLinkageItemBean(mAddSceneBean, mUserInfoBean.getDeviceIconMap());
            Log.e("场景详情11", mLinkageItemBean.toString());
            updateView();
        }


        @Override
        public void onError(String message, String code) {
            super.onError(message, code);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, message, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Fills the name, sets the empty-state panel and footer, and builds a new task adapter for the
     * current list.
     */
    private void updateView() {
        mSceneName.setText(mLinkageItemBean.getLinkageName());
        initPageShow();
        initSceneDetail(mLinkageItemBean);
    }

    private AddIconSelectAdapter mIconAdapter;
    private List<IconBean> mIconBeans;

    /**
     * Returns the image type of the first selected icon, or "1" when no icon is marked selected.
     */
    private String getSelectImgType() {
        String imgType = "1";
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (mIconBeans.get(i).getIsSelect() == 1) {
                imgType = mIconBeans.get(i).getImgType();
                return imgType;
            }
        }
        return imgType;
    }

    /**
     * Marks only the given position as selected, clears all the others, and then redraws the icon
     * list.
     */
    private void initSceneIconSelect(int position) {
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (i == position) {
                mIconBeans.get(position).setIsSelect(1);
            } else {
                mIconBeans.get(i).setIsSelect(0);
            }
        }
        // Selecting an icon always overwrites the scene name field with that icon's default name.
        mSceneName.setText(mIconBeans.get(position).getSceneName());
        mIconAdapter.refreshDate(mIconBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are handled only when the child returns RESULT_CODE_2000; an exception, such
            // as one from missing extras, is printed and the task list stays as it was.
            if (resultCode == KeyConfig.RESULT_CODE_2000) {
                if (requestCode == KeyConfig.REQUEST_CODE_202) {//场景添加设备回调
                    List<LinkageItemBean.LinkageTaskList> mTaskBeanList = (List<LinkageItemBean.LinkageTaskList>)
                            data.getExtras().getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                    isDeviceHasAdd(mTaskBeanList);
                } else if (requestCode == KeyConfig.REQUEST_CODE_204) {

                } else if (requestCode == KeyConfig.REQUEST_CODE_210) {//场景任务时间/动作设置回调
                    LinkageItemBean.LinkageTaskList mTaskbean = (LinkageItemBean.LinkageTaskList)
                            data.getExtras().getSerializable(KeyConfig.GET_ACTION);
                    // The returned task replaces the entry at currentTaskPos, which itemTimeClick
                    // or itemActionClick set before opening the child screen.
                    mLinkageItemBean.getLinkageTaskList().set(currentTaskPos, mTaskbean);
                    initSceneAdapter(mLinkageItemBean);
                    Log.e("---------？？", mLinkageItemBean.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picked devices whose relationId equals, by ==, that of a task already in the list are
     * dropped from the incoming list, and the rest are appended.
     */
    private void isDeviceHasAdd(List<LinkageItemBean.LinkageTaskList> mTaskBeanList) {
        for (int i = 0; i < mLinkageItemBean.getLinkageTaskList().size(); i++) {
            for (int j = 0; j < mTaskBeanList.size(); j++) {
                if (mTaskBeanList.get(j).getRelationId() == mLinkageItemBean.getLinkageTaskList().get(i).getRelationId()) {
                    mTaskBeanList.remove(j);
                }
            }
        }
        mLinkageItemBean.getLinkageTaskList().addAll(mTaskBeanList);
        initPageShow();

        initSceneAdapter(mLinkageItemBean);
    }


    @Override
    public void onSureClick() {
        showToast("删除成功");
        noticeDialog.dismiss();
    }


    private void initPageShow() {
        if (mLinkageItemBean.getLinkageTaskList().size() > 0) {
            mAddTaskDescLin.setVisibility(View.GONE);
            // The footer is removed before it is added so that repeated calls do not stack several
            // footers; removing one that is absent has no effect.
            mTaskLv.removeFooterView(mFooterView);
            mTaskLv.addFooterView(mFooterView);
        } else {
            mAddTaskDescLin.setVisibility(View.VISIBLE);
            mTaskLv.removeFooterView(mFooterView);
        }

    }

    private void initAddDevice() {
        Bundle bundle = new Bundle();
        // The picker receives a new task item built with 2 and the device names already in the
        // scene, so it knows what has been added.
        LinkageItemBean.LinkageTaskList mTaskItem = new LinkageItemBean.LinkageTaskList(2);
        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, mTaskItem);
        ArrayList<String> currentTaskDevice = getCurrentTaskDevice();
        bundle.putStringArrayList(KeyConfig.TASK_IDS, currentTaskDevice);
        startActivityWithCode(AddSceneDevicesActivity.class, bundle, KeyConfig.REQUEST_CODE_202);
    }

    private ArrayList<String> getCurrentTaskDevice() {
        ArrayList<String> list;
        if (mLinkageItemBean != null) {
            list = new ArrayList<>();
            List<LinkageItemBean.LinkageTaskList> linkageTaskList = mLinkageItemBean.getLinkageTaskList();
            // Names are collected only when CommonToolUtils.isEmpty returns true for the list;
            // otherwise an empty list is passed.
            if (CommonToolUtils.isEmpty(linkageTaskList)) {
                for (LinkageItemBean.LinkageTaskList bean : linkageTaskList) {
                    list.add(bean.getDeviceName());
                }
            }
        } else {
            // A null list is returned only when mLinkageItemBean is null, which can happen after
            // getLinkageItemBean returns null.
            list = null;
        }
        return list;
    }

    private void initSceneAdapter(LinkageItemBean bean) {
        mTaskAdapter.refreshDate(bean.getLinkageTaskList());
        // Reuses the existing adapter, so initSceneDetail must have created it first; the adapter
        // is given half of the list view's current height.
        mTaskAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mTaskLv) / 2);
    }

    /**
     * 删除任务
     */
    @Override
    public void itemDel(int position) {
        // Deletes by adapter position and then updates the empty-state panel and footer before
        // refreshing, so removing the last task brings the empty panel back.
        mLinkageItemBean.getLinkageTaskList().remove(position);
        initPageShow();
        initSceneAdapter(mLinkageItemBean);
    }

    @Override
    public void devControlTimeOut() {
    }

    @Override
    public void itemTimeClick(int position) {
        // The position is stored before the child screen opens, so its REQUEST_CODE_210 result
        // replaces this same task.
        currentTaskPos = position;
        gotoActivity(LinkageTaskTimeActivity.class, mLinkageItemBean.getLinkageTaskList().get(position));
    }

    @Override
    public void itemActionClick(int position) {
        currentTaskPos = position;
        // Tasks whose device type is "1000" open the siren action screen; every other type opens
        // the power action screen.
        if ("1000".equals(mLinkageItemBean.getLinkageTaskList().get(position).getDeviceType())) {
            gotoActivity(SceneSetActionSmartSirenActivity.class, mLinkageItemBean.getLinkageTaskList().get(position));
        } else {
            gotoActivity(SceneSetActionPowerActivity.class, mLinkageItemBean.getLinkageTaskList().get(position));
        }
    }

    /**
     * Every task child screen shares REQUEST_CODE_210 and gets the task under SET_ACTION, so one
     * result branch handles time and action edits alike.
     */
    private void gotoActivity(Class activityClass, LinkageItemBean.LinkageTaskList mBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConfig.SET_ACTION, mBean);
        startActivityWithCode(activityClass, bundle, KeyConfig.REQUEST_CODE_210);

    }

    /**
     * Sets RESULT_CODE_2000 before finishing, so the calling screen can tell a completed save from
     * a back press.
     */
    private void finishActivity() {
        setResult(KeyConfig.RESULT_CODE_2000);
        finish();
    }
}
