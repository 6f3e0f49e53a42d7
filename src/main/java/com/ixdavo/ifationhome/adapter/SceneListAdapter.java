/*
 * Lists scenes as swipeable rows, each with a name, description and icon, and either an on/off
 * switch or an edit icon depending on edit mode. setIsEdit flips that mode and rebinds every
 * visible row. The switch reports itemSwitch through a per-row anonymous listener, and the edit
 * icon reports itemEdit through onClick with a tagged position. The delete views report itemDel
 * from onTouch on finger-up. mStatus is an index-keyed map, filled with false in the constructor
 * and overwritten by setStatus.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListAdapter extends CommonAdapter<SceneBean> implements View.OnTouchListener, View.OnClickListener {
    /**
     * When true, rows show the edit icon and hide the switch; when false, the other way round.
     */
    private boolean isEdit = false;

    private OnEditItemListener onEditItemListener;
    /**
     * Keyed by list index. setStatus only puts entries for indexes 0 to size-1, so keys left from
     * a longer earlier list stay.
     */
    private Map<Integer, Boolean> mStatus = new HashMap<>();

    private Map<String, String> mSceneIconList = null;

    public SceneListAdapter(Context context, List<SceneBean> mDatas, OnEditItemListener onEditItemListener) {
        super(context, mDatas);
        this.onEditItemListener = onEditItemListener;
        mSceneIconList = CommonToolUtils.setSceneIconMap(context);
        initStatus(mDatas);
    }

    /**
     * 设置编辑模式或非编辑模式
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Redraws the visible rows so they pick up the new switch or edit-icon visibility.
        notifyDataSetChanged();
    }

    public void setStatus(List<SceneBean> mDatas) {
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, mDatas.get(j).isDeviceStatus());

        }
    }

    private void initStatus(List<SceneBean> mDatas) {
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, false);

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View view = mInflater.inflate(R.layout.item_list_scene, parent, false);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(view);

            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        slideView.shrink();

        SceneBean mBean = mDatas.get(position);

        holder.mSceneName.setText(mBean.getSceneName());
        holder.mSceneDesc.setText(mBean.getDescription());

        // The image type is used as a string key into the scene icon map, so type 2 looks up "2".
        holder.mSceneIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mSceneIconList.get(mBean.getImgType() + "")));

        int cusWhiteRes = R.drawable.icon_on_n;
        int cusBlackRes = R.drawable.icon_off_normal;

        // The arguments map disabled and unchecked to icon_on_n and checked to icon_off_normal, so
        // the switch shows icon_off_normal while pressed, focused or checked, and icon_on_n
        // otherwise.
        Drawable drawable = createDrawableSelector(mContext, cusWhiteRes, cusBlackRes, cusWhiteRes);
        holder.mSwitch.setBackground(drawable);
        // A new listener is made on each bind and captures the final position, so each recycled
        // row reports its current index.
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditItemListener.itemSwitch(position);
            }
        });

        holder.mEditIcon.setTag(R.id.linkage_edit_click, position);
        holder.mEditIcon.setOnClickListener(this);

        if (isEdit) {
            holder.mEditIcon.setVisibility(View.VISIBLE);
            holder.mSwitch.setVisibility(View.GONE);
        } else {
            holder.mEditIcon.setVisibility(View.GONE);
            holder.mSwitch.setVisibility(View.VISIBLE);
        }
        // Delete uses touch rather than click listeners, and both the holder and its text carry
        // the position under scene_del.
        holder.deleteHolder.setOnTouchListener(this);
        holder.deleteTv.setOnTouchListener(this);

        holder.deleteHolder.setTag(R.id.scene_del, position);
        holder.deleteTv.setTag(R.id.scene_del, position);

        return slideView;
    }

    /**
     * 创建指定的drawable
     *
     * @param disabledDraw   enabled == false时的drawable
     * @param checkedDraw    checked、pressed、focused时的drawable
     * @param unCheckedDraw  其他状态时的drawable
     * @return StateListDrawable
     */
    private StateListDrawable createDrawableSelector(Context context, int disabledDraw, int checkedDraw, int unCheckedDraw) {
        Drawable checked = context.getResources().getDrawable(checkedDraw);
        Drawable unchecked = context.getResources().getDrawable(unCheckedDraw);
        Drawable disabled = context.getResources().getDrawable(disabledDraw);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the disabled state is checked
        // before the others, and the empty set is the fallback that must come last.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, checked);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, checked);

        stateListDrawable.addState(new int[]{}, unchecked);

        return stateListDrawable;
    }

    class ViewHolder {
        private TextView mSceneName;
        private ImageView mSwitch;
        public RelativeLayout mSceneRel;
        private TextView mSceneDesc;
        public ViewGroup deleteHolder;
        private TextView deleteTv;
        private ImageView mEditIcon;
        private ImageView mSceneIcon;

        ViewHolder(View view) {
            mSceneName = (TextView) view.findViewById(R.id.item_scene_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            deleteTv = (TextView) view.findViewById(R.id.delete);
            mSceneDesc = (TextView) view.findViewById(R.id.item_scene_desc);
            mSceneRel = (RelativeLayout) view.findViewById(R.id.item_scene__rel);
            mSwitch = (ImageView) view.findViewById(R.id.scene_list_switch);
            mEditIcon = (ImageView) view.findViewById(R.id.scene_list_edit_icon);
            mSceneIcon = (ImageView) view.findViewById(R.id.item_scene_icon);

        }
    }

    @Override
    public void onClick(View view) {
        int position = 0;
        switch (view.getId()) {
            case R.id.scene_list_edit_icon:
                position = (int) view.getTag(R.id.linkage_edit_click);
                onEditItemListener.itemEdit(position);
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int positionDel = 0;
                // Every ACTION_UP on either delete view calls itemDel once. Returning false leaves
                // the event unconsumed, so the view's own touch handling still runs.
                positionDel = (int) v.getTag(R.id.scene_del);
                onEditItemListener.itemDel(positionDel);
                break;

        }
        return false;
    }

    /**
     * 列表item点击事件接口
     */
    public interface OnEditItemListener {
        void itemEdit(int position);

        void itemSwitch(int position);

        void itemDel(int position);
    }
}
