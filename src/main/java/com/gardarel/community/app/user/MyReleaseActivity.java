/*
 * Shows the user's own posts in a staggered list with pull-down refresh and load-more, and deletes
 * a post after a confirmation dialog. getData requests 10 posts from a start time: the current
 * time for a refresh, or the FBSJ of the last loaded post for load-more. inFefresh blocks
 * overlapping requests until 500 ms after a result arrives. A delete goes from the adapter
 * callback, which saves the index and shows the dialog, to onKeyClick, which sends the request. A
 * successful delete triggers a full refresh one second later.
 */
package com.gardarel.community.app.user;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.NeighborStaggeredAdapter;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.ReadilyShootBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.gardarel.community.module.neighbor.INeighborView;
import com.gardarel.community.module.neighbor.INerghborDeleteView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.NeighborDeleteDialog;
import com.gardarel.community.view.widget.pla.PLA_AbsListView;
import com.gardarel.community.view.widget.pla.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyReleaseActivity extends BaseActivity implements
		XListView.IXListViewListener, INeighborView,
		PLA_AbsListView.OnScrollListener,
		NeighborStaggeredAdapter.NeighborDeleteListener, INerghborDeleteView,
		NeighborDeleteDialog.OnKeyEntrustListener {

	@ViewInject(R.id.activity_relese_lv)
	private XListView releseLv;
	@ViewInject(R.id.action_back)
	private ImageView actionBack;
	@ViewInject(R.id.action_title)
	private TextView actionTitle;

	/**
	 * True from the start of getData until the delayed runnable in getNeighborResult clears it;
	 * refresh and load-more are ignored while it is set.
	 */
	private boolean inFefresh = false;
	/**
	 * Starts true so the first getData clears the list and loads from the current time.
	 */
	private boolean isRefresh = true;
	/**
	 * Only decides which toast code "2" shows.
	 */
	private boolean isLoadMore = false;
	private NeighborStaggeredAdapter neighborStaggeredAdapter;
	private INeighborPresent mINeighborPresent;
	private String md5Code;
	/**
	 * List size before the request; used to scroll back near the old end after new items load.
	 */
	private int position;
	/**
	 * Index of the post awaiting delete confirmation, set by onNeighborDelete and read by
	 * onKeyClick.
	 */
	private int numCache;
	private List<ReadilyShootBean> rsList;
	private NeighborDeleteDialog pDialog;
	private String password;
	private String phone;
	private String XMId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_relese;
	}

	@Override
	protected void initParams() {
		mINeighborPresent = new INeighborPresent(this, this);
		pDialog = new NeighborDeleteDialog(mContext, this);
		pDialog.setTitle("是否删除本帖？");
		rsList = new ArrayList<>();
		releseLv.setXListViewListener(this);
		releseLv.setPullLoadEnable(true);
		releseLv.setOnScrollListener(this);
		String result = getStringShareValue("user_data");
		List<UserInfoBean> beans = JSON.parseArray(result,UserInfoBean.class);
		XMId = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        password = beans.get(0).getDLMM();
		// Joined with each request's timestamp to form the MD5 digest sent with it.
		md5Code = phone + password;
		getData();
	}

	private void getData() {
		ShowLoaingViewDialog();
		inFefresh = true;
		String pStartTime;
		// Load-more continues from the FBSJ of the last post, and an empty list falls back to the
		// current time.
		if (isRefresh) {
			rsList.clear();
			pStartTime = CommonToolUtils.getCurrentFormatTime();
		} else {
			int size = rsList.size();
			if (size > 0) {
				pStartTime = rsList.get(rsList.size() - 1).getFBSJ();
			} else {
				pStartTime = CommonToolUtils.getCurrentFormatTime();
			}
		}
		position = rsList.size();
		String timestamp = CommonToolUtils.getCurrentFormatTime();
		// Page size is "10"; the other literal arguments are passed as they stand.
		mINeighborPresent.requestPairList(mContext,XMId,phone,phone,pStartTime,"10","2",
										  timestamp,MD5.getMessageDigest((md5Code
												+ timestamp).getBytes()));
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setVisibility(View.VISIBLE);
		actionTitle.setText(getString(R.string.menu_release));
	}

	@OnClick(R.id.action_back)
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		isLoadMore = false;
		// isLoadMore is updated even when the request is skipped, so it reflects the latest
		// gesture.
		if (inFefresh)
			return;
		isRefresh = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		if (inFefresh)
			return;
		isRefresh = false;
		getData();
	}

	@Override
	public void getNeighborResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			// New posts are appended; other codes leave rsList as it was, and the adapter and
			// empty view below still update.
			rsList.addAll((List<ReadilyShootBean>) datas.get("result_data"));
			break;
		case "2":
			// On load-more, code "2" shows the no-more-posts text instead of the server message.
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
		default:
			break;
		}
		if (neighborStaggeredAdapter == null) {
			neighborStaggeredAdapter = new NeighborStaggeredAdapter(mContext,
					rsList, this);
			releseLv.setAdapter(neighborStaggeredAdapter);
		} else {
			// The adapter was built on rsList itself, so notifyDataSetChanged is enough to show
			// appended items.
			neighborStaggeredAdapter.notifyDataSetChanged();
		}
		if (rsList.size() == 0) {
			releseLv.isShowEmptyView(true);
		} else {
			releseLv.isShowEmptyView(false);
		}
		// The 500 ms delay runs before the flag is cleared, the list scrolls, the pull views reset
		// and the loading dialog closes.
		releseLv.postDelayed(new Runnable() {
			@Override
			public void run() {
				inFefresh = false;
				// Example: with 10 posts before a load-more, position is 10 and the selection
				// lands on item 9, the last old post; after a refresh, position is 0.
				releseLv.setSelection(position != 0 ? position - 1 : 0);
				onLoad();
				disLoadingViewDialog();
			}
		}, 500);
	}

	@Override
	public void getDeleteResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			ShowLoaingViewDialog();
			// The loading dialog appears at once, and a full refresh from the current time follows
			// 1000 ms later.
			releseLv.postDelayed(new Runnable() {
				@Override
				public void run() {
					isRefresh = true;
					getData();
				}
			}, 1000);
			showToast("删除成功");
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
		default:
			break;
		}
	}

	/**
	 * 停止刷新，复位
	 */
	private void onLoad() {
		releseLv.stopRefresh();
		releseLv.stopLoadMore();
		releseLv.setRefreshTime("刚刚");
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (scrollState == 0) {
			releseLv.setEnabled(false);
		} else {
			releseLv.setEnabled(true);
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list view receives the total item count on every scroll callback.
		releseLv.setTotalCount(totalItemCount);
	}

	@Override
	public void onNeighborDelete(int position) {
		numCache = position;
		// Only logs the index; the dialog decides whether the delete goes ahead.
		Log.e("position---", "" + numCache);
		pDialog.show();
	}

	@Override
	public void onKeyClick() {
		String timestamp = CommonToolUtils.getCurrentFormatTime();
		// Deletes the post by the SSPBH of the entry saved in numCache; the list refreshes only
		// after getDeleteResult reports success.
		mINeighborPresent.requestNerghborDelete(mContext,XMId,phone,phone,rsList.get(numCache).getSSPBH(),
												timestamp, MD5.getMessageDigest((md5Code + timestamp).getBytes()));
		pDialog.dismiss();
	}

	@Override
	public void onKeyEntrustCancle() {
		pDialog.dismiss();
	}
}
