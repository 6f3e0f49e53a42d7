/*
 * Shows a popup list of four fixed panel categories and reports the chosen category's panel type
 * to a listener. init fills mPanelBeans and then hands that same list to the TextPanelAdapter, so
 * the adapter's rows and the positions in onItemClick point to the same entries. Clicking a row
 * marks it selected in the adapter and passes on the bean's getPanelType(); the popup itself stays
 * open.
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

import com.ixdavo.ifationhome.adapter.TextPanelAdapter;
import com.ixdavo.ifationhome.bean.http.PanelsBean;
import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板Spiner
 */
public class PanelsSpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private OnSpinnerPopPanelsListener mItemSelectListener;
    private List<PanelsBean> mPanelBeans = new ArrayList<>();
    private TextPanelAdapter mPanelAdapter;

    private List<RoomBean> mRoomBeansTemp = new ArrayList<>();

    private ListView mPanelListView;

    public PanelsSpinerPopWindow(Context context, OnSpinnerPopPanelsListener itemSelectListener) {
        super(context);
        mContext = context;
        mItemSelectListener = itemSelectListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_panels_manage, null);
        setContentView(view);
        // Wraps to its content width but fills the full height, with the color drawable behind it.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        setBackgroundDrawable(dw);

        // Must run before the adapter is built, because the adapter is given mPanelBeans.
        initPanelsData();
        mPanelListView = (ListView) view.findViewById(R.id.dialog_panels_lv);
        mPanelListView.setOnItemClickListener(this);
        mPanelAdapter = new TextPanelAdapter(mContext, mPanelBeans);
        mPanelListView.setAdapter(mPanelAdapter);
    }

    private void initPanelsData() {
        mPanelBeans.add(new PanelsBean("1", "全部"));
        mPanelBeans.add(new PanelsBean("2", "灯面板"));
        mPanelBeans.add(new PanelsBean("3", "窗帘面板"));
        mPanelBeans.add(new PanelsBean("4", "场景面板"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()) {
            case R.id.dialog_panels_lv:
                mPanelAdapter.setSelectItem(pos);
                // pos is the row index, so tapping the third row passes the type of the third bean
                // added in initPanelsData.
                mItemSelectListener.onPanelSelect(mPanelBeans.get(pos).getPanelType());
                break;
        }
    }

    public interface OnSpinnerPopPanelsListener {
        void onPanelSelect(String panelType);
    }
}
