/*
 * Edits a lock through a screen with a name field and a horizontal strip of icons loaded from an
 * asset JSON file. The icon adapter is built only after the list's first layout pass, because the
 * adapter is given the list's measured height. Tapping an icon makes it the single selected entry
 * and refreshes the adapter. The back and save buttons in the title bar both simply finish the
 * activity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.AddIconSelectAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.IconBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.List;

public class EditLockActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightTv;
    @ViewInject(R.id.add_zone_name_edt)
    private EditText mZoneName;
    @ViewInject(R.id.room_icon_lv)
    private HorizontalListView mIconLv;
    private AddIconSelectAdapter mIconAdapter;
    private List<IconBean> mIconBeans;
    private Resources mRes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_lock;
    }

    @Override
    protected void initParams() {
        mBack.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRes = getResources();
        mTitle.setText(mRes.getString(R.string.edit_lock));
        mRightTv.setText(mRes.getString(com.ixdavo.lib_sdk.R.string.ez_save));
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/roomIconData.txt");
        // This list backs the adapter, and initRoomIconSelect changes it in place.
        mIconBeans = JSON.parseArray(dataJson, IconBean.class);
        ViewTreeObserver vto2 = mIconLv.getViewTreeObserver();
        // The list's height is 0 until it is laid out, so the adapter is created in the first
        // global layout callback. The listener removes itself so that later layouts do not rebuild
        // the adapter.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mIconLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mIconLv.getHeight();
                mIconAdapter = new AddIconSelectAdapter(mContext, mIconBeans);
                mIconAdapter.getListViewSize(height);
                mIconLv.setAdapter(mIconAdapter);
            }
        });
    }


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnItemClick(R.id.room_icon_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        initRoomIconSelect(postion);
    }

    /**
     * 图标选中状态初始化
     */
    private void initRoomIconSelect(int position) {
        // Exactly one entry ends up with isSelect 1. For example, tapping position 2 in a
        // five-item list sets item 2 to 1 and items 0, 1, 3 and 4 to 0.
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (i == position) {
                mIconBeans.get(position).setIsSelect(1);
            } else {
                mIconBeans.get(i).setIsSelect(0);
            }
        }
        mIconAdapter.refreshDate(mIconBeans);
    }

    @Override
    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        // Save does the same as back and only closes the screen.
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                finish();
                break;
            default:
                break;
        }

    }
}
