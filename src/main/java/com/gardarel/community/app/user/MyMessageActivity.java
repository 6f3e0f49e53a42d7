/*
 * Lists the user's messages with pull-down refresh and paged load-more, and marks messages read
 * one at a time or all at once. initParams reads the cached user record, then getList requests a
 * page of 10 starting at the number of messages already held. getMessageResult appends each page
 * to mTempList, which the adapter displays, and clears it first on a refresh. Read requests are
 * counted in count. readMessageResult decrements it on success, and updateUi refreshes the
 * adapter, plus the message dialog after an item click, once count reaches zero.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.MessageAdapter;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.MessageBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.account.IMessageReadView;
import com.gardarel.community.module.account.IMessageView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.MyMessageDialog;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的消息模块
 *
 */
public class MyMessageActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener, IMessageView, IMessageReadView {

	@ViewInject(R.id.message_ptLv)
	private PullToRefreshLayout ptRefresh;
	@ViewInject(R.id.message_refresh_lv)
	private IFationRefreshListView ptLv;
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

	/**
	 * Holds only the most recent page returned by the server, not the whole list.
	 */
	private List<MessageBean> mList;
	/**
	 * Accumulated messages across all loaded pages; this is the list the adapter shows.
	 */
	private List<MessageBean> mTempList = new ArrayList<MessageBean>();
	/**
	 * Start offset of the page being requested.
	 */
	private int position;
	private UserInfoPresenter mUserInfoPresenter;
	private String XMId;
	private String md5Code;

	private String phone;
	private MessageAdapter mAdapter;
	private boolean isRefresh = false;
	/**
	 * Number of read requests still waiting for a successful answer.
	 */
	private int count;
	private MyMessageDialog mMessageDialog;
	/**
	 * True when the pending read came from tapping an item, so the dialog opens once it succeeds.
	 */
	private boolean isItemClick = false;
	/**
	 * The message last tapped, whose XXNR text the dialog shows.
	 */
	private MessageBean msg = new MessageBean();
    private List<UserInfoBean> beans;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void initParams() {
		init();
		initListview();
		// The first load goes through the load-more path because isRefresh starts false; mTempList
		// is empty at this point anyway.
		getList(true);
	}

	private void init() {
		count = 0;
		mUserInfoPresenter = new UserInfoPresenter(this, this);
		mList = new ArrayList<>();
		String result = getStringShareValue("user_data");
		beans = JSON.parseArray(result,UserInfoBean.class);
        XMId = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        md5Code = beans.get(0).getZHSJH() + beans.get(0).getDLMM();
		mMessageDialog = new MyMessageDialog(mContext);
	}

	private void initListview() {
		ptRefresh.setOnRefreshListener(this);
	}

	private void getList(boolean isFirst) {
		ShowLoaingViewDialog();
		if (isFirst) {
			mList.clear();
		}
		// Example: with 20 messages already loaded, load-more asks for "20" to "30", while a
		// refresh always starts at "0".
		position = isFirst ? 0 : mTempList.size();
		String timestamp = CommonToolUtils.getCurrentFormatTime();
		mUserInfoPresenter.requestMessage(mContext,XMId,phone,position+"",(position+10)+"",timestamp,
										  MD5.getMessageDigest((md5Code
										  + timestamp).getBytes()));
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setVisibility(View.VISIBLE);
		actionTitle.setText("我的消息");
		actionRight.setVisibility(View.VISIBLE);
		actionRight.setText("全部已读");
		mEmptyTv.setText("暂无消息内容!");
	}

	@OnClick({ R.id.action_back, R.id.action_right })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.action_right:
			ShowLoaingViewDialog();
			String timestamp = CommonToolUtils.getCurrentFormatTime();
			isItemClick = false;
			count = 0;
			// One read request is sent per message whose DQZT is not "2". Each is marked "2"
			// locally right away, so a second tap does not send it again.
			for (int i = 0; i < mTempList.size(); i++) {
				if (!"2".equals(mTempList.get(i).getDQZT())) {
					mUserInfoPresenter.requestMessageRead(mContext, XMId, phone, mTempList.get(i).getTSBH(), timestamp,
														  MD5.getMessageDigest((md5Code
																					+ timestamp).getBytes()));
					count++;
					mTempList.get(i).setDQZT("2");
				}
			}
			// With nothing unread, no callback will arrive to close the loading dialog, so it is
			// closed here.
			if (count == 0){
				disLoadingViewDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getMessageResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		switch (code) {
		case "1":
			mList = (List<MessageBean>) datas.get("result_data");
			// A refresh replaces the shown list; a load-more appends the new page to it.
			if (isRefresh)
				mTempList.clear();
			for (MessageBean rp : mList) {
				mTempList.add(rp);
			}
			if (mAdapter == null) {
				mAdapter = new MessageAdapter(mContext, mTempList);
				ptLv.setAdapter(mAdapter);
			} else {
				mAdapter.refreshDate(mTempList);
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
		default:
			break;
		}
		// Runs for every code, so an error still updates the empty view and closes the loading
		// dialog.
		showOrHideEmptyView(mTempList);
		disLoadingViewDialog();
		// 加载完后调用以下接口更新刷新信息并收起刷新效果
		if (isRefresh) {
			ptRefresh.refreshFinish(0);
		} else {
			ptRefresh.loadmoreFinish(0);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isRefresh = true;
		getList(true);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isRefresh = false;
		getList(false);
	}

	@Override
	public void readMessageResult(Map<String, Object> datas) {
		String code = (String) datas.get("isSuccess");
		// The loading dialog is dismissed on every reply, even when more mark-all replies are
		// still pending.
		disLoadingViewDialog();
		switch (code) {
		case "1":
			// Only successes count down. Example: mark-all sends 3 requests, count is 3, and the
			// adapter refreshes after the third success; if one fails, count never reaches zero.
			count--;
			updateUi();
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

	private void updateUi() {
		if (count == 0) {
			mAdapter.refreshDate(mTempList);
			if (isItemClick){
				mMessageDialog.show();
				mMessageDialog.setContent(msg.getXXNR());
			}
		}
	}

	@OnItemClick(R.id.message_refresh_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		msg = mTempList.get(position);
		if (!"2".equals(msg.getDQZT())){
			// A single read starts count at 1, so its one success triggers updateUi, which shows
			// the dialog.
			count =1;
			isItemClick = true;
			ShowLoaingViewDialog();
			String timestamp = CommonToolUtils.getCurrentFormatTime();
			mUserInfoPresenter.requestMessageRead(mContext, XMId, phone, msg.getTSBH(), timestamp,
					MD5.getMessageDigest((md5Code + timestamp).getBytes()));
			// Marked read locally before the server answers, so the row shows as read once the
			// adapter refreshes.
			mTempList.get(position).setDQZT("2");
		}else{
			// An already-read message opens directly, with no request.
			mMessageDialog.show();
			mMessageDialog.setContent(msg.getXXNR());
		}
	}


	private void showOrHideEmptyView(List<MessageBean> mList) {
		if (mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

}
