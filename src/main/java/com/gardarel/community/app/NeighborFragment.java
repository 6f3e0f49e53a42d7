/*
 * Shows one of two feeds, chosen by a flag read from the stored user data: a paged neighbor post
 * list (XListView with an ad banner header) or a community news list (PullToRefreshListView). Each
 * request goes through a presenter and is signed with an MD5 of phone, password and the current
 * time. Results come back through the view-interface callbacks, which append to rsList or nsList,
 * rebind the adapter and scroll back to the saved `position`. A successful ad result makes
 * mHandler build the banner pages and dots, then start a background loop that advances the pager
 * every two seconds unless the user is touching it. Notify results reuse the ad callback to toggle
 * red dots, and scroll callbacks show barLl once the header has scrolled out of view.
 */
package com.gardarel.community.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.BannerAdapter;
import com.gardarel.community.adapter.DecoratorViewPager;
import com.gardarel.community.adapter.NeighborStaggeredAdapter;
import com.gardarel.community.adapter.NewsAdapter;
import com.gardarel.community.model.AdvertisementPicBean;
import com.gardarel.community.model.NewsBean;
import com.gardarel.community.model.NotifyBean;
import com.gardarel.community.model.ReadilyShootBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.advertisement.AdvertisementPresenter;
import com.gardarel.community.module.advertisement.IAdvertisementView;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.gardarel.community.module.neighbor.INeighborView;
import com.gardarel.community.module.neighbor.INewsView;
import com.gardarel.community.module.notify.INotifyView;
import com.gardarel.community.module.notify.NotifyPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.pla.PLA_AbsListView;
import com.gardarel.community.view.widget.pla.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 邻里
 */
