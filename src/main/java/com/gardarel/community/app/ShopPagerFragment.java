/*
 * Shows a two-pane shop browser: a list of goods categories on one side and a refreshable grid of
 * goods for the selected category on the other. initParams reads the stored user record for the
 * garden id and authorization, then asks the presenter for categories. When that result arrives,
 * parseResult fills the menu and at once requests the first goods page for the selected position.
 * Category taps, search, pull-to-refresh and load-more each reset or advance pageIndex and request
 * goods again, while mGoodsBeansTemp collects the pages that the grid shows and that detail clicks
 * read from.
 */
package com.gardarel.community.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.ShopMenuOneAdpter;
import com.gardarel.community.adapter.ShopMenuSecondAdpter;
import com.gardarel.community.model.ShopGoodsBean;
import com.gardarel.community.model.ShopGoodsClasses;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.goods.GoodsPresenter;
import com.gardarel.community.module.goods.IGoodsClassesView;
import com.gardarel.community.module.goods.IGoodsListView;
import com.gardarel.community.view.widget.EmojiEditText;
import com.gardarel.community.view.widget.IFationRefreshGridView;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品列表信息
 */
public class ShopPagerFragment extends BaseFragment implements IGoodsClassesView, IGoodsListView, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.shop_mark_lv)
    private ListView shop_mark_lv;

    @ViewInject(R.id.shop_mark_gv)
    private IFationRefreshGridView shop_mark_gv;

    @ViewInject(R.id.shop_refresh_lv)
    private PullToRefreshLayout ptRefresh;

    @ViewInject(R.id.empty_view)
    private View mEmptyView;

    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;

    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    @ViewInject(R.id.search_goods_et)
    private EmojiEditText mSearchGoodsEt;

    /**
     * Category names only, kept in the same order as mGoodsClassesBeans so a menu position also
     * indexes the category list.
     */
    private List<String> menuList = new ArrayList<>();
    private ShopMenuOneAdpter shopMenuAdpter;
    private GoodsPresenter mPresenter;
    private List<ShopGoodsClasses> mGoodsClassesBeans = new ArrayList<>();
    /**
     * Holds just the most recently received page, while mGoodsBeansTemp collects every page since
     * the last reset and is what the grid displays.
     */
    private List<ShopGoodsBean> mGoodsBeans = new ArrayList<>();
    private List<ShopGoodsBean> mGoodsBeansTemp = new ArrayList<>();
    private ShopMenuSecondAdpter shopMenuSecondAdpter;
    /**
     * Goods pages start at 1; each new category, search or refresh resets this to 1 and onLoadMore
     * increments it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String authorization = "";
    private String gardenId;
    /**
     * Index of the selected category in mGoodsClassesBeans; every goods request checks the list is
     * longer than this before reading the type id.
     */
    private int position = 0;
    /**
     * Only onLoadMore sets this to true and only onRefresh sets it back to false; parseResult uses
     * it to decide whether the adapter's map is cleared.
     */
    private boolean isLoaderMore = false;
    private String searchKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_pager;
    }

    @Override
    protected void initView() {
        // mPresenter is created here and used by initParams, so this setup has to run before
        // initParams.
        mPresenter = new GoodsPresenter(this, this);
        mSearchGoodsEt.setOnKeyListener(onKeyListener);
        mEmptyTv.setText("暂无商品内容!");
    }

    @Override
    protected void initParams() {
        shopMenuAdpter = new ShopMenuOneAdpter(mContext, menuList);
        shopMenuAdpter.setSelectItem(0);
        shop_mark_lv.setAdapter(shopMenuAdpter);

        shopMenuSecondAdpter = new ShopMenuSecondAdpter(mContext, mGoodsBeans);
        shop_mark_gv.setAdapter(shopMenuSecondAdpter);

        ptRefresh.setOnRefreshListener(this);
        String userData = getStringShareValue("user_data");
        // The stored user data is a JSON array, and only its first element supplies the garden id
        // and authorization sent with every request.
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);

        gardenId = beans.get(0).getXMBH();
        authorization = beans.get(0).getAuthorization();
        ShowLoaingViewDialog();
        // The loading dialog stays open through this request and the goods request that
        // parseResult chains after it; it is closed in getGoodsListResult or on an error status.
        mPresenter.requestGoodsClassesResult(mContext, authorization);
    }

    /**
     * 初始化到列表菜单信息
     *
     * @param beans
     */
    private void initMenuList(List<ShopGoodsClasses> beans) {
        menuList.clear();
        for (ShopGoodsClasses bean : beans) {
            menuList.add(bean.getTypeName());
        }
        shopMenuAdpter.refreshDate(menuList);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the key-down of Enter, so the key-up that follows is not consumed and
            // does not trigger a second search.
            if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_DOWN == event.getAction()) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                String searchContent = mSearchGoodsEt.getText().toString().trim();
                // An empty or whitespace-only entry sends no request and keeps the previous
                // searchKey and page.
                if (!TextUtils.isEmpty(searchContent)) {
                    searchKey = searchContent;
                    pageIndex = 1;
                    mGoodsBeansTemp.clear();
                    if (null != mGoodsClassesBeans && mGoodsClassesBeans.size() > position) {
                        ShowLoaingViewDialog();
                        // The search is limited to the current category and starts again from page
                        // 1; nothing is sent until categories have loaded.
                        mPresenter.requestGoodsListResult(mContext, mGoodsClassesBeans.get(position).getTypeId(), pageIndex + "", pageSize + "", searchContent, gardenId, authorization);
                    }
                } else {
                    showToast(mContext.getString(R.string.search_content_empty_error_text));
                }
                return true;
            }
            return false;
        }
    };

    @OnItemClick(R.id.shop_mark_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        position = postion;
        // Clearing the key means a category tap shows the unfiltered list even after a search.
        searchKey = "";
        shopMenuAdpter.setSelectItem(postion);
        shopMenuAdpter.notifyDataSetChanged();
        pageIndex = 1;
        mGoodsBeansTemp.clear();
        ShowLoaingViewDialog();
        mPresenter.requestGoodsListResult(mContext, mGoodsClassesBeans.get(position).getTypeId(), pageIndex + "", pageSize + "", "", gardenId, authorization);
    }

    @OnItemClick(R.id.shop_mark_gv)
    public void onItemClicks(AdapterView<?> adapterView, View view, int postion, long id) {
        Bundle mBundle = new Bundle();
        // The grid position indexes mGoodsBeansTemp because that accumulated list is what was
        // passed to the adapter.
        mBundle.putSerializable("data_beans", mGoodsBeansTemp.get(postion));
        Intent mIntent = new Intent();
        mIntent.putExtra("data_beans_intent", mBundle);
        mIntent.setClass(mContext, ShopGoodsDetailActivity.class);
        startActivityWithIntent(mIntent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageIndex = 1;
        mGoodsBeansTemp.clear();
        isLoaderMore = false;
        searchKey = "";
        // If no category is loaded for the current position, there is nothing to fetch, so the
        // pull indicator is closed after a one-second delay.
        if (null != mGoodsClassesBeans && mGoodsClassesBeans.size() > position) {
            ShowLoaingViewDialog();
            mPresenter.requestGoodsListResult(mContext, mGoodsClassesBeans.get(position).getTypeId(), pageIndex + "", pageSize + "", "", gardenId, authorization);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptRefresh.refreshFinish(0);
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page advances before the request and searchKey is kept, so after a search, page 1
        // followed by a load-more asks for page 2 of the same filtered results.
        pageIndex++;
        isLoaderMore = true;
        ShowLoaingViewDialog();
        if (null != mGoodsClassesBeans && mGoodsClassesBeans.size() > position) {
            ShowLoaingViewDialog();
            mPresenter.requestGoodsListResult(mContext, mGoodsClassesBeans.get(position).getTypeId(), pageIndex + "", pageSize + "", searchKey, gardenId, authorization);
        } else {
            disLoadingViewDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptRefresh.loadmoreFinish(0);
                }
            }, 1000);
        }
    }

    @Override
    public void getGoodsClassesResult(Map<String, Object> datas) {
        // Unlike getGoodsListResult, this leaves the loading dialog open so it covers the goods
        // request that case 1 starts next.
        parseResult(datas);
    }

    @Override
    public void getGoodsListResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        try {
            String errorMsg = (String) datas.get("result_msg");
            // A missing or non-numeric status, or a result of the wrong type, throws and is
            // handled by the catch below as a network error.
            int status = Integer.parseInt((String) datas.get("isSuccess"));
            switch (status) {
                case 2:
                    disLoadingViewDialog();
                    showToast(errorMsg);
                    break;
                case 5:
                    disLoadingViewDialog();
                    showToast(getResources().getString(R.string.error_net_msg));
                    break;
                case 3:
                    disLoadingViewDialog();
                    showToast(getResources().getString(R.string.error_logout_msg));
                    startActivity(LoginActivity.class);
                    break;
                case 1:
                    // Case 1 carries the category list; it rebuilds the menu and then loads the
                    // first goods page for the current position.
                    mGoodsClassesBeans = (List<ShopGoodsClasses>) datas.get("result_data");
                    initMenuList(mGoodsClassesBeans);
                    if (mGoodsClassesBeans.size() > position) {
                        mPresenter.requestGoodsListResult(mContext, mGoodsClassesBeans.get(position).getTypeId(), pageIndex + "", pageSize + "", "", gardenId, authorization);
                    } else {
                        disLoadingViewDialog();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // Case 4 carries a goods page, which is appended so that load-more pages build
                    // on earlier ones.
                    mGoodsBeans = (List<ShopGoodsBean>) datas.get("result_data");
                    mGoodsBeansTemp.addAll(mGoodsBeans);
                    // An empty page means paging has run out; the toast appears even on page 1,
                    // together with the empty view below.
                    if (mGoodsBeans.size() == 0) {
                        showToast(mContext.getString(R.string.no_more_goods_text));
                    }
                    if (!isLoaderMore) {
                        shopMenuSecondAdpter.clearMap();
                    }
                    shopMenuSecondAdpter.refreshDate(mGoodsBeansTemp);
                    if (mGoodsBeansTemp.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    break;
                case 100:
                    disLoadingViewDialog();
                    showToast(getString(R.string.error_server_msg));
                    break;
            }
            // Both indicators are closed after every status, whichever gesture started the
            // request; the catch path does not close them.
            ptRefresh.refreshFinish(0);
            ptRefresh.loadmoreFinish(0);
        } catch (Exception e) {
            disLoadingViewDialog();
            showToast(getResources().getString(R.string.error_net_msg));
        }
    }
}
