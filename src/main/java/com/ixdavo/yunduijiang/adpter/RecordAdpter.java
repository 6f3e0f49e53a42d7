/*
 * Renders visitor invite-code records as list rows and lets one row be marked invalid in place.
 * getView recycles rows through a ViewHolder and passes each record to setData, which picks the
 * status label from the data status, the validity end time compared with the constructor's
 * reference time, and the use count. updateItemData replaces a record and posts its position to a
 * Handler, whose handleMessage calls updateItem; that redraw does nothing until setListView has
 * been called.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.RecordListBean;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.gardarel.community.R;

import java.util.List;

public class RecordAdpter extends CommonAdapter<RecordListBean> {
	/**
	 * Reference time that each record's parsed validity end time is compared with; it is set once,
	 * in the constructor.
	 */
	private long mTime;
	private ListView mListView;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the adapter; arg1 carries the row position.
	 */
	private Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateItem(msg.arg1);
		}
	};
	
	public RecordAdpter(Context ctx, List<RecordListBean> list, long time) {
		super(ctx, list);
		this.mTime = time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_record, parent, false);
			ButterKnife.bind(holder, convertView);
			// Captured once per inflated row so setData can restore the layout's own color and
			// visibility when the row is reused for another record.
			holder.defaultUseColors = holder.record_visitor_is_use_tv.getTextColors();
			holder.defaultTimesVisibility = holder.record_visitor_is_useTimes_tv.getVisibility();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecordListBean recordListBean = mDatas.get(position);
		setData(holder, recordListBean);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.record_visitor_invitecode_tv)
		TextView record_visitor_invitecode_tv;
		@BindView(R.id.record_visitor_date_tv)
		TextView record_visitor_date_tv;
		@BindView(R.id.record_visitor_is_use_tv)
		TextView record_visitor_is_use_tv;
		@BindView(R.id.record_visitor_is_useTimes_tv)
		TextView record_visitor_is_useTimes_tv;
		ColorStateList defaultUseColors;
		int defaultTimesVisibility;
	}

	/**
	 * 显示数据
	 */
	private void setData(final ViewHolder vh, final RecordListBean bean) {
		String inviteCode = bean.getInviteCode();
		String validityEndTime = bean.getValidityEndTime();
		// 邀请码状态：1正常，0失效
		int dataStatus = bean.getDataStatus();
		vh.record_visitor_invitecode_tv.setText(inviteCode);
		vh.record_visitor_date_tv.setText(validityEndTime);
		// Reset first because a recycled row may still show the times label from its previous
		// record.
		vh.record_visitor_is_useTimes_tv.setVisibility(vh.defaultTimesVisibility);
		vh.record_visitor_is_useTimes_tv.setText("");

		switch (dataStatus) {
		case 0:
			vh.record_visitor_is_use_tv.setTextColor(Color.parseColor("#ffff0000"));
			vh.record_visitor_is_use_tv.setText("已失效");
			break;
		case 1:
			// A record counts as valid only while the parsed end time is greater than mTime; e.g.
			// an end of 2000 with mTime 1500 is valid, while an end equal to mTime goes to the
			// expired branch.
			long validityEndMillis = CommonUtils.stringToLong(validityEndTime);
			if (validityEndMillis > mTime) {
				int useTimes = bean.getUseTimes();
				// Any use marks the code as used; only codes with no uses show the times label.
				if (useTimes > 0) {
					vh.record_visitor_is_use_tv.setTextColor(vh.defaultUseColors);
					vh.record_visitor_is_use_tv.setText("已使用");
				} else {
					vh.record_visitor_is_useTimes_tv.setVisibility(View.VISIBLE);
					// 邀请码时效类型1今日无限次，2今日仅一次，3次日无限次，4次日仅一次
					int inviteCodeType = bean.getInviteCodeType();
					// Unknown type values leave the label empty.
					switch (inviteCodeType) {
					case 1:
						vh.record_visitor_is_useTimes_tv.setText("今天无限次");
						break;
					case 2:
						vh.record_visitor_is_useTimes_tv.setText("今天仅一次");
						break;
					case 3:
						vh.record_visitor_is_useTimes_tv.setText("明天无限次");
						break;
					case 4:
						vh.record_visitor_is_useTimes_tv.setText("明天仅一次");
						break;
					default:
						break;
					}
					vh.record_visitor_is_use_tv.setTextColor(Color.parseColor("#3aa7d4"));
					vh.record_visitor_is_use_tv.setText("未使用");
				}
			} else {
				vh.record_visitor_is_use_tv.setTextColor(Color.parseColor("#FF0000"));
				vh.record_visitor_is_use_tv.setText("已过期");
			}
		}
	}

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	/**
	 * The record is stored in the list before the message is sent, so the handler sees the new
	 * value when it redraws the row.
	 */
	public void updateItemData(RecordListBean item, int postion) {
		Message msg = Message.obtain();
		mDatas.set(postion, item);
		msg.arg1 = postion;
		han.sendMessage(msg);
	}

	/**
	 * item更新
	 *
	 * @param index
	 */
	private void updateItem(int index) {
		if (mListView != null) {
			// 获取到当前屏幕的第一个可见item位置
			int firstVisiblePosition = mListView.getFirstVisiblePosition();
			// Converts the adapter position to a child index among the visible rows; e.g. with
			// first visible position 5, index 7 maps to child 2.
			View view = mListView.getChildAt(index - firstVisiblePosition);
			// 该项不在屏幕上时无需刷新
			if (view == null) {
				return;
			}
			TextView record_visitor_is_use_tv = (TextView) view.findViewById(R.id.record_visitor_is_use_tv);
			RecordListBean recordListBean = getItem(index);
			TextView record_visitor_invitecode_tv = (TextView) view.findViewById(R.id.record_visitor_invitecode_tv);
			TextView record_visitor_date_tv = (TextView) view.findViewById(R.id.record_visitor_date_tv);

			String inviteCode = recordListBean.getInviteCode();
			String validityEndTime = recordListBean.getValidityEndTime();

			// Null or empty strings keep the text already on screen instead of clearing it.
			if (record_visitor_date_tv != null && !TextUtils.isEmpty(validityEndTime)) {
				record_visitor_date_tv.setText(validityEndTime);
			}
			if (record_visitor_invitecode_tv != null && !TextUtils.isEmpty(inviteCode)) {
				record_visitor_invitecode_tv.setText(inviteCode);
			}
			// The status label is set to the invalid text whatever the record's data status is.
			if (record_visitor_is_use_tv != null) {
				record_visitor_is_use_tv.setTextColor(Color.parseColor("#ffff0000"));
				record_visitor_is_use_tv.setText("已失效");
			}
		}
	}
	
	
}
