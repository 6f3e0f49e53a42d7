/*
 * Shows one of two paged neighbourhood lists, party calls or shop promotions, picked by the
 * integer extra "neighbor_key" (1 or 2) that initView stores in index. getList asks the presenter
 * for the next block of ten rows. The presenter answers through getPartyResult or
 * getShopSalesResult. Each result is appended to a master list (pList or shopList) and then copied
 * into the list the adapter and item clicks read (pListTemp or shopListTemp). The isRefresh field
 * carries the pull-refresh or load-more choice from the refresh callbacks to the result handler,
 * which ends the matching animation.
 */
package com.gardarel.community.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.PartyAdapter;
import com.gardarel.community.adapter.ShopSalesAdapter;
import com.gardarel.community.model.PartyBean;
import com.gardarel.community.model.ShopSalesBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.gardarel.community.module.neighbor.IPartyView;
import com.gardarel.community.module.neighbor.IShopSalesView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邻里活动
 *
 * 活动召集、商家促销
 */
public class NeighborPartyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,
        IPartyView,AdapterView.OnItemClickListener,IShopSalesView,PullToRefreshLayout.OnRefreshListener{

    @ViewInject(R.id.action_back)
    private ImageView actionBack;

    @ViewInject(R.id.action_title)
    private TextView actionTitle;

    @ViewInject(R.id.action_right)
    private TextView actionRight;

	@ViewInject(R.id.empty_view)
    private View mEmptyView;

    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;

    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    @ViewInject(R.id.party_ptLv)
    private PullToRefreshLayout ptRefresh;

    @ViewInject(R.id.party_lv)
    private IFationRefreshListView partyLv;

    /**
     * Master list of party rows across pages; cleared on pull-refresh, and its size is the start
     * offset of the next request.
     */
    private List<PartyBean> pList;
    private PartyAdapter mPartyAdapter;

    private List<ShopSalesBean> shopList;
    private ShopSalesAdapter mShopSaclesAdapter;


    private INeighborPresent mINeighborPresent;
    private int position;
    /**
     * -1 matches no case, so getList, onItemClick and the title switch do nothing until initView
     * reads the "neighbor_key" extra.
     */
    private int index = -1;
    /**
     * Set by onRefresh (true) or onLoadMore (false) before each request, and read by the result
     * handlers to decide whether code "2" empties the shown list and which finish call ends the
     * pull animation.
     */
    private boolean isRefresh = false;
    private String XMId;
    private String phone;
    private String password;
    private String md5Code;
    /**
     * Lists the adapters are built on and that onItemClick indexes, so they stay in step with what
     * is on screen; refilled from the master lists after each successful page.
     */
    private List<PartyBean> pListTemp = new ArrayList<PartyBean>();
    private List<ShopSalesBean> shopListTemp = new ArrayList<ShopSalesBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_party;
    }

    @Override
    protected void initParams() {
        init();
        initListview();
        getList(0);
    }

    private void init(){
        mINeighborPresent = new INeighborPresent(this,this);
        pList = new ArrayList<PartyBean>();
        shopList = new ArrayList<ShopSalesBean>();
        // Expects "user_data" to hold a JSON array of at least one user; only the first entry
        // supplies the project id, phone and password.
        String userData = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        XMId = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        password = beans.get(0).getDLMM();
        // Phone plus password is kept as the prefix of every request signature; getList appends
        // the current time before hashing.
        md5Code = phone+password;
    }

    private void initListview(){
        ptRefresh.setOnRefreshListener(this);
        partyLv.setOnItemClickListener(this);
    }

    /**
     * 获取活动列表
     * @param isRefresh 是否是刷新 0 刷新，1加载更多
     */
    public void getList(int isRefresh) {
        // The parameter shadows the isRefresh field: 0 clears the master list first, 1 keeps it
        // and pages on.
        ShowLoaingViewDialog();
        String time = CommonToolUtils.getCurrentFormatTime();
        switch (index) {
            case 1:
                //如果是刷新，清空数据源
                if (isRefresh == 0) {
                    pList.clear();
                }
                // The offset is the number of rows already held, so the range is offset to
                // offset+10. For example, with 20 rows loaded, a load-more sends "20" and "30",
                // while a refresh sends "0" and "10".
                position = pList.size();
                // The signature is the MD5 of phone+password+time, and the same time string is
                // sent, so each request carries a matching time and digest.
                mINeighborPresent.requestPartyList(mContext, XMId, phone, "" + position, "" + (position + 10), time, MD5.getMessageDigest((md5Code+time).getBytes()));
                break;
            case 2:
                //如果是刷新，清空数据源
                if (isRefresh == 0) {
                    shopList.clear();
                }
                position = shopList.size();
                mINeighborPresent.requestShopSalesList(mContext,XMId,phone,""+position,""+(position+10),time,MD5.getMessageDigest((md5Code+time).getBytes()));
                break;
        }
    }

    @Override
    protected void initView() {
        //获取传过来的标识
        index = getIntent().getExtras().getInt("neighbor_key");
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
		switch (index) {
			case 1:
                actionTitle.setText("活动召集");
                actionRight.setVisibility(View.VISIBLE);
                actionRight.setText("发布活动");
				break;
            case 2:
                actionTitle.setText("商家促销");
                actionRight.setVisibility(View.GONE);
                break;
        }
    }


    @OnClick({R.id.action_back, R.id.action_right})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                //返回
                finish();
                break;
            case R.id.action_right:
                //发布活动
                startActivity(PartyReleaseActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        switch (index){
            case 1:
                // Reads the adapter's list, so the clicked position maps to the row actually
                // shown.
                bundle.putString("HDId", pListTemp.get(position).getHDBH());
                bundle.putSerializable("PartyBean", pListTemp.get(position));
                startActivity(PartyInfoActivity.class, bundle);
                break;
            case 2:
                bundle.putSerializable("pBean",shopListTemp.get(position));
                startActivity(ShopScaleDelActivity.class,bundle);
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = true;
        getList(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = false;
        getList(1);
    }

    @Override
    public void getPartyResult(Map<String, Object> datas) {
        // "1" carries rows in "result_data"; "2", "3" and "4" carry only a "result_msg" to toast.
        String code = (String)datas.get("isSuccess");
        switch (code){
            case "1":
                // The new page is appended to the master list, then the shown list is rebuilt from
                // it in full, so the adapter sees every page in order.
                pList.addAll((List<PartyBean>)datas.get("result_data"));
                pListTemp.clear();
                pListTemp.addAll(pList);
                break;
            case "2":
                // On a refresh, pList was already cleared in getList, so clearing the shown list
                // too makes the screen empty and brings up the empty view; on load-more the
                // earlier rows stay.
                if (isRefresh) {
                    pListTemp.clear();
                }
                showToast((String)datas.get("result_msg"));
                break;
            case "3":
                showToast((String)datas.get("result_msg"));
                break;
            case "4":
                showToast((String)datas.get("result_msg"));
                break;
        }

        // The adapter is created on the first result and holds pListTemp itself, so later results
        // only need notifyDataSetChanged after that list is refilled in place.
        if(mPartyAdapter == null){
            mPartyAdapter = new PartyAdapter(mContext, pListTemp, XMId);
            partyLv.setAdapter(mPartyAdapter);
        }else{
            mPartyAdapter.notifyDataSetChanged();
        }

        disLoadingViewDialog();
        showOrHidePartyEmptyView(pListTemp);
        // Ends whichever gesture started the request, as recorded in isRefresh.
        if (isRefresh) {
            ptRefresh.refreshFinish(0);
        } else {
            ptRefresh.loadmoreFinish(0);
        }
    }

    @Override
    public void getShopSalesResult(Map<String, Object> datas) {
        String code = (String)datas.get("isSuccess");
        switch (code){
            case "1":
                shopList.addAll((List<ShopSalesBean>)datas.get("result_data"));
                shopListTemp.clear();
                shopListTemp.addAll(shopList);
                break;
            case "2":
                // Same rule as the party list: a code "2" on refresh empties the shown rows, while
                // on load-more they stay.
                if (isRefresh) {
                    shopListTemp.clear();
                }
                showToast((String)datas.get("result_msg"));
                break;
            case "3":
                showToast((String)datas.get("result_msg"));
                break;
            case "4":
                showToast((String)datas.get("result_msg"));
                break;
        }

        // Both adapters bind to the same ListView; only one is created per screen because index
        // fixes which request and callback run.
        if(mShopSaclesAdapter == null){
            mShopSaclesAdapter = new ShopSalesAdapter(mContext,shopListTemp,XMId);
            partyLv.setAdapter(mShopSaclesAdapter);
        }else{
            mShopSaclesAdapter.notifyDataSetChanged();
        }

        disLoadingViewDialog();
        showOrHideShopEmptyView(shopListTemp);
        if (isRefresh) {
            ptRefresh.refreshFinish(0);
        } else {
            ptRefresh.loadmoreFinish(0);
        }
    }

    /**
     * 显示或者隐藏EmptyView
     *
     * @param mList
     */
    private void showOrHidePartyEmptyView(List<PartyBean> mList) {
        // Both kinds of list share one empty view, shown whenever the list now on screen has no
        // rows.
        if (mList.size()==0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    private void showOrHideShopEmptyView(List<ShopSalesBean> mList) {
        if (mList.size()==0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

}
