/*
 * Shows one category of service entries as a pull-to-refresh list and offers to dial an entry's
 * phone number when it is tapped. initData reads the category, XMId, phone and password from the
 * launching intent. getDate asks IPServicePersenter for a ten-row window, signed with an MD5 of
 * phone, password and the current time. returnServiceListResult merges the returned page into
 * mTempList and feeds the adapter. Pull-down and pull-up set isReFresh before calling getDate, and
 * the result handler reads that flag again to decide whether to replace or append rows and which
 * indicator to close.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.PeopleServiceListAdapter;
import com.gardarel.community.model.PeopleServiceListBean;
import com.gardarel.community.module.people.service.IPServiceListView;
import com.gardarel.community.module.people.service.IPServicePersenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.PhoneCallDialog;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     便民服务内容页面
 * </pre>
 */

public class PeopleServiceListActivity extends BaseActivity implements IPServiceListView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PhoneCallDialog.OnKeyEntrustListener, PullToRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.service_ptLv)
    private PullToRefreshLayout ptRefresh;
    @ViewInject(R.id.service_lv)
    private IFationRefreshListView ptLv;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    private PeopleServiceListAdapter pslAdapter;
    private List<PeopleServiceListBean> pslList;
    private String XMId;//项目Id
    private String typeCode, typeName;
    private String phone, password;
    private IPServicePersenter mIPServicePersenter;
    /**
     * True for pull-down, which restarts from row 0, and false for pull-up. The result handler
     * relies on it still holding the value that was used for the request.
     */
    private boolean isReFresh;
    /**
     * Start index of the last requested window, derived in getDate.
     */
    private int position;
    private String phoneNumber;
    private PhoneCallDialog phoneDialog;
    /**
     * All rows received so far. The adapter is built on this list and item clicks index it, so it
     * must stay in step with the adapter's rows.
     */
    private List<PeopleServiceListBean> mTempList = new ArrayList<>();

    @Override

    protected int getLayoutId() {
        return R.layout.activity_people_service_list;
    }

    @Override

    protected void initParams() {
        // The presenter must exist before getDate, which calls it at once.
        mIPServicePersenter = new IPServicePersenter(this);
        initListview();
        getDate();
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        // initData creates pslList, which getDate clears, and fills the request parameters, so it
        // has to run before any getDate.
        initData();
        actionTitle.setText(typeName);
        mEmptyTv.setText("暂无便民服务内容!");
    }

    private void initData() {
        Intent intent = getIntent();
        typeCode = intent.getStringExtra("typeCode");
        typeName = intent.getStringExtra("typeName");
        XMId = intent.getStringExtra("XMId");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");

        isReFresh = true;
        pslList = new ArrayList<>();
    }

    @SuppressWarnings("ResourceType")
    private void initListview() {
        ptRefresh.setOnRefreshListener(this);
        ptLv.setOnItemClickListener(this);
        phoneDialog = new PhoneCallDialog(mContext, this);
    }

    private void getDate() {
        ShowLoaingViewDialog();
        if (isReFresh) {
            pslList.clear();
        }
        // A refresh starts at 0, while loading more starts after the rows already held. For
        // example, with 20 rows the window is "20" to "30".
        position = isReFresh ? 0 : mTempList.size();
        String time = CommonToolUtils.getCurrentFormatTime();
        // The signature is the MD5 of phone + password + the same time string sent with the
        // request, so the time is computed once and reused.
        mIPServicePersenter.requestServiceList(mContext, XMId, typeCode, position + "", (position + 10) + "", time, phone, MD5.getMessageDigest((phone + password + time).getBytes()));
    }

    @OnClick({R.id.action_back})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override

    public void returnServiceListResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        switch (code) {
            //成功返回
            case "1":
                // pslList is replaced by the page just received and holds only that page, not the
                // accumulated rows.
                pslList = (List<PeopleServiceListBean>) datas.get("result_data");
                if (isReFresh) {
                    // A refresh drops earlier rows before appending, so the list restarts with the
                    // new first page.
                    mTempList.clear();
                }
                for (PeopleServiceListBean rp : pslList) {
                    mTempList.add(rp);
                }
                if (mTempList.size() > 0) {
                    // The adapter is created on the first non-empty result and only refreshed
                    // after that; until rows arrive the list has no adapter.
                    if (pslAdapter == null) {
                        pslAdapter = new PeopleServiceListAdapter(mContext, mTempList, XMId);
                        ptLv.setAdapter(pslAdapter);
                    } else {
                        pslAdapter.refreshDate(mTempList);
                    }
                } else {
                    showToast("数据为空");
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
        }
        // These steps run whatever the code was, so the loading dialog, empty view and refresh
        // indicator are updated after each response.
        disLoadingViewDialog();
        showOrHideEmptyView(mTempList);
        if (isReFresh) {
            ptRefresh.refreshFinish(0);
        } else {
            ptRefresh.loadmoreFinish(0);
        }
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The number is kept in a field because onKeyClick reads it later, when the dialog is
        // confirmed.
        phoneNumber = mTempList.get(position).getSJDH();
        phoneDialog.setTitle(phoneNumber);
        phoneDialog.show();
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    @Override

    public void onKeyClick() {
        Intent intent = new Intent();
        // Carries a tel: URI built from the number that onItemClick stored.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);

    }

    @Override

    public void onKeyEntrustCancle() {
        phoneDialog.dismiss();
    }

    @Override

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The flag is set before getDate because both getDate and the result handler read it.
        isReFresh = true;
        getDate();
    }

    @Override

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // False makes getDate keep the held rows and request the window that follows them.
        isReFresh = false;
        getDate();
    }

    private void showOrHideEmptyView(List<PeopleServiceListBean> mList) {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
