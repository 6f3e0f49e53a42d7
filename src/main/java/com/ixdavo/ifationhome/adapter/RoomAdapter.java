/*
 * Lists rooms as swipeable rows, each showing a name and an icon, with a delete holder that
 * reports the row's position. Each row's layout is wrapped in an ExpandLayoutView and reused
 * through the ViewHole tag. The icon is chosen through a map from image type to asset name, built
 * once in the constructor. onClick reads the position back from the tag and calls roomDelete.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class RoomAdapter extends  CommonAdapter<ZoneItemBean> implements View.OnClickListener{
    private OnRoomItemDelListener onRoomItemDelListener;

    /**
     * Maps an image type, as a string, to the asset name passed to SourceFomeAssets.
     */
    private Map<String, String> mIconMap = null;

    public RoomAdapter(Context context, List<ZoneItemBean> list, OnRoomItemDelListener onRoomItemDelListener) {
        super(context,list);
        this.onRoomItemDelListener = onRoomItemDelListener;
        mIconMap = CommonToolUtils.setRoomIconMap(context);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandLayoutView slideView = (ExpandLayoutView)convertView;
        ViewHole viewHole;
        if(slideView == null){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_room,null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);

            viewHole = new ViewHole(slideView);
            slideView.setTag(viewHole);
        }else{
            viewHole = (ViewHole) slideView.getTag();
        }
        // shrink runs on each bind, whether the wrapper is new or recycled.
        slideView.shrink();
        viewHole.mRoomName.setText(mDatas.get(position).getZoneName());
        viewHole.deleteHolder.setOnClickListener(this);
        // The tag key subaccount_list is used here for room positions, and onClick must read the
        // same key.
        viewHole.deleteHolder.setTag(R.id.subaccount_list,position);

        // The integer image type is turned into a string key, so type 3 looks up "3". A type with
        // no entry makes get return null, and that null is what getAssetsImag receives.
        viewHole.mRoomIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mIconMap.get(mDatas.get(position).getImgType()+"")));
        return slideView;
    }




    @Override
    public void onClick(View v) {
        int positionDel = 0;
        switch (v.getId()){
            case R.id.holder:
                // Only the delete holder is registered with this listener, so only its id is
                // handled.
                positionDel = (int) v.getTag(R.id.subaccount_list);
                onRoomItemDelListener.roomDelete(positionDel);
                break;

        }
    }


    class ViewHole {
        public TextView mRoomName;
        public ViewGroup deleteHolder;

        private ImageView mRoomIv;
        ViewHole(View view) {
            mRoomName= (TextView) view.findViewById(R.id.item_room_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);

            mRoomIv = (ImageView)view.findViewById(R.id.item_room_iv);

        }
    }
    /**
     * The caller receives the row index and is expected to remove the room itself.
     */
    public interface OnRoomItemDelListener {
        void roomDelete(int position);
    }

}
