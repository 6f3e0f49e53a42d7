/*
 * Shows rooms as swipeable rows, each an item_room view wrapped in an ExpandLayoutView, with the
 * room's zone name as its text. The delete area stores its position in a keyed tag. This adapter's
 * onClick reads that position back and passes it to OnRoomItemDelListener.roomDelete.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;

public class LampAdapter extends CommonAdapter<RoomBean> implements View.OnClickListener{

	public interface OnRoomItemDelListener{
		void roomDelete(int position);
	}
	
	private OnRoomItemDelListener onRoomItemDelListener;
	
	public LampAdapter(Context context, List<RoomBean> list,OnRoomItemDelListener onRoomItemDelListener) {
		super(context, list);
		this.onRoomItemDelListener = onRoomItemDelListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHole viewHole;
		if (slideView == null) {
			// Inflated with no parent because the view is placed inside the ExpandLayoutView
			// rather than directly in the list.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_room,null);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			viewHole = new ViewHole(slideView);
			slideView.setTag(viewHole);
		} else {
			viewHole = (ViewHole) slideView.getTag();
		}
		slideView.shrink();
		viewHole.mRoomName.setText(mDatas.get(position).getZoneName());
		viewHole.deleteHolder.setOnClickListener(this);
		// The position is stored under the subaccount_list key, which onClick must use to read it
		// back.
		viewHole.deleteHolder.setTag(R.id.subaccount_list,position);
		return slideView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.holder:
			int positionDel = (int) v.getTag(R.id.subaccount_list);
			onRoomItemDelListener.roomDelete(positionDel);
			break;
		default:
			break;
		}
	}

	/**
	 * Finds the room name, delete area and icon inside the wrapper once for each new row.
	 */
	class ViewHole {
		public TextView mRoomName;
		public ViewGroup deleteHolder;
		private ImageView mRoomIv;
		
		ViewHole(View view) {
			mRoomName = (TextView) view.findViewById(R.id.item_room_name);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			mRoomIv = (ImageView) view.findViewById(R.id.item_room_iv);
		}
	}

}
