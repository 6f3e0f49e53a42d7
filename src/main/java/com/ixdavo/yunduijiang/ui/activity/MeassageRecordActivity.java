/*
 * Shows a house's door-open message records as a paged expandable list whose groups stay expanded,
 * with pull-to-refresh and load-more. initParams reads the house id and token from shared values
 * and asks the presenter for page 0. onRefresh and onLoadMore change pageIndex and ask again, and
 * answers come back through showResult. showResult reads pageIndex to choose between rebuilding
 * the adapter (page 0) and appending, so pageIndex must still hold the requested page when the
 * result arrives. An append is finished on the handler, which ends the loading state, redraws and
 * re-expands the groups.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.adpter.OpenMeassageRecordAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.OpenRecordListBean;
import com.ixdavo.yunduijiang.bean.OpenRecordMapBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.OpenRecordPresenter;
import com.ixdavo.yunduijiang.view.sexpandablelistview.SExpandableListView;
import com.ixdavo.yunduijiang.views.OpenRecordView;
import com.gardarel.community.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MeassageRecordActivity extends BaseActivity<OpenRecordPresenter, OpenRecordView> implements OpenRecordView, SExpandableListView.LoadingListener, OpenMeassageRecordAdpter.clickBigImageviewListent {

    @BindView(R.id.action_back)
    ImageButton action_back;

    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.message_record_lv)
    SExpandableListView message_record_lv;

    @BindView(R.id.empty_view)
    View mEmptyView;//无数据时显示的内容

    @BindView(R.id.empty_tv)
    TextView mEmptyTv;//无数据时显示的内容

    //适配器
    private OpenMeassageRecordAdpter adpter;
    //如果是加载更多
    private boolean isRefresh;
    /**
     * Read once in initParams; only that first request is skipped when it is empty, while refresh
     * and load-more send it as it is.
     */
    private String houseID;//房屋ID


    //页码 默认为0
    private int pageIndex = 0;
    //页面条数 默认每页10条
    private int pageSize = 10;

    /**
     * Picasso loads tagged with this string are cancelled in onDestroy.
     */
    private final String PICASSO_TAG = "open_record_msg_tag";

    //Token
    private String authorization = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_record;
    }

    @Override
    protected void initParams() {
        // The house id and token come from shared values under these two keys; both are sent with
        // every page request.
        houseID = getStringShareValue("ixdavo_share_app_house_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        // Without a house id no first request is sent, so showResult is not called for page 0
        // until the user refreshes.
        if (!TextUtils.isEmpty(houseID)) {
            presenter.opneRecordMsgList(mContext, houseID, pageIndex + "", pageSize + "", authorization);
        }
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);//显示
        action_title.setText("消息记录");

        // With both modes on, the list calls onRefresh and onLoadMore through the listener set
        // next.
        message_record_lv.setLoadingMoreEnabled(true);
        message_record_lv.setPullRefreshEnabled(true);
        message_record_lv.setmLoadingListener(this);//滑动监听

        // Returning true consumes group clicks, so a tap cannot collapse a group and they stay as
        // expanedAll left them.
        message_record_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
        }
    }

    @Override
    public Loader<OpenRecordPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds an OpenRecordPresenter over a new IUserAllMode when the loader asks
        // for one.
        return new PresenterLoder<OpenRecordPresenter>(this, new PresenterFactory<OpenRecordPresenter>() {
            @Override
            public OpenRecordPresenter crate() {
                return new OpenRecordPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void showResult(Map<String, Object> map) {
        if (map != null) {
            // The result map carries a status tag and, on success, a list of OpenRecordListBean
            // under "ixdavo_result_data".
            String tag = (String) map.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                List<OpenRecordListBean> openRecordListBean = (List<OpenRecordListBean>) map.get("ixdavo_result_data");
                // Example: on page 0, two groups holding 3 and 4 records sum to 7, which is below
                // 9, so load-more is turned off at once; 9 or more records leave it on.
                if (pageIndex == 0) {
                    if (openRecordListBean != null && openRecordListBean.size() != 0) {
                        int size = 0;
                        for (OpenRecordListBean bean : openRecordListBean) {
                            // Each bean's list map must be non-null here, or the sum throws.
                            List<OpenRecordMapBean> listMap = bean.getListMap();
                            size += listMap.size();
                        }
                        if (size < 9) {
                            message_record_lv.setNoMore(true);
                        }
                    } else {//如果网络没有数据
                        // An empty first page hides the whole list and shows the empty view.
                        message_record_lv.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                if (null != openRecordListBean && openRecordListBean.size() > 0) {//判断是否还有请求到数据
                    if (pageIndex > 0) {//加载更多
                        adpter.loadMore(openRecordListBean);
                        // The message carries the page number; handleMessage then ends the loading
                        // state, redraws and expands the new groups.
                        Message msg = handler.obtainMessage();
                        msg.arg1 = pageIndex;
                        handler.sendMessage(msg);
                    } else {
                        // The first successful first-page result creates the adapter. Later
                        // first-page results end the refresh and replace the adapter with the fresh page.
                        if (adpter == null) {//初始化适配器
                            adpter = new OpenMeassageRecordAdpter(mContext, openRecordListBean, this);
                            message_record_lv.setAdapter(adpter);
                        } else {
                            message_record_lv.refreshComplete();
                            adpter = new OpenMeassageRecordAdpter(mContext, openRecordListBean, this);
                            message_record_lv.setAdapter(adpter);
                        }
                        expanedAll();
                    }
                } else {//没有更多数据
                    // A null or empty list on any page only sets no-more; pageIndex keeps the page
                    // that was requested.
                    message_record_lv.setNoMore(true);
                }
            } else {
                // A non-success tag, and a null map below, both go through endFailedLoad.
                endFailedLoad();
            }
        } else {
            endFailedLoad();
        }
    }

    /**
     * Ends the loading state and moves pageIndex back one page after a failed load-more, so the
     * next onLoadMore asks for that page again: if page 2 fails, pageIndex returns to 1 and the
     * next load-more sends 2. Page 0 stays at 0.
     */
    private void endFailedLoad() {
        message_record_lv.refreshComplete();
        if (pageIndex > 0) {
            pageIndex--;
        }
    }


    @Override
    public void bigImageView(String imgUrl) {
        //值空
    }

    /**
     * Needs adpter to be set; it is called only after the adapter is created or after an append.
     */
    private void expanedAll() {
        for (int i = 0; i < adpter.getGroupCount(); i++) {
            // 展开所有ExpandableListView的列表组项
            message_record_lv.expandGroup(i);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Stops pending image loads tagged PICASSO_TAG once the activity is torn down.
        Picasso.with(mContext).cancelTag(PICASSO_TAG);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        isRefresh = true;
        // pageIndex moves forward before the request, so showResult sees a value above 0 and
        // appends.
        pageIndex++;
        presenter.opneRecordMsgList(mContext, houseID, pageIndex + "", pageSize + "", authorization);
    }


    /**
     * 刷新更多
     */
    @Override
    public void onRefresh() {
        isRefresh = false;
        // Going back to 0 makes showResult rebuild the adapter and check the no-more rule again.
        pageIndex = 0;
        presenter.opneRecordMsgList(mContext, houseID, pageIndex + "", pageSize + "", authorization);
    }


    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread, so the list is touched there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            message_record_lv.refreshComplete();
            adpter.notifyDataSetChanged();
            expanedAll();
            Log.e("TAG---收到消息:","-->");
        }
    };


}
