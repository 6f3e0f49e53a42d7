/*
 * Serves one page of scene tiles for a paged grid. curIndex is the page and pageSize is how many
 * tiles fit on it, so grid position p maps to mDatas index curIndex*pageSize + p. Each tile shows
 * the scene name and an icon from a map keyed by imgType, wrapped in a tinted selector.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class HomePageScenesAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    //数据源
    private List<SceneBean> mDatas;

    //当前页面
    private int curIndex;
    //每页显示的最大的数量(每一页GridView中Item的个数)
    private int pageSize;

    /**
     * Maps the scene imgType, as a string, to its white icon. It is built once per adapter by
     * CommonToolUtils.setSceneDrawableMap.
     */
    private Map<String, Drawable> mSceneWhiteIconList;

    private Context mContext;

    public HomePageScenesAdapter(Context context, List<SceneBean> list, int curIndex,
                                 int pageSize) {
        inflater = LayoutInflater.from(context);
        this.mDatas = list;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.mContext = context;
        mSceneWhiteIconList = CommonToolUtils.setSceneDrawableMap(context);
    }

    /**
     * Full pages return pageSize, and the last page returns what is left. With 10 scenes and
     * pageSize 8, page 0 returns 8 because 10 > 8, and page 1 returns 10 - 8 = 2 because 10 > 16
     * is false.
     */
    @Override
    public int getCount() {
        // 如果每页项目对总数有剩余，则最后一页的项目数为剩余项目数
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize
                : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Same offset as getView: page 1 with pageSize 8 and position 0 gives mDatas index 8.
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_page_viewpager, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mSceneName = (TextView) convertView.findViewById(R.id.item_scene_name);
            viewHolder.mSceneIcon= (ImageView) convertView.findViewById(R.id.item_scene_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 真实的位置position应该是传过来的页面位置*每页项目数再+简单adapter传过来的位置
        // position实际上是GridView中item的位置，找到数据源里item的位置，数据源里从0开始算
        int pos = position + curIndex * pageSize;
        // If pos is past the list end, the row is left as inflated or recycled and nothing is read
        // from mDatas.
        if (mDatas.size()>pos){
            viewHolder.mSceneName.setText(mDatas.get(pos).getSceneName());
            // imgType is turned into a string to match the map's keys. A missing key gives a null
            // icon to createDrawableSelector.
            Drawable whiteIcon = mSceneWhiteIconList.get(mDatas.get(pos).getImgType()+"");
            Drawable drawable = createDrawableSelector(mContext, whiteIcon);
            viewHolder.mSceneIcon.setImageDrawable(drawable);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView mSceneName;
        public ImageView mSceneIcon;
    }

    /**
     * 给图片设置颜色选择器
     *
     * @param context      上下文对象
     * @param disabledDraw 不可用图片
     * @return Drawable 返回改变颜色后的Drawable对象
     */
    private Drawable createDrawableSelector(Context context, Drawable disabledDraw) {
        // Builds a selector that tints the icon image_tint_color while pressed and white
        // otherwise. Both states use the same drawable, so only the tint changes.
        Drawable drawable = disabledDraw;

        // 颜色选择器
        int[] colors = new int[]{ContextCompat.getColor(context
                        , R.color.image_tint_color),
                ContextCompat.getColor(context, R.color.white)};

        int[][] states = new int[2][];
        // pressed
        states[0] = new int[]{android.R.attr.state_pressed};
        // default
        states[1] = new int[]{};

        ColorStateList colorList = new ColorStateList(states, colors);

        // 状态列表
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states[0], drawable);
        stateListDrawable.addState(states[1], drawable);

        Drawable.ConstantState state = stateListDrawable.getConstantState();
        // Takes a new drawable from the constant state, then wraps and mutates it. The tint then
        // stays on this copy and does not spread to the shared icon held in mSceneWhiteIconList.
        drawable = DrawableCompat.wrap(null != state ? state.newDrawable() : stateListDrawable).mutate();
        DrawableCompat.setTintList(drawable, colorList);

        return drawable;
    }
}
