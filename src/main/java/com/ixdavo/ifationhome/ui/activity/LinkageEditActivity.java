/*
 * Builds and saves a linkage, meaning trigger conditions plus tasks, held in mLinkageItemBean.
 * initParams runs initData, which reads the logged-in user from shared preferences, takes the bean
 * from the intent when editing or starts an empty one, and registers with EventBus. Picker screens
 * report back through EventBus events or onActivityResult; each handler changes the bean's lists
 * and then redraws both lists through initLinkageDetail. Saving passes the bean's data to
 * mLinkageTempBean and sends its tasks to the gateway over TCP in batches of ten, chaining the
 * batches through mHandler. After the last success it writes the linkage to the local SQLite
 * database and finishes with RESULT_CODE_2000.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.LinkageConditionTaskAdapter;
import com.ixdavo.ifationhome.adapter.LinkageDetailConditionAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.gardarel.community.view.widget.PercentLinearLayout;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.ifationhome.view.swipeRefreshListView.LinkageConditionAddDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callback interfaces: type choices from the add dialog, delete and toggle on
 * condition rows, and delete, time and toggle on task rows.
 */
public class LinkageEditActivity extends BaseActivity implements LinkageConditionAddDialog.ConditionTypeInterface, LinkageDetailConditionAdapter.OnConditionItemDelListener, LinkageConditionTaskAdapter.OnDelItemListener {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_finish_tv)
    private TextView mFinishTv;

    @ViewInject(R.id.action_right_img_rel)
    private RelativeLayout mRightImgRel;

    @ViewInject(R.id.linkage_name_edit)
    private EditText mNameEdit;

    @ViewInject(R.id.deviceName)
    private EditText mDeviceName;

    @ViewInject(R.id.linkage_condition_add)
    private ImageView mCoditionAddIv;

    @ViewInject(R.id.linkage_task_add)
    private ImageView mTaskAddIv;

    @ViewInject(R.id.linkage_task_run_time)
    private TextView mTaskDelayTime;

    @ViewInject(R.id.linkage_condition_lin)
    private PercentLinearLayout mConditionLin;

    @ViewInject(R.id.linkage_task_list)
    private ZQListView mTaskList;

    /**
     * Created once, by the first initLinkageDetail call; later calls only refresh it. The
     * condition adapter, by contrast, is rebuilt on every call.
     */
    private LinkageConditionTaskAdapter mTaskAdapter;

    @ViewInject(R.id.linkage_codition_list)
    private ZQListView mLinkageConditionList;

    private UserInfoBean mUserInfoBean = null;

    /**
     * The linkage being built. Every handler changes its condition and task lists in place and
     * then redraws.
     */
    private LinkageItemBean mLinkageItemBean;

    /**
     * Send-side bean that initTempLinkage fills from mLinkageItemBean; its task list is then set
     * to one batch at a time.
     */
    private LinkageItemBean mLinkageTempBean = new LinkageItemBean();

    private LinkageDetailConditionAdapter mConditionAdapter;

    /**
     * Rows opened for editing. onActivityResult and the time-condition event read them back to
     * know which row the returned value replaces.
     */
    private int currentConditionPos = 0, currentTaskPos = 0;

    private String[] conditionTypeArray = {"时间", "设备"};

    /**
     * Shown by the task-add dialog; taskType adds one to the chosen index, so index 0 becomes task
     * type 1 (scene) and index 1 becomes task type 2 (device).
     */
    private String[] taskTypeArray = {"场景", "设备"};

    /**
     * Batches of at most ten tasks from createList. Handler message 6 reads the batch at
     * indexSize.
     */
    private List<List<LinkageItemBean.LinkageTaskList>> cuttingList;

    private LinkageConditionAddDialog mConditionDialog;

    /**
     * isEdit comes from the intent and chooses between keeping or allocating the linkage number
     * and id, and between update and insert. isConditionEdit is true after an existing condition
     * row is opened and false after the add button; the event handlers use it to choose between
     * replace and append.
     */
    private boolean isEdit = false, isConditionEdit = false;

    /**
     * Taken from the intent, -1 when the extra is absent. For a new linkage initMaxLinkageNum
     * overwrites it.
     */
    private int linkageNo;

    private String linkageId = "";

    private LinkageItemBean.LinkageTaskList mTaskBean = new LinkageItemBean.LinkageTaskList();

    /**
     * Zero-based index of the batch being sent. The TCP success callback increments it.
     */
    private int indexSize = 0;

    /**
     * On object data the payload is parsed into a new LinkageItemBean, which replaces the current
     * bean and is redrawn. Every callback path dismisses the loading dialog.
     */
    private CommonResultListener linkageDetailListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            disLoadingViewDialog();
            LinkageItemBean bean = JSON.parseObject(object.toString(), LinkageItemBean.class);
            mLinkageItemBean = bean;
            initLinkageDetail(bean);
            Log.e("linkageDetailListener", bean.toString());
        }
    };

    /**
     * Same dismissal on every path; array data is only logged.
     */
    private CommonResultListener linkageEditListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onArrayData(JSONArray jsonArray, JSONObject root) {
            super.onArrayData(jsonArray, root);
            disLoadingViewDialog();
            Log.e("linkageEditListener", jsonArray.toString());
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_edit;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mFinishTv.setVisibility(View.VISIBLE);
        mRightImgRel.setVisibility(View.GONE);
        // initData can hide this button again for accounts that are not master accounts.
        mFinishTv.setText(com.ixdavo.lib_sdk.R.string.save);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A one-shot layout listener: it removes itself on its first call and then passes the
        // condition list's measured height to the adapter and refreshes it. The bean must already
        // be set by then.
        ViewTreeObserver vto2 = mLinkageConditionList.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLinkageConditionList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mConditionAdapter != null) {
                    mConditionAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mLinkageConditionList));
                    mConditionAdapter.refreshDate(mLinkageItemBean.getLinkageConditionList());
                }
            }
        });

    }

    /**
     * Runs from initParams. Without a stored user record no bean is created and mLinkageItemBean
     * stays null.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
            // The save and both add buttons are shown only when isMasterAccount is 1; other
            // accounts can view but not change the linkage.
            mFinishTv.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
            mCoditionAddIv.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
            mTaskAddIv.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
        }
        if (mUserInfoBean != null && getIntent() != null) {

            linkageId = getIntent().getStringExtra(KeyConfig.LINKAGE_ID);
            linkageNo = getIntent().getIntExtra(KeyConfig.LINKAGE_NUM, -1);
            isEdit = getIntent().getBooleanExtra(KeyConfig.LINKAGE_IS_EDIT, false);
            if (isEdit) {
                Bundle mBundle = getIntent().getExtras();
                // When editing, the caller passes the whole linkage as the serializable extra
                // LINKAGE_BEAN.
                mLinkageItemBean = (LinkageItemBean) mBundle.getSerializable(KeyConfig.LINKAGE_BEAN);
            } else {
                mLinkageItemBean = new LinkageItemBean();
            }
            initLinkageDetail(mLinkageItemBean);
        }
        mTitle.setText(isEdit ? com.ixdavo.lib_sdk.R.string.activity_linkage_edit_title : com.ixdavo.lib_sdk.R.string.activity_linkage_add_title);
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Receives a time condition. In edit mode it replaces the row at currentConditionPos.
     * Otherwise it appends only if no type 1 condition exists yet (judeContionType shows a toast
     * in that case), and it assigns the linkage number first. The redraw runs either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConitionTimeEvent(LinkageItemBean.LinkageConditionList mLinkageConditionBean) {
        if (isConditionEdit) {
            mLinkageItemBean.getLinkageConditionList().set(currentConditionPos, mLinkageConditionBean);
        } else {
            if (!judeContionType(1)) {
                mLinkageItemBean.setLinkageNum(initMaxLinkageNum());
                mLinkageItemBean.getLinkageConditionList().add(mLinkageConditionBean);
            }
        }
        initLinkageDetail(mLinkageItemBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConitionDeviceEvent(ArrayList<LinkageItemBean.LinkageTaskList> mLinkageConditionDeviceBean) {
        // Only one device may be the trigger, so a list with more than one entry is rejected. The
        // list must not be empty, because get(0) is read.
        if (mLinkageConditionDeviceBean.size() > 1) {
            showToast(getString(R.string.activity_linkage_condition_device_number));
        } else {
            mTaskBean = mLinkageConditionDeviceBean.get(0);
            // In edit mode only mTaskBean changes; the condition list is left as is and only
            // redrawn.
            if (!isConditionEdit) {
                if (!judeContionType(3)) {
                    // Copies the device fields of the picked task into a new type 3 condition; the
                    // integer relation id is stored as text.
                    LinkageItemBean.LinkageConditionList mLinkageConditionBean = new LinkageItemBean.LinkageConditionList();
                    mLinkageConditionBean.setDeviceName(mTaskBean.getDeviceName());
                    mLinkageConditionBean.setDeviceType(mTaskBean.getDeviceType());
                    mLinkageConditionBean.setConditionType(3);
                    mLinkageConditionBean.setDeviceChannel(mTaskBean.getDeviceChannel());
                    mLinkageConditionBean.setDeviceNum(mTaskBean.getDeviceNum());
                    mLinkageConditionBean.setRelationId(mTaskBean.getRelationId() + "");
                    mLinkageItemBean.setLinkageNum(initMaxLinkageNum());
                    mLinkageItemBean.getLinkageConditionList().add(mLinkageConditionBean);
                }
            }
            initLinkageDetail(mLinkageItemBean);
        }
    }

    /**
     * Lock event: reads the device fields from the JSON keys, uses deviceId as the relation id and
     * keeps extraAttributesJson. There is no edit branch, so it always tries to append, subject to
     * the one-device-condition check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConitionLockEvent(JSONObject mLockBean) {
        if (!judeContionType(3)) {
            LinkageItemBean.LinkageConditionList mLinkageConditionBean = new LinkageItemBean.LinkageConditionList();
            mLinkageConditionBean.setDeviceName(mLockBean.getString("deviceName"));
            mLinkageConditionBean.setDeviceType(mLockBean.getString("deviceType"));
            mLinkageConditionBean.setConditionType(3);
            mLinkageConditionBean.setDeviceChannel(mLockBean.getInteger("deviceChannel"));
            mLinkageConditionBean.setDeviceNum(mLockBean.getInteger("deviceNum"));
            mLinkageConditionBean.setRelationId(mLockBean.getString("deviceId"));
            mLinkageConditionBean.setExtraAttributesJson(mLockBean.getString("extraAttributesJson"));
            mLinkageItemBean.setLinkageNum(initMaxLinkageNum());
            mLinkageItemBean.getLinkageConditionList().add(mLinkageConditionBean);
        }
        initLinkageDetail(mLinkageItemBean);
        Log.e("ssssssss", JSON.toJSONString(mLinkageItemBean.getLinkageConditionList()));
    }

    /**
     * Entry point of the save button. initTotalLinkageTask gives the flat task list. Ten or fewer
     * tasks go in one send with total 0. More are split: for 23 tasks, createList returns batches
     * of 10, 10 and 3, and batch 0 is sent with total 3.
     */
    private void addLinkageToGateway() {
        // Reset so that a repeated save starts again from the first batch.
        indexSize = 0;
        initTempLinkage();
        List<LinkageItemBean.LinkageTaskList> mTempTaskBean = CommonToolUtils.initTotalLinkageTask(mLinkageTempBean);
        Log.e("当前联动任务列表", JSON.toJSONString(mLinkageItemBean));
        if (mTempTaskBean.size() < 11) {
            mLinkageTempBean.setLinkageTaskList(mTempTaskBean);
            sendLinkageTcp(mLinkageTempBean, indexSize, 0);
        } else {
            cuttingList = createList(mTempTaskBean, 10);
            List<LinkageItemBean.LinkageTaskList> linkageBeans = cuttingList.get(0);
            mLinkageTempBean.setLinkageTaskList(linkageBeans);
            sendLinkageTcp(mLinkageTempBean, indexSize, cuttingList.size());
        }
    }

    /**
     * Passes the edited bean's task list, number, enable flag and condition list to the send-side
     * bean through its setters.
     */
    private void initTempLinkage() {
        mLinkageTempBean.setLinkageTaskList(mLinkageItemBean.getLinkageTaskList());
        mLinkageTempBean.setLinkageNum(mLinkageItemBean.getLinkageNum());
        mLinkageTempBean.setIsEnable(mLinkageItemBean.getIsEnable());
        mLinkageTempBean.setLinkageConditionList(mLinkageItemBean.getLinkageConditionList());
    }

    /**
     * Splits the list into consecutive sublists of at most size entries; the count is the ceiling
     * of length divided by size. For 23 entries and size 10, 23 % 10 is 3, so arrSize is 3. The
     * third pass covers j from 20 to 29 but keeps only 20 to 22. An empty list gives an empty
     * result, and a size of 0 throws ArithmeticException.
     */
    public static List<List<LinkageItemBean.LinkageTaskList>> createList(List<LinkageItemBean.LinkageTaskList> targe, int size) {
        List<List<LinkageItemBean.LinkageTaskList>> listArr = new ArrayList<List<LinkageItemBean.LinkageTaskList>>();
        //获取被拆分的数组个数
        int arrSize = targe.size() % size == 0 ? targe.size() / size : targe.size() / size + 1;
        for (int i = 0; i < arrSize; i++) {
            List<LinkageItemBean.LinkageTaskList> sub = new ArrayList<LinkageItemBean.LinkageTaskList>();
            //把指定索引数据放入到list中
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                // The last batch can be short, so indexes past the end are skipped.
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            listArr.add(sub);
        }
        return listArr;
    }

    /**
     * The parameter hides the field of the same name; callers pass mLinkageTempBean. Validation
     * runs before every batch: an empty name field shows a prompt, and the condition and task
     * lists each show one when CommonToolUtils.isEmpty returns false. When a prompt is shown
     * nothing is sent and no loading dialog appears.
     */
    private void sendLinkageTcp(LinkageItemBean mLinkageItemBean, int index, int total) {
        if (TextUtils.isEmpty(mDeviceName.getText().toString())) {
            showToast("请输入联动名称!");
        } else if (!CommonToolUtils.isEmpty(mLinkageItemBean.getLinkageConditionList())) {
            showToast("请添加联动执行条件!");
        } else if (!CommonToolUtils.isEmpty(mLinkageItemBean.getLinkageTaskList())) {
            showToast("请添加联动执行任务!");
        } else {
            ShowLoaingViewDialog();
            // Sends batch index of the bean through the user's IoT device name and the gateway's
            // IoT device name.
            new DeviceManagerTcp(mContext,
                    mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {
                @Override
                public void onSuccess(String result) {
                    // total 0 means a single send, so the save step runs at once. Otherwise
                    // indexSize advances: with total 3 the successes move it to 1 and then 2,
                    // posting 6 for the next batch, and the third success reaches 3 and posts 1.
                    if (total == 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        indexSize++;
                        if (indexSize < total) {
                            mHandler.sendEmptyMessage(6);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }

                @Override
                public void onError(String action, int errorCode) {
                    // Any failure posts 7, which ends the chain; earlier batches stay sent and
                    // nothing is saved locally.
                    mHandler.sendEmptyMessage(7);
                }
            }).setLinkage(index, mLinkageItemBean);
        }
    }

    /**
     * Built on the thread that creates the activity, so the TCP callbacks hand their work to that
     * thread: 1 saves, 6 sends the next batch, 7 reports an error.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disLoadingViewDialog();
                    saveLinkageToLocal();
                    break;
                case 6:
                    // indexSize was already incremented by the success callback, so this is the
                    // next unsent batch.
                    List<LinkageItemBean.LinkageTaskList> linkageBeans = cuttingList.get(indexSize);
                    mLinkageTempBean.setLinkageTaskList(linkageBeans);
                    sendLinkageTcp(mLinkageTempBean, indexSize, cuttingList.size());
                    break;
                case 7:
                    disLoadingViewDialog();
                    showToast("参数错误!");
                    break;
            }
            return false;
        }
    });


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnClick({R.id.action_back, R.id.action_finish_tv, R.id.linkage_task_add, R.id.linkage_condition_add,
            R.id.linkage_groups_add, R.id.scene_add_delay_time_ll, R.id.scene_add_delay_time_lin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_finish_tv:
                addLinkageToGateway();
                break;
            case R.id.linkage_condition_add:
                // judeConditionNum returns false only when fewer than two conditions exist. The
                // picker receives the current task device ids.
                if (!judeConditionNum()) {
                    isConditionEdit = false;
                    Intent mIntent = new Intent();
                    mIntent.putExtra(KeyConfig.TASK_IDS, getCurrentTaskDevice());
                    mIntent.setClass(mContext, LinkageConditionListActivity.class);
                    startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_200);
                }
                break;
            case R.id.linkage_task_add:
                // The choice comes back through taskType.
                mConditionDialog = new LinkageConditionAddDialog(mContext, taskTypeArray, LinkageEditActivity.this);
                mConditionDialog.show();
                mConditionDialog.setValue(0, false);
                break;
        }
    }

    /**
     * A new linkage takes the stored maximum number for the gateway's house plus one; when
     * CommonToolUtils.isEmpty on the result is false it starts at 1. A stored maximum of 4 gives
     * 5. In edit mode the number from the intent is returned unchanged.
     */
    private int initMaxLinkageNum() {
        if (!isEdit) {
            openLinkageDatabase();
            List<Integer> mLinkageNos = SqliteDatabaseMethod.getMaxLinkageNum(db, mUserInfoBean.getGatewayInfo().getHouseId());
            if (CommonToolUtils.isEmpty(mLinkageNos)) {
                linkageNo = (mLinkageNos.get(0) + 1);
            } else {
                linkageNo = 1;
            }
            closeLinkageDatabase();
        }
        return linkageNo;
    }

    /**
     * Runs after the last batch succeeds. A new linkage gets the stored maximum id plus one as
     * text, or "0". The name comes from the name field and the enable flag is forced to 1 before
     * the database write, after which the screen finishes with RESULT_CODE_2000.
     */
    private void saveLinkageToLocal() {
        openLinkageDatabase();
        if (!isEdit) {
            List<Integer> linkageIds = SqliteDatabaseMethod.getMaxLinkageId(db, mUserInfoBean.getGatewayInfo().getHouseId());
            if (CommonToolUtils.isEmpty(linkageIds)) {
                linkageId = (linkageIds.get(0) + 1) + "";
            } else {
                linkageId = "0";
            }
        }
        closeLinkageDatabase();
        updateGatewayLinkageVersion(mUserInfoBean);
        mLinkageItemBean.setIsEnable(1);
        mLinkageItemBean.setLinkageId(linkageId);
        mLinkageItemBean.setLinkageName(mDeviceName.getText().toString());
        mLinkageItemBean.setLinkageNum(linkageNo);
        updateLocalDataBase();
        setResult(KeyConfig.RESULT_CODE_2000);
        finish();
    }

    /**
     * Update for an edit and insert for a new linkage scoped to the house; both pass the
     * concatenated condition and task ids.
     */
    private void updateLocalDataBase() {
        openLinkageDatabase();
        if (isEdit) {
            SqliteDatabaseMethod.editItemLinakge(db, mLinkageItemBean, getConditionIds(), getTaskIds());
            showToast(getString(com.ixdavo.lib_sdk.R.string.detail_modify_success));
        } else {
            Log.e("当前联动实体", JSON.toJSONString(mLinkageItemBean));
            SqliteDatabaseMethod.insertItemLinakge(db, mLinkageItemBean, mUserInfoBean.getGatewayInfo().getHouseId(), getConditionIds(), getTaskIds());
            showToast(getString(com.ixdavo.lib_sdk.R.string.add_success));
        }
        closeLinkageDatabase();
    }

    /**
     * Joins the non-empty relation ids with no separator, so "12" and "7" give "127".
     */
    private String getConditionIds() {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < mLinkageItemBean.getLinkageConditionList().size(); i++) {
            String relationId = mLinkageItemBean.getLinkageConditionList().get(i).getRelationId();
            if (!TextUtils.isEmpty(relationId)) {
                idBuffer.append(relationId);
            }
        }
        return idBuffer.toString();
    }

    /**
     * Same joining for tasks, skipping relation id -1.
     */
    private String getTaskIds() {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < mLinkageItemBean.getLinkageTaskList().size(); i++) {
            int relationId = mLinkageItemBean.getLinkageTaskList().get(i).getRelationId();
            if (relationId != -1) {
                idBuffer.append(relationId + "");
            }
        }
        return idBuffer.toString();
    }

    /**
     * Stores the clicked position first, so a returned result replaces the right row. Time
     * conditions open the time editor in edit mode; type 2 opens the scene screen without setting
     * the edit flag; type 3 sets the flag and, for device type "0E02", marks the bundle as an
     * edit.
     */
    @OnItemClick(R.id.linkage_codition_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinkageItemBean.LinkageConditionList mConditionItem = mLinkageItemBean.getLinkageConditionList().get(position);
        currentConditionPos = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConfig.LINKAGE_CONDITION_ITEM, mConditionItem);
        if (mConditionItem.getConditionType() == 1) {
            isConditionEdit = true;
            startActivityWithCode(LinkageConditionTimeActivity.class, bundle, KeyConfig.REQUEST_CODE_200);
        } else if (mConditionItem.getConditionType() == 2) {
            startActivityWithCode(LinkageConditionSceneActivity.class, bundle, KeyConfig.REQUEST_CODE_200);
        } else if (mConditionItem.getConditionType() == 3) {
            isConditionEdit = true;
            if ("0E02".equals(mConditionItem.getDeviceType())) {
                bundle.putBoolean(KeyConfig.LINKAGE_IS_EDIT, true);
            }
        }
    }

    /**
     * Redraws both lists from the bean. It needs mUserInfoBean for the icon map, and the bean's
     * task list must not be null.
     */
    private void initLinkageDetail(LinkageItemBean bean) {
        Log.e("条件列表", bean.getLinkageTaskList().toString() + " ");
        if (!TextUtils.isEmpty(bean.getLinkageName())) {
            mDeviceName.setText(bean.getLinkageName());
        }
        mConditionAdapter = new LinkageDetailConditionAdapter(mContext, bean.getLinkageConditionList(),
                mUserInfoBean.getDeviceIconMap(), LinkageEditActivity.this);
        // The height is read before the adapter is set; the layout listener in onCreate passes it
        // again once the list is measured.
        mConditionAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mLinkageConditionList));
        mLinkageConditionList.setAdapter(mConditionAdapter);
        if (mTaskAdapter != null) {
            mTaskAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mTaskList));
            mTaskAdapter.refreshDate(bean.getLinkageTaskList());
        } else {
            // First build only: each scene task (type 1) gets the device list of its scene from
            // the local database as JSON. Later calls refresh without this step.
            for (int i = 0; i < bean.getLinkageTaskList().size(); i++) {
                LinkageItemBean.LinkageTaskList mTempTaskBean = bean.getLinkageTaskList().get(i);
                if (mTempTaskBean.getTaskType() == 1) {
                    mTempTaskBean.setSceneDeviceJson(getAllDeviceBySceneId(mTempTaskBean.getRelationId() + ""));
                }
                bean.getLinkageTaskList().set(i, mTempTaskBean);
            }
            mTaskAdapter = new LinkageConditionTaskAdapter(mContext, bean.getLinkageTaskList(), LinkageEditActivity.this);
            mTaskAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mTaskList));
            mTaskList.setAdapter(mTaskAdapter);
        }
    }

    /**
     * Opens the scene-device database only for this read, scoped to the gateway's house, and
     * returns the rows as a JSON string.
     */
    private String getAllDeviceBySceneId(String sceneId) {
        openSceneDeviceDatabase();
        List<SceneDeviceBean> mLocalBeans = SqliteDatabaseMethod.getAllSceneDeviceDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId(), sceneId);
        closeSceneDeviceDatabase();
        return JSON.toJSONString(mLocalBeans);
    }

    /**
     * Only RESULT_CODE_2000 is handled. 200 replaces the condition at currentConditionPos, 201
     * appends a condition (read under the task-item key), 202 merges tasks, and 203 replaces the
     * task at currentTaskPos. Any exception, such as null data, is printed, and the redraw is
     * skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == KeyConfig.RESULT_CODE_2000) {
                if (requestCode == KeyConfig.REQUEST_CODE_200) {
                    LinkageItemBean.LinkageConditionList mConditionBean = (LinkageItemBean.LinkageConditionList) data.getExtras().getSerializable(KeyConfig.LINKAGE_CONDITION_ITEM);
                    mLinkageItemBean.getLinkageConditionList().set(currentConditionPos, mConditionBean);
                } else if (requestCode == KeyConfig.REQUEST_CODE_201) {
                    LinkageItemBean.LinkageConditionList mConditionBean = (LinkageItemBean.LinkageConditionList) data.getExtras().getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                    mLinkageItemBean.getLinkageConditionList().add(mConditionBean);
                } else if (requestCode == KeyConfig.REQUEST_CODE_202) {
                    ArrayList<LinkageItemBean.LinkageTaskList> mTaskBeans = (ArrayList<LinkageItemBean.LinkageTaskList>) data.getExtras().getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                    Log.e("vvvvvvvvvvvvv", "vvvvvvvvvvvv" + mTaskBeans.size() + " " + mLinkageItemBean.getLinkageTaskList().size());
                    // Request 202 is used by both taskType and the device choice in conditionType,
                    // and its result is merged into the task list.
                    isTaskSceneHasExist(mTaskBeans);
                } else if (requestCode == KeyConfig.REQUEST_CODE_203) {
                    LinkageItemBean.LinkageTaskList mTaskBean = (LinkageItemBean.LinkageTaskList) data.getExtras().getSerializable(KeyConfig.GET_ACTION);
                    mLinkageItemBean.getLinkageTaskList().set(currentTaskPos, mTaskBean);
                }
                Log.e("---------？？", mLinkageItemBean.getLinkageTaskList().size() + "");
                initLinkageDetail(mLinkageItemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each pair of incoming and existing entries, while the field mTaskBean has task type 1,
     * incoming entries whose scene id text matches an existing task's scene id are removed.
     * Removal shifts later entries down, so the size check guards the index. What remains is
     * appended.
     */
    private void isTaskSceneHasExist(ArrayList<LinkageItemBean.LinkageTaskList> mTaskBeans) {
        for (int i = 0; i < mTaskBeans.size(); i++) {
            for (int j = 0; j < mLinkageItemBean.getLinkageTaskList().size(); j++) {
                if (mTaskBeans.size() > i) {
                    if (mTaskBean.getTaskType() == 1) {
                        if ((mTaskBeans.get(i).getSceneId() + "").equals(mLinkageItemBean.getLinkageTaskList().get(j).getSceneId())) {
                            Log.e("11111111111", mTaskBeans.size() + " " + mLinkageItemBean.getLinkageTaskList().size());
                            mTaskBeans.remove(i);
                        }
                    }
                }

            }

        }
        mLinkageItemBean.getLinkageTaskList().addAll(mTaskBeans);
    }

    /**
     * Returns true, blocking an add, when two or more conditions exist (with a toast) or when the
     * list is null (without one).
     */
    private boolean judeConditionNum() {
        boolean flag = true;
        if (mLinkageItemBean.getLinkageConditionList() != null) {
            if (mLinkageItemBean.getLinkageConditionList().size() >= 2) {
                showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_condition_number));
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * @param conditionType 1-时间，2-场景，3-设备
     */
    private boolean judeContionType(int conditionType) {
        boolean flag = false;
        if (mLinkageItemBean.getLinkageConditionList() != null) {
            for (int i = 0; i < mLinkageItemBean.getLinkageConditionList().size(); i++) {
                if (mLinkageItemBean.getLinkageConditionList().get(i).getConditionType() == conditionType) {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_condition_judge));
                    flag = true;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * Same rule for task types; taskType uses it to allow only one scene task.
     */
    private boolean judeTaskType(int taskType) {
        boolean flag = false;
        if (mLinkageItemBean.getLinkageTaskList() != null) {
            for (int i = 0; i < mLinkageItemBean.getLinkageTaskList().size(); i++) {
                if (mLinkageItemBean.getLinkageTaskList().get(i).getTaskType() == taskType) {
                    showToast(getString(R.string.activity_linkage_scene_task_number));
                    flag = true;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void conditionType(int conditionType) {

        // Dialog index plus one gives the condition type code to check for duplicates. The loop
        // runs only over existing rows, so an empty list goes straight to the launch; a null list
        // does nothing.
        int addConditionType = conditionType + 1;
        if (mLinkageItemBean.getLinkageConditionList() != null) {
            for (int i = 0; i < mLinkageItemBean.getLinkageConditionList().size(); i++) {
                if (mLinkageItemBean.getLinkageConditionList().size() >= 2) {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_condition_number));
                    return;
                } else if (mLinkageItemBean.getLinkageConditionList().get(i).getConditionType() == addConditionType) {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_condition_judge));
                    return;
                }
            }
            Bundle bundle = new Bundle();
            switch (conditionType) {
                case 0:
                    // Starts the time editor with a new type 1 condition; the result returns under
                    // request 201 and is appended.
                    bundle.putSerializable(KeyConfig.LINKAGE_CONDITION_ITEM, new LinkageItemBean.LinkageConditionList(1));
                    startActivityWithCode(LinkageConditionTimeActivity.class, bundle, KeyConfig.REQUEST_CODE_201);
                    break;
                case 1://ConditionDeviceType
                    initAddDevice("conditionType", KeyConfig.REQUEST_CODE_202);
                    break;
            }
        }
    }

    /**
     * Opens the device picker with a new type 2 task template, the current task device ids and
     * jumpType, which says whether the pick is for a condition or a task.
     */
    private void initAddDevice(String jumpType, int requestCode) {
        Bundle bundle = new Bundle();
        LinkageItemBean.LinkageTaskList mTaskItem = new LinkageItemBean.LinkageTaskList(2);
        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, mTaskItem);
        String currentTaskDevice = getCurrentTaskDevice();
        bundle.putString(KeyConfig.TASK_IDS, currentTaskDevice);
        bundle.putString(KeyConfig.CONDITION_TYPE, jumpType);
        startActivityWithCode(AddSceneDevicesActivity.class, bundle, requestCode);
    }


    /**
     * Joins the task device ids with no separator, and returns null when no bean exists.
     */
    private String getCurrentTaskDevice() {
        String s;
        if (mLinkageItemBean != null) {
            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < mLinkageItemBean.getLinkageTaskList().size(); i++) {
                mBuffer.append(mLinkageItemBean.getLinkageTaskList().get(i).getDeviceId() + "");
            }
            s = mBuffer.toString();
        } else {
            s = null;
        }
        return s;
    }

    @Override
    public void taskType(int taskType) {
        // Index plus one gives 1 for a scene task or 2 for a device task. The whole branch depends
        // on the condition list being non-null.
        int addTaskType = taskType + 1;
        if (mLinkageItemBean.getLinkageConditionList() != null) {
            Bundle bundle = new Bundle();
            switch (addTaskType) {
                case 1:
                    if (!judeTaskType(1)) {
                        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, new LinkageItemBean.LinkageTaskList(1));
                        startActivityWithCode(LinkageTaskSceneActivity.class, bundle, KeyConfig.REQUEST_CODE_202);
                    }
                    break;
                case 2:
                    initAddDevice("taskType", KeyConfig.REQUEST_CODE_202);
                    break;
            }
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void conditionDelete(int position) {
        // Removes the row and refreshes the existing adapter without a full redraw.
        mLinkageItemBean.getLinkageConditionList().remove(position);
        mConditionAdapter.refreshDate(mLinkageItemBean.getLinkageConditionList());
    }

    @Override
    public void conditionAction(int position) {
        int status = mLinkageItemBean.getLinkageConditionList().get(position).getDeviceStatus();
        // Toggles the state: 1 becomes 0, and any other value becomes 1.
        mLinkageItemBean.getLinkageConditionList().get(position).setDeviceStatus(status == 1 ? 0 : 1);
        mConditionAdapter.refreshDate(mLinkageItemBean.getLinkageConditionList());
    }

    @Override
    public void itemDel(int position) {
        mLinkageItemBean.getLinkageTaskList().remove(position);
        mTaskAdapter.refreshDate(mLinkageItemBean.getLinkageTaskList());
    }

    @Override
    public void itemTimeClick(int position) {
        // Stored before the launch so that result 203 replaces this row.
        currentTaskPos = position;
        if (mLinkageItemBean.getLinkageTaskList() != null) {
            LinkageItemBean.LinkageTaskList mTaskItem = mLinkageItemBean.getLinkageTaskList().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KeyConfig.SET_ACTION, mTaskItem);
            startActivityWithCode(LinkageTaskTimeActivity.class, bundle, KeyConfig.REQUEST_CODE_203);
        }
    }

    @Override
    public void itemActionClick(int position) {
        int status = mLinkageItemBean.getLinkageTaskList().get(position).getDeviceStatus();
        // Same toggle as for conditions: 1 becomes 0, and any other value becomes 1.
        mLinkageItemBean.getLinkageTaskList().get(position).setDeviceStatus(status == 1 ? 0 : 1);
        mTaskAdapter.refreshDate(mLinkageItemBean.getLinkageTaskList());
    }

    @Override
    public void devControlTimeOut() {

    }
}