public class NeighborFragment extends BaseFragment implements INeighborView, INewsView, IAdvertisementView, PullToRefreshBase.OnRefreshListener,
    XListView.IXListViewListener, AbsListView.OnScrollListener, PLA_AbsListView.OnScrollListener, View.OnClickListener, INotifyView {
    @ViewInject(R.id.swipe_refresh_widget)
    private RelativeLayout mTotalRel;

    /**
     * Neighbor feed, made visible only when flag is "1"; headview holds the banner and the party
     * and shop entries and is added as its header.
     */
    @ViewInject(R.id.fragment_neighbor_lv)
    private XListView neighborLv;

    @ViewInject(R.id.fragment_news_lv)
    private PullToRefreshListView newsLv;
    /**
     * Inner list of newsLv, set only in initListview (news mode); getNewsResult binds a new
     * adapter to it on every result.
     */
    private ListView lv;
    /**
     * Floating bar that onScroll shows once the first row is past index 1 or the computed scroll
     * reaches height.
     */
    @ViewInject(R.id.fragment_bar_ll)
    private LinearLayout barLl;

    @ViewInject(R.id.frgment_party_ll)
    private LinearLayout partLl;
    @ViewInject(R.id.frgment_shop_ll)
    private LinearLayout shopLl;
    /**
     * These bar dots mirror mActivityRed2Circle and mShopRed2Circle in the header, and
     * showOrHideRedCircle keeps each pair in step.
     */
    @ViewInject(R.id.hdxx3)
    private View mActivityRedCircle;
    @ViewInject(R.id.hdxx4)
    private View mShopRedCircle;
    /**
     * True means the next request starts over and clears the list; false means it appends the page
     * after the last loaded item.
     */
    private boolean isRefresh = false;
    /**
     * Used only to choose the toast text when a neighbor request returns "2".
     */
    private boolean isLoadMore = false;
    private INeighborPresent mINeighborPresent;
    private AdvertisementPresenter mAdvertisementPresenter;
    private NotifyPresenter mNotifyPresenter;

    //邻里集合
    private List<ReadilyShootBean> rsList;
    //社区资讯集合
    private List<NewsBean> nsList;
    /**
     * Copied from HomePagerFragment.height in init; it sets the header height and is the scroll
     * threshold in onScroll.
     */
    private int height;
    /**
     * md5Code is phone followed by password; every request hashes it with the current time string
     * to form its signature.
     */
    private String XMId, phone, password, flag, md5Code;
    private NeighborStaggeredAdapter neighborStaggeredAdapter;
    private NewsAdapter newsAdapter;
    /**
     * List size just before a request, so 0 after a refresh; the result callbacks scroll back to
     * the row before the new items.
     */
    private int position;
    /**
     * Set when a neighbor request starts and cleared 500 ms after its result;
     * onRefresh(PullToRefreshBase) starts no new neighbor request while it is set.
     */
    private boolean inFefresh;

    /**
     * Messages come only from a successful ad result. initData must build the pages and dots
     * before initAction selects dot 0 and before initThread starts the auto-scroll.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
            initAction();
            // The executor has one thread, so a loop submitted by a later ad result waits in the
            // queue until the running loop ends.
            initThread();
        }
    };
    //获取广告图片集合
    private List<AdvertisementPicBean> adList;
    /**
     * One image URL per banner page; its length is the modulus in onPageSelected and the
     * single-page check in the auto-scroll loop.
     */
    private String[] bannerImages;
    private BannerAdapter mAdapter;
    private DecoratorViewPager mlifeviewpager;
    private List<ImageView> mlist;
    private BannerListener bannerListener;
    private String[] bannerTexts = {"因为专业 所以卓越", "坚持创新 行业领跑", "诚信 专业 双赢", "精细 和谐 大气 开放"};
    /**
     * Index of the dot that is currently enabled; BannerListener disables it when the page
     * changes.
     */
    private int pointIndex = 0;
    private LinearLayout mLinearLayout;//用来存放点的
    /**
     * Set by onDestroy or by the loop itself when the activity is gone; the loop checks it once
     * per two-second cycle.
     */
    private boolean isStop = false;
    private ExecutorService serive = Executors.newSingleThreadExecutor();
    /**
     * True between ACTION_DOWN and ACTION_UP on the banner, and while it is set the auto-scroll
     * loop leaves the page alone.
     */
    private boolean isTouchAdv = false;

    /**
     * Inflated in init for both modes but attached as a list header only in neighbor mode.
     */
    private View headview;
    private LinearLayout mshop, mparty;
    private View mActivityRed2Circle, mShopRed2Circle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_neighbor;
    }

    @Override
    protected void initParams() {
        ShowLoaingViewDialog();
        // init sets flag, the presenters and headview, so it must run before the branch below. A
        // null FlAG becomes "1", so the neighbor feed is the default.
        init();
        // Only "1" selects the neighbor feed; any other value shows news. With isRefresh already
        // true from init, getNeighborData also asks for the banner ads.
        if (flag.equals("1")) {
            neighborLv.setPullLoadEnable(true);
            neighborLv.setXListViewListener(this);
            neighborLv.setOnScrollListener(this);
            neighborLv.setVisibility(View.VISIBLE);
            newsLv.setVisibility(View.INVISIBLE);
            neighborLv.addHeaderView(headview);
            rsList = new ArrayList<>();
            getNeighborData();
        } else {
            initListview();
            neighborLv.setVisibility(View.INVISIBLE);
            newsLv.setVisibility(View.VISIBLE);
            nsList = new ArrayList<>();
            getNewsDate();
        }

    }

    /**
     * Creates the presenters with this fragment as their view, then reads the user fields from the
     * first element of the stored "user_data" JSON array, so that array needs at least one entry.
     */
    private void init() {
        mINeighborPresent = new INeighborPresent(this, this);
        mAdvertisementPresenter = new AdvertisementPresenter(this);
        mNotifyPresenter = new NotifyPresenter(this);
        isRefresh = true;
        inFefresh = false;
        // Static value from HomePagerFragment; it must be set before this fragment is created, or
        // the header gets height 0.
        height = HomePagerFragment.height;
        String user_data = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(user_data, UserInfoBean.class);
        XMId = beans.get(0).getXMBH();

        phone = beans.get(0).getZHSJH();
        password = beans.get(0).getDLMM();
        flag = beans.get(0).getFlAG();
        if (flag == null) {
            flag = "1";
        }
        md5Code = phone + password;
        //获取头布局
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headview = mInflater.inflate(R.layout.headmainfragment, null);
        mlifeviewpager = (DecoratorViewPager) headview.findViewById(R.id.heard_ad_vp);
        mLinearLayout = (LinearLayout) headview.findViewById(R.id.points);
        mparty = (LinearLayout) headview.findViewById(R.id.heard_party);
        mshop = (LinearLayout) headview.findViewById(R.id.heard_shop);
        mActivityRed2Circle = headview.findViewById(R.id.heard_part_point);
        mShopRed2Circle = headview.findViewById(R.id.heard_shop_point);
        mparty.setOnClickListener(this);
        mshop.setOnClickListener(this);
        RelativeLayout heardRl = (RelativeLayout) headview.findViewById(R.id.heard_rl);
        // The cast requires heard_rl to sit directly in a LinearLayout. Forcing its height to
        // height lets the threshold in onScroll match the banner area.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) heardRl.getLayoutParams();
        param.height = height;
        heardRl.setLayoutParams(param);
        mlifeviewpager.setNestedpParent((ViewGroup) mlifeviewpager.getParent());
        // Returning false lets the pager still handle the swipe; the flag only pauses auto-scroll
        // while a finger is down.
        mlifeviewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchAdv = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouchAdv = false;
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Used only in news mode. Mode.BOTH enables both pull-down refresh and pull-up loading, and
     * both reach onRefresh(PullToRefreshBase). lv must be set here before getNewsResult uses it.
     */
    private void initListview() {
        //设置刷新模式
        newsLv.setOnRefreshListener(this);
        newsLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        newsLv.setScrollingWhileRefreshingEnabled(true);
        newsLv.setMode(PullToRefreshBase.Mode.BOTH);//设置滑动的刷新模式
        lv = newsLv.getRefreshableView();

    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the red-dot flags each time the fragment resumes; the answer arrives in
        // getMessageNotifyResult.
        mNotifyPresenter.requestNotifyMessage(mContext, phone, XMId);
    }

    //获取广告图片
    public void getAdImg() {
        // Clears the old dots so that initData, run after the reply, leaves exactly one dot per
        // banner image.
        mLinearLayout.removeAllViews();
        String time = CommonToolUtils.getCurrentFormatTime();
        mAdvertisementPresenter.requestAdvertisementResult(mContext, XMId, phone, "3", time, MD5.getMessageDigest((md5Code + time).getBytes()));
    }

    /**
     * 获取邻坊数据
     */
    public void getNeighborData() {
        ShowLoaingViewDialog();
        // Refresh starts from the current time, while load more starts from the last loaded item's
        // getFBSJ value; an empty list also falls back to the current time.
        inFefresh = true;
        String beginTime = "";
        if (isRefresh) {
            rsList.clear();
            beginTime = CommonToolUtils.getCurrentFormatTime();
            //获取广告轮播图片
            getAdImg();
        } else {
            int size = rsList.size();
            if (size > 0) {
                beginTime = rsList.get(rsList.size() - 1).getFBSJ();
            } else {
                beginTime = CommonToolUtils.getCurrentFormatTime();
            }
        }
        // Taken after any clear: for example, 20 loaded items give 20 on load more and 0 on
        // refresh.
        position = rsList.size();
        String time = CommonToolUtils.getCurrentFormatTime();
        mINeighborPresent.requestPairList(mContext, XMId, phone, phone, beginTime, "10", "1", time, MD5.getMessageDigest((md5Code + time).getBytes()));
    }

    /**
     * 获取社区资讯
     */
    public void getNewsDate() {
        ShowLoaingViewDialog();
        // News paging is by offset: with 20 items loaded, the request sends "20" and "30" as its
        // bounds. There is no in-flight guard here, unlike getNeighborData.
        if (isRefresh) {
            nsList.clear();
        }
        position = nsList.size();
        String time = CommonToolUtils.getCurrentFormatTime();
        mINeighborPresent.requestNewsList(mContext, XMId, phone, "3", position + "", (position + 10) + "", time, MD5.getMessageDigest((md5Code + time).getBytes()));

    }

    /**
     * Bound by xUtils to the fragment layout. Back finishes; each bar entry first reports its flag
     * as read, then opens NeighborPartyActivity with neighbor_key 1 for party or 2 for shop.
     */
    @OnClick({R.id.action_back, R.id.action_right_img, R.id.frgment_party_ll, R.id.frgment_shop_ll, R.id.heard_party, R.id.heard_shop})
    private void onclick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.frgment_party_ll:
                mNotifyPresenter.requestSetNotifyMessage(mContext, phone, XMId, "activityFlag");
                bundle = new Bundle();
                bundle.putInt("neighbor_key", 1);
                startActivity(NeighborPartyActivity.class, bundle);
                break;
            case R.id.frgment_shop_ll:
                mNotifyPresenter.requestSetNotifyMessage(mContext, phone, XMId, "shopFlag");
                bundle = new Bundle();
                bundle.putInt("neighbor_key", 2);
                startActivity(NeighborPartyActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.heard_party:
                mNotifyPresenter.requestSetNotifyMessage(mContext, phone, XMId, "activityFlag");
                bundle = new Bundle();
                bundle.putInt("neighbor_key", 1);
                startActivity(NeighborPartyActivity.class, bundle);
                break;
            case R.id.heard_shop:
                mNotifyPresenter.requestSetNotifyMessage(mContext, phone, XMId, "shopFlag");
                bundle = new Bundle();
                bundle.putInt("neighbor_key", 2);
                startActivity(NeighborPartyActivity.class, bundle);
                break;
        }
    }

    @Override
    public void getAdvertisementResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "1":
                adList = (List<AdvertisementPicBean>) datas.get("result_data");
                bannerImages = new String[adList.size()];
                for (int i = 0; i < adList.size(); i++) {
                    bannerImages[i] = adList.get(i).getTPDZ();
                }
                mHandler.sendEmptyMessage(1);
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
            case "7":
                List<NotifyBean> beanList = (List<NotifyBean>) datas.get("result_data");
                showOrHideRedCircle(beanList.get(0));
        }
    }

    @Override
    public void getAdvInfoResult(Map<String, Object> datas) {

    }

    /**
     * "0" shows a dot; any other value, including null, hides it. Bar and header dots change
     * together so both entry points agree.
     */
    private void showOrHideRedCircle(NotifyBean bean) {
        if ("0".equals(bean.getActivityFlag())) {
            mActivityRedCircle.setVisibility(View.VISIBLE);
            mActivityRed2Circle.setVisibility(View.VISIBLE);
        } else {
            mActivityRedCircle.setVisibility(View.GONE);
            mActivityRed2Circle.setVisibility(View.GONE);
        }
        if ("0".equals(bean.getShopFlag())) {
            mShopRedCircle.setVisibility(View.VISIBLE);
            mShopRed2Circle.setVisibility(View.VISIBLE);
        } else {
            mShopRedCircle.setVisibility(View.GONE);
            mShopRed2Circle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    //邻坊数据回调
    @Override
    public void getNeighborResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");

        switch (code) {
            case "1":
                rsList.addAll((List<ReadilyShootBean>) datas.get("result_data"));
                break;
            case "2":
                if (isLoadMore) {
                    showToast(mContext.getString(R.string.no_more_post_text));
                } else {
                    showToast((String) datas.get("result_msg"));
                }
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
        }
        if (neighborStaggeredAdapter == null) {
            neighborStaggeredAdapter = new NeighborStaggeredAdapter(mContext, rsList);
            neighborLv.setAdapter(neighborStaggeredAdapter);
        } else {
            neighborStaggeredAdapter.notifyDataSetChanged();
        }
        // After 500 ms, clears inFefresh and jumps to the last row from before the load: with h
        // header views and position 20, the selection is h + 19. It then ends both indicators and
        // hides the loading dialog.
        neighborLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                inFefresh = false;

                neighborLv.requestFocusFromTouch();
                neighborLv.setSelection(position == 0 ? 0 : neighborLv.getHeaderViewsCount() + position - 1);
                onLoad();
                disLoadingViewDialog();

            }
        }, 500L);
    }

    /**
     * Stops both the refresh and the load-more indicator, since the caller does not track which
     * one started.
     */
    private void onLoad() {
        neighborLv.stopRefresh();
        neighborLv.stopLoadMore();
        neighborLv.setRefreshTime("刚刚");
    }

    //社区资讯回调
    @Override
    public void getNewsResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "1":
                nsList.addAll((List<NewsBean>) datas.get("result_data"));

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
        newsAdapter = new NewsAdapter(mContext, nsList, XMId);
        lv.setAdapter(newsAdapter);
        newsLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setSelection(position == 0 ? 0 : position - 1);
                newsLv.onRefreshComplete();
                disLoadingViewDialog();
            }
        }, 200L);
    }

    @Override
    public void getMessageNotifyResult(Map<String, Object> datas) {
        getAdvertisementResult(datas);
    }

    @Override
    public void setMessageNotifyResult(Map<String, Object> datas) {

    }

    //新闻的刷新（下拉刷新与上拉加载）
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshView.isHeaderShown()) {//表示到顶部
            mNotifyPresenter.requestNotifyMessage(mContext, phone, XMId);
            isRefresh = true;
            if ("1".equals(flag)) {
                if (!inFefresh) {
                    getNeighborData();
                }
            } else {
                getNewsDate();
            }
        } else if (refreshView.isFooterShown()) {//表示到底部
            isRefresh = false;
            if ("1".equals(flag)) {
                if (!inFefresh) {
                    getNeighborData();
                }
            } else {
                getNewsDate();
            }
        }
    }

    //--刷新
    @Override
    public void onRefresh() {
        isRefresh = true;
        isLoadMore = false;
        getNeighborData();
    }

    //--加载更多
    @Override
    public void onLoadMore() {
        isRefresh = false;
        isLoadMore = true;
        getNeighborData();
    }


    /**
     * ListView滑动监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 停在顶部时禁用列表
            if (getScrollY() == 0) {
                // resetHeaderHeight is passed false; this overload and the PLA_AbsListView one do
                // the same work and must be kept in step.
                neighborLv.setEnabled(false);
                neighborLv.resetHeaderHeight(false);
            } else {
                neighborLv.setEnabled(true);
            }
        } else {
            neighborLv.setEnabled(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        final int scrollY = getScrollY();
        Log.i("高度", "scrollY=" + scrollY + "height1=" + height + "firstVisibleItem=" + firstVisibleItem);
        // Rows past index 1 always show the bar. For rows 0 and 1, with height 400, a scrollY of
        // 350 hides it and 400 shows it.
        if (firstVisibleItem != 1 && firstVisibleItem != 0) {
            barLl.setVisibility(View.VISIBLE);
        } else {
            if (scrollY >= height) {
                barLl.setVisibility(View.VISIBLE);
            } else {
                barLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // 当不滚动且停在顶部时禁用列表
        if (scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (getScrollY() == 0) {
                neighborLv.setEnabled(false);
                neighborLv.resetHeaderHeight(false);
            } else {
                neighborLv.setEnabled(true);
            }
        } else {
            neighborLv.setEnabled(true);
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        final int scrollY = getScrollY();
        // Passes the item total on to XListView on every scroll event; otherwise the bar logic
        // matches the AbsListView overload.
        neighborLv.setTotalCount(totalItemCount);
        Log.i("高度", "scrollY=" + scrollY + "height1=" + height + "firstVisibleItem=" + firstVisibleItem);
        if (firstVisibleItem != 1 && firstVisibleItem != 0) {
            barLl.setVisibility(View.VISIBLE);
        } else {
            if (scrollY >= height) {
                barLl.setVisibility(View.VISIBLE);
            } else {
                barLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取ListView滚动的Y距离
     */
    public int getScrollY() {
        // Returns 0 when the list has no children yet.
        View c = neighborLv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = neighborLv.getFirstVisiblePosition();
        int top = c.getTop();
        // 位置0是下拉头（静止时高0，不占行），行高从轮播图（位置1）算起
        int topTemp = -top + firstVisiblePosition * neighborLv.getDividerHeight() + Math.max(firstVisiblePosition - 1, 0) * c.getHeight();
        return topTemp;

    }

    /**
     * Builds one full-size ImageView and one 10 px dot per URL. Each URL gets a resize query with
     * the screen width and 150 dp in pixels. Dots start disabled until initAction or
     * BannerListener enables one.
     */
    private void initData() {
        //网络获取图片
        mlist = new ArrayList<>();
        for (int i = 0; i < bannerImages.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int w = CommonToolUtils.getWidth(this.mContext);
            int h = CommonToolUtils.dip2px(this.mContext, 150.0F);
            ImgUtils.displayImage(bannerImages[i] + "?imageView2/1/w/" + w + "/h/" + h, imageView);
            mlist.add(imageView);
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 10;
            view.setBackgroundResource(R.drawable.point_background);
            view.setLayoutParams(params);
            view.setEnabled(false);
            mLinearLayout.addView(view);
        }
        mAdapter = new BannerAdapter(mlist);
        mlifeviewpager.setAdapter(mAdapter);
    }

    /**
     * The page listener is registered first. An empty image list returns early, before
     * getChildAt(0) would find no dot. Otherwise page 0 is shown and dot 0 enabled.
     */
    private void initAction() {
        bannerListener = new BannerListener();
        mlifeviewpager.setOnPageChangeListener(bannerListener);
        if (mlist.isEmpty()) {
            return;
        }
        int centerItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mlist.size();
        mlifeviewpager.setCurrentItem(0);
        //把当前指示点设置为选中
        pointIndex = 0;
        mLinearLayout.getChildAt(pointIndex).setEnabled(true);
    }

    /**
     * Every two seconds, posts a page step to the UI thread. A single image keeps the same item;
     * otherwise the pager moves forward by one.
     */
    private void initThread() {
        try {
            serive.submit(new Runnable() {
                @Override
                public void run() {
                    while (!isStop) {
                        SystemClock.sleep(2000);
                        // Once the fragment has no activity, the loop shuts the executor down and
                        // ends instead of posting to a null activity.
                        if (getActivity() == null) {
                            serive.shutdownNow();
                            isStop = true;
                            break;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isTouchAdv) {//--未按住广告条
                                    if (bannerImages.length == 1) {
                                        mlifeviewpager.setCurrentItem(mlifeviewpager.getCurrentItem());
                                    } else {
                                        mlifeviewpager.setCurrentItem(mlifeviewpager.getCurrentItem() + 1);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 在这里停止线程
     */
    @Override
    public void onDestroy() {
        // SystemClock.sleep does not end early on interrupt, so the loop exits at its next check
        // of isStop, within about two seconds.
        super.onDestroy();
        isStop = true;
        if (serive != null) {
            serive.shutdownNow();
        }
    }

    /**
     * Maps each selected page to its dot and moves the enabled state from pointIndex to it.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // With 4 images, page 6 maps to dot 2. Any exception is caught, and pointIndex
                // then keeps its old value.
                int newPosition = position % bannerImages.length;
                mLinearLayout.getChildAt(newPosition).setEnabled(true);
                mLinearLayout.getChildAt(pointIndex).setEnabled(false);
                //更新标志位
                pointIndex = newPosition;
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
