/*
 * Lists paired devices; each row shows an icon and either a read-only name or, in edit mode, an
 * editable name with an unpair area. Edited names are kept in mData as one map per row index
 * holding KeyConfig.DEVICE_NAME. Each EditText's TextWatcher updates that map, and getDeviceNames
 * returns it to the caller. getView seeds any empty entry with the bean's own name, and an unpair
 * click notifies the listener and drops that row's entry.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRedCodePairAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
	
	/**
	 * Parallel to mDatas by index; each map's DEVICE_NAME value is the name currently shown in
	 * that row's EditText.
	 */
	private List<Map<String, Object>> mData = new ArrayList<Map<String,Object>>();
	/**
	 * When true, rows show the EditText and unpair area and hide the plain name TextView.
	 */
	private boolean isShowEdit = false;
	private List<String> deviceNames = new ArrayList<String>();
	
	public interface OnRedCodeItemPairListener {
		void itemUnPair(int position);
	}

	private OnRedCodeItemPairListener onPanelItemPairListener;
	private Map<String, String> mIconMap;
	
	public ItemRedCodePairAdapter(Context context, List<AddDeviceBean> mDatas,boolean isShowEdit,OnRedCodeItemPairListener onPanelItemPairListener) {
		super(context, mDatas);
		this.onPanelItemPairListener = onPanelItemPairListener;
		mIconMap = CommonToolUtils.setImageIconMap();
		this.isShowEdit = isShowEdit;
		initDeviceList(mDatas);
		init(mDatas);
	}
	
	/**
	 * Returns the per-row name maps, not the deviceNames list, so callers read the edited names by
	 * index.
	 */
	public List<Map<String, Object>> getDeviceNames() {
		return mData;
	}
	
	/**
	 * Both helpers append to their lists, so entries for the given beans are added after any
	 * existing ones before the list is redrawn.
	 */
	public void updateAdapter(List<AddDeviceBean> mDatas){
		initDeviceList(mDatas);
		init(mDatas);
		notifyDataSetChanged();
	}
	
	/**
	 * An empty name marks an entry that getView has not yet seeded from its bean.
	 */
	private void init(List<AddDeviceBean> mDatas){
		for (int i = 0; i < mDatas.size(); i++) {
			Map<String, Object> m = new HashMap<>();
			m.put(KeyConfig.DEVICE_NAME, "");
			mData.add(m);
		}
	}
	
	private void initDeviceList(List<AddDeviceBean> mDatas){
		for (int i = 0; i < mDatas.size(); i++) {
			deviceNames.add(mDatas.get(i).getDeviceName());
		}
	}
	
	class DeviceNameWatcher implements TextWatcher {
		
		private ViewHolder mHolder;
		public DeviceNameWatcher(ViewHolder holder){
			this.mHolder = holder;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is not stored, so clearing the field leaves the last non-empty name in
			// mData.
			if(null!=s && !"".equals(s.toString())){
				// The tag holds the position last bound in getView, which lets one watcher on a
				// recycled EditText write to the right row.
				int position = (int) mHolder.mDeviceName.getTag();
				mData.get(position).put(KeyConfig.DEVICE_NAME, s.toString());
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.item_red_code_pair, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// One watcher per EditText. It reads the current tag, so it writes to the bound position.
			holder.mDeviceName.addTextChangedListener(new DeviceNameWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddDeviceBean bean = mDatas.get(position);
		// The tag must be set before the setText calls below, because setText fires the watcher,
		// which writes to whatever position the tag holds.
		holder.mDeviceName.setTag(position);
		holder.mDeviceName.clearFocus();
		holder.mDeviceNameTv.setVisibility((isShowEdit)?View.GONE :View.VISIBLE);
		holder.mDeviceName.setVisibility((isShowEdit)?View.VISIBLE :View.GONE);
		holder.mDeviceDelRel.setVisibility((isShowEdit)?View.VISIBLE :View.GONE);
		holder.mDeviceNameTv.setText(bean.getDeviceName());
		// A stored edit takes priority over the bean's name. For example, if the user typed "Lamp
		// 2" for row 3, rebinding row 3 shows "Lamp 2", while an untouched row shows its bean name
		// and stores it.
		if(!TextUtils.isEmpty((String)mData.get(position).get(KeyConfig.DEVICE_NAME))) {
			holder.mDeviceName.setText((String)mData.get(position).get(KeyConfig.DEVICE_NAME));
		}else {
			holder.mDeviceName.setText(bean.getDeviceName());
			mData.get(position).put(KeyConfig.DEVICE_NAME, bean.getDeviceName());
		}
		holder.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mIconMap.get(bean.getImgType())));
		holder.mDeviceDelRel.setTag(R.id.red_code_pair_cancle, position);
		holder.mDeviceDelRel.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_pair_device_right_rel:
			// The listener is told first, then the name map at that index is removed, which shifts
			// later entries down by one.
			int position = (int) v.getTag(R.id.red_code_pair_cancle);
			onPanelItemPairListener.itemUnPair(position);
			mData.remove(position);
			break;
		default:
			break;
		}
		
	}

	class ViewHolder{
		@ViewInject(R.id.item_pair_device_iv)
		private ImageView mDeviceIv;
		@ViewInject(R.id.item_pair_device_name_tv)
		private TextView mDeviceNameTv;
		@ViewInject(R.id.item_pair_device_name)
		private EditText mDeviceName;
		@ViewInject(R.id.item_pair_device_right_rel)
		public RelativeLayout mDeviceDelRel;
	}
	
}
