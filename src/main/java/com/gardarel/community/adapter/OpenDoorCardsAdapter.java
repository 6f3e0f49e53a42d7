/*
 * Card list adapter: each row shows a card's number and its expiry date, formatted as
 * year-month-day.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.CardBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的开门卡列表：卡号、有效期
 */
public class OpenDoorCardsAdapter extends CommonAdapter<CardBean> {

	public OpenDoorCardsAdapter(Context context, List<CardBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row; the two text views are looked up again on
		// every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_open_door_card, parent, false);
		}
		// getExpirationTime is passed to Date(long), so it must be in milliseconds since the
		// epoch; each row builds a new SimpleDateFormat, which uses the device's default time
		// zone.
		CardBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.item_card_no_tv)).setText("卡号:" + bean.getCardNo());
		((TextView) convertView.findViewById(R.id.item_card_time_tv)).setText("有效期:"
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.getExpirationTime())));
		return convertView;
	}
}
