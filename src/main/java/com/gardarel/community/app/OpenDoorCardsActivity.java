/*
 * Shows the door cards passed in by the caller as a list, with an add-card footer that opens the
 * scan screen in add mode. initView inflates the footer and finds its click area and divider.
 * initParams then reads the card list from the intent, builds the adapter and attaches the footer,
 * so initView has to run first or the footer fields are still null. The bottom divider in the
 * footer is shown only when the list is empty, and the card-number callback does nothing.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.OpenDoorCardsAdapter;
import com.gardarel.community.model.CardBean;
import com.gardarel.community.module.opendoor.IGetCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *门卡页面
 */
public class OpenDoorCardsActivity extends BaseActivity implements IGetCardView {

	/**
	 *返回按钮
	  *顶部标题
	  */
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.open_door_cards_lv)
    private ListView mCardsLv;

    /**
     * Built in initParams around the card list read from the intent.
     */
    private OpenDoorCardsAdapter mAdapter;


	/**
	 * 添加卡片 框架
	 */
    private View mFooterView;

	/**
	 * 列表底部添加卡片的点击区域
	 */
    private RelativeLayout mFooterRel;

	/**
	 *门卡列表底部分割线
	 */
    private View mBottomDivider;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_cards;
    }

    @Override
    protected void initParams() {

		//声明一个卡片表格beans
        List<CardBean> doorBeans =new ArrayList<CardBean>();

        //接收数据
        Intent mIntent = getIntent();
        // Without an intent or without the data_beans_intent bundle, doorBeans stays the empty
        // list created above, so the adapter gets zero cards and the divider is made visible.
        if(mIntent != null){
            Bundle mBundle = mIntent.getBundleExtra("data_beans_intent");
            if(null != mBundle){
                doorBeans = (List<CardBean>) mBundle.get("card_list");
            }
        }
        Log.e("doorBeans",doorBeans.toString());
        //门卡适配器
        mAdapter = new OpenDoorCardsAdapter(this.mContext, doorBeans);

		//为门卡列表设置适配器
        mCardsLv.setAdapter(mAdapter);

		//将底部添加卡片的框架添加到列表底部
        mCardsLv.addFooterView(mFooterView);

		//如果门卡的数量为0
        if(doorBeans.size() ==0) {

			//显示底部分割线
			mBottomDivider.setVisibility(View.VISIBLE);
        }else {

			//隐藏底部分割线
            mBottomDivider.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("门卡");

        // Inflated with no parent; initParams adds it to the list as a footer after the adapter is
        // set.
        mFooterView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_open_door_cards_bottom, null);
        mFooterRel = (RelativeLayout) mFooterView.findViewById(R.id.add_card_rel);

        mBottomDivider = (View) mFooterView.findViewById(R.id.bottom_divider);
        setFooterClick();

    }

    private void setFooterClick() {

		//点击添加卡片时跳转到扫码页面
        mFooterRel.setOnClickListener(new View.OnClickListener() {

			//当点击时
            @Override
            public void onClick(View v) {
                // The cardDoor extra set to addCard separates this scan from the openDoor value
                // that OpenDoorMenuActivity sends to the same scan screen.
                Intent mIntent = new Intent();
                mIntent.putExtra("cardDoor","addCard");
                mIntent.setClass(mContext,OpenDoorScanActivity.class);
                startActivityWithIntent(mIntent);
            }
        });
    }

    @OnClick({
            R.id.action_back
    })
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    /**
     * Required by IGetCardView; nothing on this screen calls a presenter, and the body is empty.
     */
    @Override
    public void getCardNoResult(Map<String, Object> datas) {
        
    }
}
