/*
 * Shows one neighbor post in a list header, pages its comments below it, and lets the user like
 * the post or send a comment or a reply. initParams loads the stored user, builds the header, and
 * asks INeighborPresent for the post detail and the first comment page. The presenter answers
 * through the get*Result callbacks with maps whose "isSuccess" code picks between showing
 * "result_data" and toasting "result_msg". Comments build up in cList, which is shared with
 * CommentAdapter. Every request is signed with an MD5 of phone, password and the current time.
 */
package com.gardarel.community.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.CommentAdapter;
import com.gardarel.community.adapter.RepairImgAdapter;
import com.gardarel.community.model.CommonBean;
import com.gardarel.community.model.NeighborInfoBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.neighbor.ICommentView;
import com.gardarel.community.module.neighbor.ILikesView;
import com.gardarel.community.module.neighbor.INeighborCommentListView;
import com.gardarel.community.module.neighbor.INeighborInfoView;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;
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
 * Acts as the view for every presenter callback and as its own list, scroll and pull-to-refresh
 * listener, so all screen state lives in these fields.
 */
public class NeighborInfoActivity extends BaseActivity implements INeighborCommentListView,
		ICommentView, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, INeighborInfoView,ILikesView,
		PullToRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.action_back)
	private ImageView actionBack;
	// 标题栏
	@ViewInject(R.id.action_title)
	private TextView actionTitle;
	// 详情列表
	@ViewInject(R.id.party_info_lv)
	private IFationRefreshListView infoXLv;
	// 下拉刷新布局
	@ViewInject(R.id.party_info_ptLv)
	private PullToRefreshLayout ptRefresh;
	// 评价输入框
	@ViewInject(R.id.party_info_et)
	private EmojiEditText infoEt;
	// 列表Adapter
	private CommentAdapter mAdapter;
	// 图片Adapter
	private RepairImgAdapter riAdapter;
	// 建议回复 主题等信息布局
	private LinearLayout headView;
	// 头像，点赞图标
	private ImageView imageIv, likesIv;
	// 点赞，评论布局
	private LinearLayout likesLl,commentLl;
	private TextView nameTv, timeTv, infoTv, commentTv,readTv;
	// 图片gridview
	private GridView headGrid;

	/**
	 * Parsed from the "user_data" preference; only element 0 is read, as the logged-in user.
	 */
	private List<UserInfoBean> beans;
	/**
	 * md5Code is phone followed by password; each request appends the request time and sends the
	 * MD5 of that string as its signature.
	 */
	private String XMId, phone, password, md5Code;
	/**
	 * Loaded comments in display order; the adapter shows this same list, so refreshDate after
	 * addAll is enough to show new rows.
	 */
	private List<CommonBean> cList;
	private String SSPId;
	private String SSPType;
	private String likesNum;
	private String readNum;
	//图片列表
	private ArrayList<String> imgList;
	private INeighborPresent mINeighborPresent;
	/**
	 * Index into cList of the comment being replied to.
	 */
	private int position = 0;
	/**
	 * Non-zero once a comment row has been tapped, marking that a reply target exists; nothing in
	 * this activity sets it back to 0.
	 */
	private int plsn = 0;
	private int listSize = 0;
	/**
	 * Allows a like request only while true; a successful like turns it off, so later taps send
	 * nothing.
	 */
	private boolean isAdd = true;
	/**
	 * Tells the comment-list callback whether to end a pull-down refresh or a load-more.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Reply lead text ("回复 name:") put into the input when a comment row is tapped.
	 */
	private String nr = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_patry_info;
	}

	@Override
	protected void initParams() {
		// initData must run first because the requests below read the presenter, XMId, SSPId,
		// phone and md5Code that it sets.
		initData();
		initHead();
		String time = CommonToolUtils.getCurrentFormatTime();
		mINeighborPresent.requestNeighborInfo(mContext, XMId, SSPId, phone, time,
				MD5.getMessageDigest((md5Code + time).getBytes()));
		ptRefresh.setOnRefreshListener(this);
		infoXLv.setOnItemClickListener(this);
		infoXLv.setOnScrollListener(this);
		infoXLv.setEnabled(true);
		// The comment-list callback closes this dialog.
		ShowLoaingViewDialog();
		getList(true);
	}

	private void initData() {
		cList = new ArrayList<CommonBean>();
		mINeighborPresent = new INeighborPresent(this, this, this,this);
		Intent intent = getIntent();
		SSPId = intent.getStringExtra("SSPId");
		SSPType = intent.getStringExtra("SSPType");
		likesNum = intent.getStringExtra("LikeNum");
		// A type of "1" gives the help title; any other value, null included, gives the share
		// title.
		if("1".equals(SSPType)){
			actionTitle.setText("帮帮忙");
		}else{
			actionTitle.setText("社区分享");
		}

		String userData = getStringShareValue("user_data");
		// A missing or empty user array makes get(0) throw, so a logged-in user is a precondition.
		beans = JSON.parseArray(userData, UserInfoBean.class);
		XMId = beans.get(0).getXMBH();
		phone = beans.get(0).getZHSJH();
		password = beans.get(0).getDLMM();
		md5Code = phone + password;
	}

	private void initHead() {
		View headview = getLayoutInflater().inflate(R.layout.head_neighbor_info, null);
		headView = (LinearLayout) headview.findViewById(R.id.neighbor_info_rl);
		imageIv = (CircularImage) headview.findViewById(R.id.neighbor_info_img);
		nameTv = (TextView) headview.findViewById(R.id.neighbor_name_tv);
		timeTv = (TextView) headview.findViewById(R.id.neighbor_time_tv);
		infoTv = (TextView) headview.findViewById(R.id.neighbor_info_tv);
		headGrid = (GridView) headview.findViewById(R.id.neighbor_imgs_gv);
		// A thumbnail tap opens the pager with the whole image list and the tapped index; imgList
		// is only filled once the detail result has arrived.
		headGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ImagePagerActivity.class);
				intent.putStringArrayListExtra("urlImages", imgList);
				intent.putExtra("imgPosition", position);
				startActivity(intent);
			}
		});
		commentTv = (TextView) headview.findViewById(R.id.party_info_comment);
		commentLl = (LinearLayout) headview.findViewById(R.id.party_info_comment_ll);
		
		// Only focuses the input and forces the keyboard open; unlike a row tap, it sets no reply
		// target.
		commentLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoEt.setFocusable(true);
				infoEt.setFocusableInTouchMode(true);
				infoEt.requestFocus();
				infoEt.findFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(infoEt, InputMethodManager.SHOW_FORCED);
				
			}
		});
		readTv = (TextView) headview.findViewById(R.id.party_info_read);
		likesIv = (ImageView) headview.findViewById(R.id.party_info_like_iv);
		likesLl = (LinearLayout) headview.findViewById(R.id.party_info_like_ll);
		
		// Sends the "add" like only while isAdd is true.
		likesLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isAdd){
					mINeighborPresent.requestLikes(mContext, XMId, SSPId, "add");
				}
			}
		});
		// The header becomes list row 0, so comment rows are shifted by one in onItemClick.
		infoXLv.addHeaderView(headview);
	}

	/**
	 * A refresh empties cList and pages from the current time; a load-more uses the PLSJ of the
	 * last loaded comment as the cursor, or the current time when nothing is loaded, and asks for
	 * 10 items.
	 */
	public void getList(boolean _isRefresh) {
		String beginTime;
		if (_isRefresh) {
			cList.clear();
			beginTime = CommonToolUtils.getCurrentFormatTime();
			listSize = cList.size();
		} else {
			if (cList.size() > 0) {
				beginTime = cList.get(cList.size() - 1).getPLSJ();
			} else {
				beginTime = CommonToolUtils.getCurrentFormatTime();
			}
			listSize = cList.size();
		}
		String time = CommonToolUtils.getCurrentFormatTime();
		mINeighborPresent.requestNeighborCommentList(mContext, XMId, SSPId, phone, beginTime, "10",
				time, MD5.getMessageDigest((md5Code + time).getBytes()));
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setVisibility(View.VISIBLE);
	}

	@OnClick({ R.id.action_back,R.id.party_info_send })
	private void onclick(View v) throws UnsupportedEncodingException {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.party_info_send://评论
			// The comment must be non-empty and under 200 characters, so 199 is the longest
			// accepted.
			if (!StringUtils.isEmpty(infoEt.getText().toString())) {
				if (infoEt.getText().toString().length() < 200) {
					//0:预留
					String beCriticId = "0";
					String beCriticName = "";
					String beCriticNickName = "";
					String beCriticPhone = "";
					//评论内容
					String plnr = EmojiUtils.filterEmoji(infoEt.getText().toString());
					String criticInfo = URLEncoder.encode(plnr, "UTF-8");
					// the reply's lead "回复 …:" is compared in the filtered form the text is sent in
					String lead = EmojiUtils.filterEmoji(nr);
					// The text is treated as a reply only if it still contains the lead and a row
					// was tapped. The target's details then come from cList[position], and the
					// lead's length is cut from the front; for example a lead "回复 A:" (5 chars)
					// with text "回复 A:hi" sends "hi".
					if (plnr.contains(lead) && plsn != 0) {
						beCriticId = cList.get(position).getPLBH();
						beCriticName = URLEncoder.encode(cList.get(position).getPLRXM(), "UTF-8");
						beCriticNickName = URLEncoder.encode(cList.get(position).getPLRNC(), "UTF-8");
						beCriticPhone = cList.get(position).getPLRSJH();
						criticInfo = URLEncoder.encode(plnr.substring(lead.length(), plnr.length()),
								"UTF-8");
					}
					String time = CommonToolUtils.getCurrentFormatTime();

					mINeighborPresent.requestComment(
							mContext,
							"neighbor",
							XMId,
							SSPId,
							phone,
							beans.get(0).getZHNC(),
							beans.get(0).getZHXM(),
							phone,
							"",
							beCriticId,
							beCriticName,
							beCriticNickName,
							beCriticPhone,
							criticInfo,
							time,
							time,
							MD5.getMessageDigest((md5Code + time).getBytes()));
				} else {
					showToast("请输入小于200的评价内容");
				}

			} else {
				showToast("请输入评价内容");
			}
			break;
		}
	}

	/**
	 * 评论列表
	 */
	@Override
	public void getNeighborCommentListResult(Map<String, Object> datas) {
		// 1 appends the page, 2 toasts only during a load-more, and 3 or 4 toast the server
		// message.
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			Log.e("CommentListResult", ((List<CommonBean>) datas.get("result_data")).toString());
			cList.addAll((List<CommonBean>) datas.get("result_data"));
			break;
		case "2":
			if (isLoadMore) {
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
		String commentNum = (String) datas.get("commentNum");
		// An empty or missing count shows "0".
		commentTv.setText(TextUtils.isEmpty(commentNum)?"0":commentNum);
		// The first result creates the adapter over cList; later results only refresh it.
		if (mAdapter == null) {
			mAdapter = new CommentAdapter(mContext, cList);
			infoXLv.setAdapter(mAdapter);
		} else {
			Log.e("cList", cList.toString());
			mAdapter.refreshDate(cList);
		}
		
		disLoadingViewDialog();
		// The first load leaves isRefresh false, so it ends with loadmoreFinish.
		if (isRefresh) {
			ptRefresh.refreshFinish(0);
		} else {
			ptRefresh.loadmoreFinish(0);
		}
	}
	/**
	 * 详情信息
	 */
	@Override
	public void getNeighborInfoResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			List<NeighborInfoBean> mList = 	(List<NeighborInfoBean>) datas.get("result_data");
			ImgUtils.displayImagetx(mList.get(0).getTX(), imageIv);
			nameTv.setText(EmojiUtils.UnfilterEmoji(mList.get(0).getFBR()));
			// FBSJ is read as at least 12 digits: year in 0-3, month in 4-5, day in 6-7, hour in
			// 8-9 and minute in 10-11, shown as "yyyy-MM-dd  HH:mm". A shorter string throws.
			timeTv.setText(mList.get(0).getFBSJ().substring(0, 4)
					+ "-"
					+ mList.get(0).getFBSJ().substring(4, 6)
					+ "-"
					+ mList.get(0).getFBSJ().substring(6, 8)
					+ "  "
					+ mList.get(0).getFBSJ().substring(8, 10)
					+ ":"
					+ mList.get(0).getFBSJ().substring(10, 12));
			// UnfilterEmoji is applied twice to the post body.
			infoTv.setText(EmojiUtils.UnfilterEmoji(EmojiUtils.UnfilterEmoji(mList.get(0).getSSPNR())));
			
			// Empty TP1–TP4 values are skipped, so the grid shows between zero and four images.
			imgList = new ArrayList<>();
			if (!"".equals(mList.get(0).getTP1())) {
				imgList.add(mList.get(0).getTP1());
			}
			if (!"".equals(mList.get(0).getTP2())) {
				imgList.add(mList.get(0).getTP2());
			}
			if (!"".equals(mList.get(0).getTP3())) {
				imgList.add(mList.get(0).getTP3());
			}
			if (!"".equals(mList.get(0).getTP4())) {
				imgList.add(mList.get(0).getTP4());
			}
			riAdapter = new RepairImgAdapter(mContext, imgList);
			headGrid.setAdapter(riAdapter);
			// The counter shows the like count passed in the intent.
			readTv.setText(likesNum);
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
	 * 评论
	 */
	@Override
	public void getCommentResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			// On success the input is cleared, and the keyboard is hidden when a decor view
			// exists.
			infoEt.setText("");
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			ShowLoaingViewDialog();
			// After 800 ms the comment list reloads as a refresh, so the new comment appears on
			// the first page, and then the success toast is shown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isRefresh = true;
					isLoadMore = false;
					getList(true);
					showToast(getString(R.string.comment_success_text));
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
		disLoadingViewDialog();
	}
	/**
	 * 点赞
	 */
	@Override
	public void getLikesResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			// Flipping isAdd after a success blocks further like requests.
			isAdd = isAdd?false:true;
			likesIv.setImageResource(R.mipmap.details_praise_in);
			// Always shows the intent count plus one, e.g. "7" becomes "8", and fails to parse if
			// likesNum is not an integer.
			readTv.setText(""+(Integer.parseInt(likesNum)+1));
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			infoXLv.setEnabled(true);
		} else {
			infoXLv.setEnabled(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The flags are set before the request so the callback ends the pull-down gesture.
		isRefresh = true;
		isLoadMore = false;
		ShowLoaingViewDialog();
		getList(true);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Marks a load-more, so the callback calls loadmoreFinish and shows the code 2 "no more"
		// message.
		isRefresh = false;
		isLoadMore = true;
		ShowLoaingViewDialog();
		getList(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the header; row n maps to cList[n - 1], so row 3 replies to cList[2].
		if (0 != position) {
			infoEt.setFocusable(true);
			infoEt.setFocusableInTouchMode(true);
			infoEt.requestFocus();
			infoEt.findFocus();
			// The lead is put into the input with the cursor after it, so the user types the reply
			// after it and the send handler can detect the lead and strip it.
			nr = "回复 " + cList.get(position - 1).getPLRXM() + ":";
			infoEt.setText(nr);
			infoEt.setSelection(nr.length());
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(infoEt, InputMethodManager.SHOW_FORCED);
			this.position = position - 1;
			plsn = 100;
		}

	}

}
