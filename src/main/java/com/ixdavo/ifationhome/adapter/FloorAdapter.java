/*
 * Lists floors by name in slide-to-delete rows. The room row layout is reused with its image
 * hidden. The delete area's click reports the row position to OnFloorItemDelListener.floorDelete.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;

public class FloorAdapter extends CommonAdapter<FloorItemBean> implements View.OnClickListener {
    private OnFloorItemDelListener onFloorItemDelListener;

    public FloorAdapter(Context context, List<FloorItemBean> list, OnFloorItemDelListener onFloorItemDelListener) {
        super(context, list);
        this.onFloorItemDelListener = onFloorItemDelListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHole viewHole;
        // A recycled row is an ExpandLayoutView wrapping item_room. A new one is built and tagged
        // with its holder only when convertView is null.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_room, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHole(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHole) slideView.getTag();
        }
        // Collapses a reused row, so the delete area opened on a previous item is not shown on
        // this one.
        slideView.shrink();
        viewHole.mFloorName.setText(mDatas.get(position).getFloorName());
        viewHole.mFloorName.setTextSize(16);
        // This adapter is the click listener. The row position is stored under the subaccount_list
        // tag key, and onClick reads that same key.
        viewHole.deleteHolder.setOnClickListener(this);
        viewHole.deleteHolder.setTag(R.id.subaccount_list, position);
        // item_room has a room image that floors do not use, so it is hidden on every bind.
        viewHole.mFloorIv.setVisibility(View.GONE);

        return slideView;
    }

    /**
     * Only clicks on the holder view do anything; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder:
                int positionDel = (int) v.getTag(R.id.subaccount_list);
                onFloorItemDelListener.floorDelete(positionDel);
                break;
        }
    }

    public interface OnFloorItemDelListener {
        void floorDelete(int position);
    }

    class ViewHole {
        public TextView mFloorName;
        public ViewGroup deleteHolder;
        private ImageView mFloorIv;

        ViewHole(View view) {
            mFloorName = (TextView) view.findViewById(R.id.item_room_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mFloorIv = (ImageView) view.findViewById(R.id.item_room_iv);
        }
    }

}
