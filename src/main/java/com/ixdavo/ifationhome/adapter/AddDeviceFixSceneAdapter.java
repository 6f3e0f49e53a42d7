/*
 * Shows each SceneBean's name in a row inflated from one layout, reusing recycled rows through a
 * holder kept in the view's tag. The constructor stores an OnFixSceneSwitchListener that takes a
 * row position.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class AddDeviceFixSceneAdapter extends CommonAdapter<SceneBean>{
	
	private OnFixSceneSwitchListener onSceneSwitchListener;
	
	class ViewHole{
		@ViewInject(R.id.fix_scene_desc)
		private TextView mSceneName;
		
		@ViewInject(R.id.fix_scene_switch)
		private TextView mSwitch;
	}

	public AddDeviceFixSceneAdapter(Context context, List<SceneBean> list,OnFixSceneSwitchListener onSceneSwitchListener) {
		super(context, list);
		this.onSceneSwitchListener = onSceneSwitchListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_add_device_fix_scene_item, parent, false);
			ViewHole holder = new ViewHole();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}
		// New rows and recycled rows both reach this read, so a newly inflated row must get its
		// tag above first.
		final ViewHole holder = (ViewHole)convertView.getTag();
		holder.mSceneName.setText(mDatas.get(position).getSceneName());
		return convertView;
	}
	
	/**
	 * Receives the position of the row whose switch was used.
	 */
	public interface OnFixSceneSwitchListener{
		void itemSwitch(int position);
	}

}
