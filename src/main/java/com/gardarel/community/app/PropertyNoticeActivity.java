/*
 * Shows the project's notices in a pull-to-refresh list and opens PropertyNoticeDetailActivity for
 * a tapped entry. init reads the project number, phone and password from the stored user record
 * and creates the presenter. LoadListData requests a window of rows starting after those held,
 * signed with MD5. getPropertyNoticeInfoResult appends the page to rpList and passes it to the
 * adapter, replacing or appending according to loadType. Pull-down and pull-up choose loadType 0
 * or 1 and set isRefresh, which decides which indicator is closed.
 */
package com.gardarel.community.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.PropertyNoticeAdapter;
import com.gardarel.community.model.PropertyNoticeBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.property.notice.IPropertyNoticeView;
import com.gardarel.community.module.property.notice.PropertyNoticePresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     物业公告
 * </pre>
 */

public class PropertyNoticeActivity extends BaseActivity implements IPropertyNoticeView, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_right_img)
    private ImageView actionRight;
    @ViewInject(R.id.proprty_notice_listview)
    private IFationRefreshListView ptListView;
    @ViewInject(R.id.proprty_notice_lv)
    private PullToRefreshLayout ptRefresh;
    /**
     * Number of rows held when the last request was built, which becomes its start offset.
     */
    private int pageSize;
    private boolean isRefresh = false;
    private PropertyNoticePresenter mPropertyNoticePresenter;
    private PropertyNoticeAdapter mPropertyNoticeAdapter;
    /**
     * On each success this list is replaced by a new one. The adapter keeps the object it got in
     * initListview and is updated through refreshDate or loadMore instead.
     */
    private List<PropertyNoticeBean> rpList;
    /**
     * 0 for refresh and 1 for load-more, read again when the result arrives.
     */
    private int loadType;
    private String id;                    //项目编号
    private String phone;
    private String md5Code;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;

    @Override

    protected void initParams() {
        // init runs first because initListview hands rpList to the adapter and LoadListData needs
        // the presenter and credentials.
        init();
        initListview();
        ShowLoaingViewDialog();
        LoadListData(0);
    }

    private void LoadListData(int loadtype) {
        loadType = loadtype;
        String time = CommonToolUtils.getCurrentFormatTime();
        if (loadtype == 0) {//加载类型为刷新
            // A refresh empties rpList, so the offset restarts at 0 and the successful result
            // holds only the new page.
            rpList.clear();
        }
        pageSize = rpList.size();
        // Start and end offsets: with 10 rows held, the request sends "10" and "19".
        String QSTS = String.valueOf(pageSize);
        String JZTS = String.valueOf(pageSize + 9);
        // The signature is the MD5 of phone + password + the time string sent with the request.
        mPropertyNoticePresenter.requestPropertyNoticeList(mContext, id, phone, time, MD5.getMessageDigest((md5Code + time).getBytes()), QSTS, JZTS);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("物业公告");
        mEmptyTv.setText("暂无物业公告内容!");
    }

    @SuppressWarnings("ResourceType")
    private void initListview() {
        ptRefresh.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        mPropertyNoticeAdapter = new PropertyNoticeAdapter(mContext, rpList);
        ptListView.setAdapter(mPropertyNoticeAdapter);

    }

    @SuppressWarnings("ResourceType")
    private void init() {
        mPropertyNoticePresenter = new PropertyNoticePresenter(this);
        //项目id
        String userData = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        id = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        // The phone + DLMM prefix is kept, and each request appends its own time before hashing.
        md5Code = phone + beans.get(0).getDLMM();
        rpList = new ArrayList<>();
    }

    @Override

    protected int getLayoutId() {
        return R.layout.activity_property_notice;
    }


    @Override

    public void getPropertyNoticeInfoResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        Log.e("getProperty",datas.toString());
        switch (code) {
            //成功返回
            case "1":
                List<PropertyNoticeBean> page = (List<PropertyNoticeBean>) datas.get("result_data");
                // Old rows are copied and the page appended, so rpList keeps every row shown for
                // the click lookup.
                List<PropertyNoticeBean> all = new ArrayList<>(rpList);
                all.addAll(page);
                rpList = all;
                switch (loadType) {
                    case 0:
                        // refreshDate replaces the adapter's rows with the page, and loadMore
                        // appends it.
                        mPropertyNoticeAdapter.refreshDate(page);
                        break;
                    case 1:
                        mPropertyNoticeAdapter.loadMore(page);
                        break;
                    default:
                        break;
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
        disLoadingViewDialog();
        showOrHideEmptyView(rpList);

        // isRefresh starts false and the first load in initParams does not set it, so the first
        // response closes with loadmoreFinish.
        if (isRefresh) {
            ptRefresh.refreshFinish(0);
        } else {
            ptRefresh.loadmoreFinish(0);

        }
    }


    @Override

    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        // The tapped position indexes rpList, and the bean travels to the detail screen as a
        // Serializable under "property_notice_key".
        PropertyNoticeBean bean = rpList.get(postion);
        Bundle bulde = new Bundle();
        bulde.putSerializable("property_notice_key", bean);
        startActivity(PropertyNoticeDetailActivity.class, bulde);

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

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = true;
        LoadListData(0);

    }

    @Override

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        isRefresh = false;
        LoadListData(1);

    }

    private void showOrHideEmptyView(List<PropertyNoticeBean> mList) {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
