/*
 * Shows one activity's detail screen: a header with an image pager, title, HTML body, time,
 * publisher and counters, above a pull-to-refresh list of comments with an input box for posting a
 * comment or a reply. initParams builds the header, reads the activity from the intent and the
 * signed-in user from shared preferences, then asks INeighborPresent for the detail and the first
 * comment page. The presenter answers through getPartyInfoResult, getCommentListResult and
 * getCommentResult. Every request is signed with an MD5 of phone, password and the current time.
 * Tapping a comment fills the box with a reply lead and remembers that comment, which the send
 * handler uses to mark the post as a reply.
 */
package com.gardarel.community.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.CommentAdapter;
import com.gardarel.community.adapter.GoodsDetailPagerAdapter;
import com.gardarel.community.model.CommonBean;
import com.gardarel.community.model.PartyBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.neighbor.ICommentListView;
import com.gardarel.community.module.neighbor.ICommentView;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.gardarel.community.module.neighbor.IPartyInfoView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.EmojiEditText;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.PullToRefreshLayout;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动详情界面
 */
public class PartyInfoActivity extends BaseActivity implements ICommentListView , ICommentView ,AdapterView.OnItemClickListener ,
        IPartyInfoView ,PullToRefreshLayout.OnRefreshListener ,ViewPager.OnPageChangeListener{
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.party_info_lv)
    private IFationRefreshListView infoXLv;
    /**
     * Header widgets below are found in the inflated header layout by initHead, not injected, so
     * they are null until initHead has run.
     */
    private ViewPager imgPage;
    private TextView titleTv;
    private WebView infoTv;
    private TextView timeTv;
    private TextView commentTv;
    private TextView readTv;
    private TextView mPublisherInfo;
    @ViewInject(R.id.party_info_et)
    private EmojiEditText infoEt;
    @ViewInject(R.id.party_info_ptLv)
    private PullToRefreshLayout ptRefresh;
    private List<CommonBean> cList;
    private CommentAdapter mAdapter;
    /**
     * Id of the shown activity, taken from the intent extra "HDId" and sent with every request.
     */
    private String HDId;
    /**
     * Taken from the first user record's getXMBH and sent with every request.
     */
    private String XMId ;
    private LinearLayout headView;
    /**
     * User records parsed from the "user_data" preference; only element 0 is read, so an empty
     * array makes initData throw.
     */
    private List<UserInfoBean> beans;
    private PartyBean pBean;
    /**
     * Lead text that the send handler strips from the start of a reply; onItemClick replaces it
     * with "回复:" plus the tapped commenter's name and a space.
     */
    private String nr = "不可能出现的百万萝莉过大江";
    private String phone;
    private String password;
    /**
     * phone + password; the signature is MD5 of this plus the request time, so it changes on every
     * call.
     */
    private String md5Code;
    private INeighborPresent mINeighborPresent;
    /**
     * One inflated image view per picture, in the same order as imageList and the indicator dots.
     */
    private List<View> vList;
    private GoodsDetailPagerAdapter pagerAdapter;
    private LinearLayout mLinearLayout;
    private int position = 0 ;
    /**
     * Stays 0 until a comment is tapped, then becomes 100; the send handler treats any nonzero
     * value as "a reply target was chosen".
     */
    private int plsn = 0 ;
    private int listSize = 0 ;
    /**
     * Index of the indicator dot that is currently enabled.
     */
    private int pointIndex = 0;
    /**
     * Comment picked by onItemClick, whose id, names and phone go into the reply request.
     */
    private CommonBean repliedBean;
    private List<String> imageList = new ArrayList<>();
    /**
     * These flags, not getList's argument, decide whether getCommentListResult clears the list and
     * which pull indicator it finishes.
     */
    private boolean isRefresh = false ;
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patry_info;
    }

    @Override
    protected void initParams() {
        // initHead must run first: initData adds dots to mLinearLayout and sets the adapter on
        // imgPage, which both come from the header layout.
        initHead();
        initData();
        String currentTime = CommonToolUtils.getCurrentFormatTime();
        // Signature example: with md5Code "138…secret" and time T, the digest is taken over the
        // bytes of "138…secret" + T; the same T is sent as the time argument.
        mINeighborPresent.requestActivityInfo(mContext ,XMId ,HDId ,phone ,currentTime ,MD5.getMessageDigest((md5Code+currentTime).getBytes()));
        ptRefresh.setOnRefreshListener(this);
        infoXLv.setOnItemClickListener(this);
        // The first page is requested while isRefresh is still false, so the result is appended to
        // the empty list.
        getList(true);
    }

    private void initData() {
        cList = new ArrayList<CommonBean>();
        mINeighborPresent = new INeighborPresent(this ,this ,this);
        vList = new ArrayList<>();
        Bundle bundle = this.getIntent().getExtras();
        HDId =bundle.getString("HDId");
        // The PartyBean in the intent supplies only the pictures; title, body and time are shown
        // from the detail request's answer.
        pBean = (PartyBean) bundle.getSerializable("PartyBean");
        String userdata = getStringShareValue("user_data");
        beans = JSON.parseArray(userdata, UserInfoBean.class);
        XMId = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        password = beans.get(0).getDLMM();
        md5Code = phone + password;
        // TP1 is added with no empty check, so the pager and imageList always hold at least one
        // entry; TP2 and TP3 are added only when non-empty.
        getTP(pBean.getTP1());
        if(!TextUtils.isEmpty(pBean.getTP2())){
            getTP(pBean.getTP2());
        }
        if(!TextUtils.isEmpty(pBean.getTP3())){
            getTP(pBean.getTP3());
        }

        // Dots show only with two or more pictures; the first dot (pointIndex 0) is lit to match
        // the first page.
        if(imageList.size() >= 2){
            mLinearLayout.setVisibility(View.VISIBLE);
            mLinearLayout.getChildAt(pointIndex).setEnabled(true);
        }else{
            mLinearLayout.setVisibility(View.INVISIBLE);
        }

        pagerAdapter = new GoodsDetailPagerAdapter(vList, mContext);
        imgPage.setAdapter(pagerAdapter);
    }

    private void initHead() {
        View headview = getLayoutInflater().inflate(R.layout.heard_part_info, null);
        headView = (LinearLayout) headview.findViewById(R.id.party_info_rl);
        imgPage = (ViewPager) headview.findViewById(R.id.party_info_page);
        titleTv = (TextView) headview.findViewById(R.id.party_info_title);
        mPublisherInfo = (TextView) headview.findViewById(R.id.party_info_phone);
        mLinearLayout = (LinearLayout) headview.findViewById(R.id.points);
        LinearLayout comment_ll = (LinearLayout) headview.findViewById(R.id.party_info_comment_ll);
        // Tapping the comment area moves focus to the input and forces the soft keyboard open.
        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoEt.setFocusable(true);
                infoEt.setFocusableInTouchMode(true);
                infoEt.requestFocus();
                infoEt.findFocus();
                InputMethodManager inputMethodManager =   (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(infoEt,InputMethodManager.SHOW_FORCED);
            }
        });
        infoTv = (WebView) headview.findViewById(R.id.party_info_info);
        timeTv = (TextView) headview.findViewById(R.id.party_info_time);
        commentTv = (TextView) headview.findViewById(R.id.party_info_comment);
        readTv = (TextView) headview.findViewById(R.id.party_info_read);
        infoXLv.addHeaderView(headview);
        imgPage.setOnPageChangeListener(this);
    }

    /**
     * A refresh asks for comments older than now; a load-more asks for comments older than the
     * last loaded one's PLSJ, so pages chain by time. Each page is 10 comments.
     */
    public void getList(boolean isRefresh) {
        ShowLoaingViewDialog();
        String last_send_time;
        if (isRefresh) {
            listSize = 0;
            last_send_time = CommonToolUtils.getCurrentFormatTime();
        } else {
            // With an empty list a load-more falls back to the current time, which is the same
            // request as a refresh.
            if (cList.size() > 0) {
                last_send_time = cList.get(cList.size()-1).getPLSJ();
            } else {
                last_send_time = CommonToolUtils.getCurrentFormatTime();
            }
            listSize = cList.size();
        }

        String currentTime = CommonToolUtils.getCurrentFormatTime();
        mINeighborPresent.requestCommentList(mContext ,XMId ,HDId ,phone ,last_send_time ,"10" ,currentTime ,MD5.getMessageDigest((md5Code+currentTime).getBytes()));
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText("活动详情");
    }

    @OnClick({R.id.action_back, R.id.party_info_send})
    private void onclick(View view) throws UnsupportedEncodingException {
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.party_info_send:
                // Empty input only shows a toast; input of 200 or more characters is rejected, so
                // at most 199 are accepted.
                if (!StringUtils.isEmpty(infoEt.getText().toString())) {
                    if(infoEt.getText().toString().length() < 200){
                        // Defaults describe a top-level comment: replied id "0" and empty replied
                        // names and phone.
                        String repliedId = "0";
                        String repliedName = "";
                        String repliedNick = "";
                        String repliedPhone = "";
                        // Emoji are filtered before URL encoding, so the server receives the
                        // filtered and encoded text.
                        String replyContent = EmojiUtils.filterEmoji(infoEt.getText().toString());
                        String replyInfo = URLEncoder.encode(replyContent, "UTF-8");
                        // the reply's lead "回复:… " is compared in the filtered form the text is sent in
                        String lead = EmojiUtils.filterEmoji(nr);
                        // The post counts as a reply only if it still begins with the lead, a
                        // comment was tapped and its bean is kept; if the user deletes the lead,
                        // it goes out as a top-level comment.
                        if(replyContent.startsWith(lead) && (plsn != 0) && repliedBean != null){
                            repliedId = repliedBean.getPLBH();
                            repliedName = URLEncoder.encode(repliedBean.getPLRXM(), "UTF-8");
                            repliedNick = URLEncoder.encode(repliedBean.getPLRNC(), "UTF-8");
                            repliedPhone = repliedBean.getPLRSJH();
                            // Only the text after the lead is sent; for a 6-character filtered
                            // lead, substring(6) of the content is encoded.
                            replyInfo = URLEncoder.encode(replyContent.substring(lead.length(), replyContent.length()), "UTF-8");
                        }
                        String currentTime = CommonToolUtils.getCurrentFormatTime();
                        // The same time string serves as both time fields and as the signature
                        // input.
                        mINeighborPresent.requestComment(mContext ,"patry" ,XMId ,HDId ,phone ,beans.get(0).getZHNC()
                                ,beans.get(0).getZHXM() ,"" ,"" ,repliedId ,repliedName ,repliedNick ,repliedPhone ,replyInfo ,currentTime
                                ,currentTime ,MD5.getMessageDigest((md5Code+currentTime).getBytes()));
                    }else{
                        showToast("请输入小于200的评价内容");
                    }

                } else {
                    showToast("请输入评价内容");
                }
                break;
        }
    }

    @Override
    public void getPartyInfoResult(Map<String, Object> datas) {
        // "1" is success and carries result_data; "2" to "4" only show the server's result_msg.
        switch ((String) datas.get("isSuccess")){
            case "1":
                List<PartyBean> pList = (List<PartyBean>) datas.get("result_data");
                // The title is stored with emoji filtered and is turned back with UnfilterEmoji
                // for display.
                titleTv.setText(EmojiUtils.UnfilterEmoji(pList.get(0).getHDBT()));
                WebSettings webSettings = infoTv.getSettings();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                infoTv.setVerticalScrollBarEnabled(false);
                infoTv.setVerticalScrollbarOverlay(false);
                infoTv.setHorizontalScrollBarEnabled(false);
                infoTv.setHorizontalScrollbarOverlay(false);
                infoTv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_background));
                infoTv.getSettings().setDefaultTextEncodingName("UTF-8");
                // The body is HTML, wrapped in html/body tags and loaded with a null base URL.
                infoTv.loadDataWithBaseURL(null, "<html><body>" + pList.get(0).getHDNR() + "</body></html>", "text/html", "UTF-8", null);
                // HDFBSJ is read as at least 12 digits yyyyMMddHHmm and shown as "yyyy-MM-dd
                // HH:mm"; a shorter value makes substring throw.
                timeTv.setText(pList.get(0).getHDFBSJ().substring(0, 4) + "-" + pList.get(0).getHDFBSJ().substring(4, 6)
                        + "-" + pList.get(0).getHDFBSJ().substring(6, 8) + "  " + pList.get(0).getHDFBSJ().substring(8, 10)
                        + ":" + pList.get(0).getHDFBSJ().substring(10, 12));
                String readCount = (String) datas.get("readNum");
                // An empty read count is shown as "0".
                readTv.setText("".equals(readCount)?"0":readCount);
                mPublisherInfo.setText("发起人:" + EmojiUtils.UnfilterEmoji(pList.get(0).getFBRXM()) + " 联系电话:" + EmojiUtils.UnfilterEmoji(pList.get(0).getFBRSJH()));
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
    }

    /**
     * Adds one picture: a pager page, its URL in imageList and a disabled 10×10 indicator dot with
     * a 10 px left margin.
     */
    private void getTP(String pTp) {
        LayoutInflater mLayoutInflater = (LayoutInflater) LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.activity_shop_goods_image_item, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.goods_img_item);
        int width = CommonToolUtils.getWidth(mContext);
        // Height is the 200 dp converted value less 80 px.
        int height = CommonToolUtils.dip2px(mContext, 200) - 80;
        // The requested size is appended as a query suffix; for example width 1080 and height 520
        // give "?imageView2/1/w/1080/h/520".
        ImgUtils.displayImage(pTp + "?imageView2/1/w/" + width + "/h/" + height, mImageView);
        vList.add(view);
        imageList.add(pTp);
        View pointView = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.leftMargin = 10;
        pointView.setBackgroundResource(R.drawable.point_background);
        pointView.setLayoutParams(params);
        pointView.setEnabled(false);
        mLinearLayout.addView(pointView);
    }

    @Override
    public void getCommentListResult(Map<String, Object> datas) {
        switch ((String) datas.get("isSuccess")){
            case "1":
                List<CommonBean> clists = (List<CommonBean>) datas.get("result_data");
                // A refresh replaces the list; a load-more appends the new page after the old
                // ones.
                if (isRefresh) {
                    cList.clear();
                }
                cList.addAll(clists);
                break;
            case "2":
                // "2" means no comments in the requested range: a refresh empties the list and a
                // load-more only tells the user there are no more.
                if (isRefresh) {
                    cList.clear();
                }
                if(isLoadMore){
                    showToast(getString(R.string.no_more_reply_text));
                }
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
        }
        // The comment counter is updated whatever the status, and an empty value is shown as "0".
        String cCount = (String) datas.get("commentNum");
        commentTv.setText(TextUtils.isEmpty(cCount)?"0":cCount);

        // The adapter is made once around cList; later results hand it the same list to redraw.
        if (mAdapter == null) {
            mAdapter = new CommentAdapter(mContext, cList);
            infoXLv.setAdapter(mAdapter);
        }else{
            mAdapter.refreshDate(cList);
        }
        disLoadingViewDialog();
        // Ends whichever pull gesture started this load, judged by the isRefresh flag.
        if (isRefresh) {
            ptRefresh.refreshFinish(0);
        } else {
            ptRefresh.loadmoreFinish(0);
        }
    }



    @Override
    public void getCommentResult(Map<String, Object> datas) {
        switch ((String) datas.get("isSuccess")){
            case "1":
                infoEt.setText("");
                // peekDecorView may return null before the window is set up, hence the check
                // before hiding the keyboard.
                View view = this.getWindow().peekDecorView();//隐藏软件盘
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ShowLoaingViewDialog();

                // The list is reloaded 800 ms later as a refresh, so the new comment appears at
                // the top of a reloaded first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        isLoadMore = false;
                        showToast(getString(R.string.comment_success_text));
                        getList(true);
                    }
                }, 800);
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
        // Runs for every status, so on success the loader shown above closes at once and getList
        // opens it again when the delayed reload starts.
        disLoadingViewDialog();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        getList(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        getList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the header view, so list position p maps to cList index p - 1.
        if (position > 0) {
            infoEt.setFocusable(true);
            infoEt.setFocusableInTouchMode(true);
            infoEt.requestFocus();
            infoEt.findFocus();
            // The lead built here is what the send handler later detects and strips.
            nr = "回复:"+ cList.get(position-1).getPLRXM() + " ";
            infoEt.setText(nr);
            // The cursor goes after the lead, so the user types the reply text straight after the
            // name.
            infoEt.setSelection(nr.length());
            InputMethodManager inputMethodManager =   (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(infoEt,InputMethodManager.SHOW_FORCED);
            this.position = position - 1;
            repliedBean = cList.get(position - 1);
            plsn = 100;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Wraps the page index into the picture count; with 3 pictures, page 4 gives dot 1.
        // imageList is never empty here because TP1 is always added.
        int currentPosition = position % imageList.size();
        // The new dot is lit before the old one is dimmed, so selecting the page already shown
        // leaves its dot disabled.
        mLinearLayout.getChildAt(currentPosition).setEnabled(true);
        mLinearLayout.getChildAt(pointIndex).setEnabled(false);
        pointIndex = currentPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the pager's idle state; pulling the list is turned off while a picture is
        // being swiped and back on when it settles.
        enableDisableListViewRefresh(state == 0);
    }

    protected void enableDisableListViewRefresh(boolean enable) {
        if (infoXLv != null) {
            infoXLv.canPullDown(enable);
            infoXLv.canPullUp(enable);
        }
    }
}
