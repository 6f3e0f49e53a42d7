/*
 * Lists devices as swipeable rows showing a name, a zone and one fixed light-linkage image. Only
 * the holder view revealed by swiping is clickable. Its tag carries the row position, which
 * onClick passes to OnDeviceItemDelListener.deviceDelete.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

//设备控制删除适配器
public class LinkageDeviceListAdpter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
	
	private Map<String, String> mDeviceIconMap;
	private OnDeviceItemDelListener mListener;

	/**
	 * 自定义的开关接口
	 */
	public interface OnDeviceItemDelListener {
		public void deviceDelete(int position);
	}

	public LinkageDeviceListAdpter(Context mContext, List<AddDeviceBean> mDatas,
			Map<String, String> mDeviceIconMap,String deviceType,OnDeviceItemDelListener mListener) {
		super(mContext, mDatas);
		this.mListener = mListener;
		this.mDeviceIconMap = mDeviceIconMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every recycled view to be an ExpandLayoutView created by this method.
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHolder viewHole;
		if (slideView == null) {
			View itemView = mInflater
					.inflate(R.layout.item_panel_manage_list, null);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			viewHole = new ViewHolder(slideView);
			slideView.setTag(viewHole);
		} else {
			viewHole = (ViewHolder) slideView.getTag();
		}
		slideView.shrink();// 初始状态关闭菜单，否则默认状态打开的
		viewHole.mDeviceName.setText(mDatas.get(position).getDeviceName());
		viewHole.mZoneName.setText(mDatas.get(position).getZoneName());
		// Every row uses this same asset path, whatever its device type.
		viewHole.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, "image/device/device_light_linkage.png"));
		viewHole.deleteHolder.setOnClickListener(this);
		// The tag is reset on each call because a recycled row may now stand for a different
		// position.
		viewHole.deleteHolder.setTag(R.id.device_delete_click, position);
		return slideView;
	}

	class ViewHolder {
		public ViewGroup deleteHolder;
		private TextView mDeviceName;
		private TextView mZoneName;
		private ImageView mDeviceIv;
		
		ViewHolder(View view) {
			mDeviceName = (TextView) view.findViewById(R.id.item_device_name);
			mZoneName = (TextView) view.findViewById(R.id.item_device_room);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			mDeviceIv = (ImageView) view.findViewById(R.id.item_device_iv2);
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.holder:
				// Reads back the position that getView stored on this holder.
				int positionDel = (Integer) v.getTag(R.id.device_delete_click);
				mListener.deviceDelete(positionDel);
				break;
		}
	}
}
