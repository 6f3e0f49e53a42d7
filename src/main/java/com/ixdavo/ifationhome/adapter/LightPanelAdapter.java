/*
 * Shows light panels as rows that display each panel's name, reusing rows through a holder filled
 * by ViewUtils. A pairing listener is kept from the constructor.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LightPanelBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class LightPanelAdapter extends CommonAdapter<LightPanelBean> implements View.OnClickListener{

	public interface OnPanelItemPairListener {
		void itemPair(int position);
	}

	private OnPanelItemPairListener onPanelItemPairListener;

	public LightPanelAdapter(Context context, List<LightPanelBean> mDatas,OnPanelItemPairListener onPanelItemPairListener) {
		super(context, mDatas);
		this.onPanelItemPairListener = onPanelItemPairListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.item_adapter_light_panel, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LightPanelBean bean = mDatas.get(position);
		// Logs each bound panel name at error level under the tag "123".
		Log.e("123",bean.getPanelName());
		holder.mLightPanelName.setText(bean.getPanelName());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	class ViewHolder{
		@ViewInject(R.id.item_light_panel_name)
		private TextView mLightPanelName;
		@ViewInject(R.id.item_light_panel_pair_type)
		private TextView mLightPanelType;
		@ViewInject(R.id.item_light_panel_rel)
		public RelativeLayout mPairRel;
	}
}
