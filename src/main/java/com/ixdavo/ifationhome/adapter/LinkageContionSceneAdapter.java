/*
 * Shows selectable scenes as rows with a name, description, icon and check image. getView draws
 * the check state from each scene's isCk flag and tags the check image with its position. onClick
 * hands that position to the OnEditItemCheckedListener. The adapter itself never changes isCk, so
 * a new state appears only after the listener updates the bean and the list redraws.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkageContionSceneAdapter extends CommonAdapter<SceneBean> implements View.OnClickListener {
	private OnEditItemCheckedListener onEditItemListener;// 点击开关监听
	private boolean isEdit = false;
	private List<SceneBean> mScenwDatas = new ArrayList<SceneBean>();
	private String selectId;
	private Map<String, String> mSceneIconList;

	/**
	 * 自定义的开关接口
	 */
	public interface OnEditItemCheckedListener {
		void itemChecked(int position);
	}

	public LinkageContionSceneAdapter(Context mContext, List<SceneBean> mDatas,String selectId, OnEditItemCheckedListener onEditItemListener) {
		super(mContext, mDatas);
		this.onEditItemListener = onEditItemListener;
		this.selectId=selectId;
		// getView reads scenes through this reference to the list passed in, so later changes to
		// that list show up on the next redraw.
		mScenwDatas = mDatas;
		mSceneIconList = CommonToolUtils.setSceneIconMap(mContext);
	}

	/**
	 * Only stores the id; getView draws selection from each scene's isCk, not from this value.
	 */
	public void setRelationId(String relationId){
		selectId=relationId;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_linkage_scene_condition, parent, false);
			holder = new ViewHolder();
			// xUtils fills the @ViewInject fields of the holder from the inflated row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SceneBean mBean = mScenwDatas.get(position);
		holder.mSceneName.setText(mBean.getSceneName());
		holder.mSceneDesc.setText(mBean.getDescription());
		if (mBean.isCk()) {
			holder.mSceneCk.setImageResource(R.drawable.switch_select);
		} else {
			holder.mSceneCk.setImageResource(R.drawable.switch_normal);
		}
		// The icon key is the scene number as a string, so scene 7 looks up "7".
		holder.mSceneIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mSceneIconList.get(""+mBean.getSceneNum())));
		// The position is stored on the check image itself because onClick has no other way to
		// know which row was clicked.
		holder.mSceneCk.setTag(R.id.linkage_condition_scene_ck, position);
		holder.mSceneCk.setOnClickListener(this);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_scene_condition_name)
		private TextView mSceneName;
		@ViewInject(R.id.item_scene_condition_desc)
		public TextView mSceneDesc;
		@ViewInject(R.id.item_scene_condition_ck)
		private ImageView mSceneCk;
		@ViewInject(R.id.item_scene_condition_icon)
		private ImageView mSceneIcon;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_scene_condition_ck:
			// Reads back the position set in getView for this row.
			int position = (Integer) v.getTag(R.id.linkage_condition_scene_ck);
			onEditItemListener.itemChecked(position);
			break;
		}
	}
}
