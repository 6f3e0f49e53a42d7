/*
 * List adapter over strings that inflates item_property_manger for each row and recycles rows
 * through the tag. It never reads the string at a position, and ViewHolder has no fields, so every
 * row shows only what the layout itself contains.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.gardarel.community.R;

import java.util.List;

public class PropertyMangerAdpter extends CommonAdapter<String> {
    public PropertyMangerAdpter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_property_manger,viewGroup,false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        return convertView;
    }

    class ViewHolder {


    }
}
