/*
 * Shows a full-screen popup with a floor list beside a room list and reports the picked floor and
 * room to a listener. Floors are fixed at construction, while initRoomBeans supplies every room
 * and the starting floor. Choosing a floor filters the full room list by floor id into a reused
 * temporary list that backs the room list. Tapping a room passes the current floor and that
 * filtered room on.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdavo.ifationhome.adapter.TextFloorAdapter;
import com.ixdavo.ifationhome.adapter.TextRoomAdapter;
import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopUpWindow
 */
public class RoomSpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView mFloorListView, mRoomListView;

    private List<FloorItemBean> mFloorBeans = new ArrayList<>();
    private List<RoomBean> mRoomBeans = new ArrayList<>();
    /**
     * Holds only the rooms of the current floor; it is cleared and refilled on each filter, so its
     * indexes match the room list rows.
     */
    private List<RoomBean> mRoomBeansTemp = new ArrayList<>();

    private TextFloorAdapter mFloorAdapter;
    private TextRoomAdapter mRoomAdapter;

    /**
     * Index into mFloorBeans of the floor whose rooms are shown; it stays 0 until a floor is
     * matched or tapped.
     */
    private int currentFloorPos = 0;

    private OnSpinnerPopRoomListener mItemSelectListener;

    public RoomSpinerPopWindow(Context context, List<FloorItemBean> floorBeans, OnSpinnerPopRoomListener onSpinnerPopRoomListener) {
        super(context);
        this.mContext = context;
        this.mFloorBeans = floorBeans;
        this.mItemSelectListener = onSpinnerPopRoomListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Translucent black fills the area around the lists, dimming the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        setBackgroundDrawable(dw);

        mFloorListView = (ListView) view.findViewById(R.id.dialog_floor_lv);
        mRoomListView = (ListView) view.findViewById(R.id.dialog_room_lv);

        mFloorListView.setOnItemClickListener(this);
        mRoomListView.setOnItemClickListener(this);

        mFloorAdapter = new TextFloorAdapter(mContext, mFloorBeans);
        // The room adapter starts with an empty list, so no rooms show until initRoomBeans runs.
        mRoomAdapter = new TextRoomAdapter(mContext, mRoomBeans);
        mFloorListView.setAdapter(mFloorAdapter);
        mRoomListView.setAdapter(mRoomAdapter);
    }

    public void initRoomBeans(List<RoomBean> roomBeans, String floorId) {
        this.mRoomBeans = roomBeans;
        // If no floor has this id, currentFloorPos keeps its earlier value, while the rooms are
        // still filtered by the given id. A null floorId throws NullPointerException here.
        for (int i = 0; i < mFloorBeans.size(); i++) {
            if (floorId.equals(mFloorBeans.get(i).getFloorId())) {
                currentFloorPos = i;
                break;
            }
        }
        getRoomsByFloorId(floorId);
    }

    private void getRoomsByFloorId(String floorId) {
        mRoomBeansTemp.clear();
        // For example, with rooms on floors A, B, A and floorId A, the temporary list gets the
        // first and third rooms.
        for (int i = 0; i < mRoomBeans.size(); i++) {
            if (floorId.equals(mRoomBeans.get(i).getFloorId())) {
                mRoomBeansTemp.add(mRoomBeans.get(i));
            }
        }
        // The same list object is handed over on every refresh.
        mRoomAdapter.refreshDate(mRoomBeansTemp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()) {
            case R.id.dialog_floor_lv:
                currentFloorPos = pos;
                mFloorAdapter.setSelectItem(pos);
                // The id comes from the tapped floor, so the room list follows the floor just
                // chosen.
                getRoomsByFloorId(mFloorBeans.get(pos).getFloorId());
                break;
            case R.id.dialog_room_lv:
                // The room index points into the filtered list, not the full one; the floor
                // reported is the last one tapped or whose rooms were last initialised.
                mItemSelectListener.onRoomSelect(mFloorBeans.get(currentFloorPos), mRoomBeansTemp.get(pos));
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to receive the floor and room picked in this popup.
     */
    public interface OnSpinnerPopRoomListener {
        void onRoomSelect(FloorItemBean selectFloor, RoomBean selectRoom);
    }

}
