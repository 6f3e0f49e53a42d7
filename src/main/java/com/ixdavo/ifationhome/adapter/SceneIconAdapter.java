/*
 * Shows a grid or list of scene icons, each with its name and a selection marker. Holder fields
 * are injected by xUtils from their @ViewInject ids. Tapping the icon image passes the row
 * position, stored as a tag, to OnImgClickListener.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 场景图标适配器
 */
public class SceneIconAdapter extends CommonAdapter<SceneBean> implements View.OnClickListener {

    /**
     * Set in the constructor and used to load icon bitmaps from assets.
     */
    private Context mContext;
    private List<SceneBean> mList;
    private OnImgClickListener onImgClickListener;

    public SceneIconAdapter(Context mContext, List<SceneBean> mList, OnImgClickListener onImgClickListener) {
        super(mContext,mList);
        this.mContext = mContext;
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_scene_icon, parent,false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        SceneBean mBean = mDatas.get(position);
        holder.mSceneName.setText(mBean.getSceneName());

        holder.mSceneIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mBean.getSceneIcon()));

        // The selection marker is visible only when the scene's icon flag is exactly 1, so 0 or
        // any other value hides it.
        holder.mSelectIv.setVisibility(mBean.getIsSceneIconFlag() == 1?View.VISIBLE:View.GONE);

        // The position is stored under scene_add_icon, the key onClick reads for this view id.
        holder.mSceneIv.setTag(R.id.scene_add_icon,position);
        holder.mSceneIv.setOnClickListener(this);

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.item_scene_iv)
        private ImageView mSceneIv;
        @ViewInject(R.id.item_scene_name)
        private TextView mSceneName;
        @ViewInject(R.id.item_scene_select_iv)
        private ImageView mSelectIv;

    }


    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.item_scene_iv:
                // Only taps on the icon image are forwarded; other ids fall through without a
                // callback.
                position = (int) v.getTag(R.id.scene_add_icon);
                onImgClickListener.imgClick(position);
                break;
        }
    }

    /**
     * 列表点击事件
     */
    public interface OnImgClickListener {
        void imgClick(int position);
    }
}
