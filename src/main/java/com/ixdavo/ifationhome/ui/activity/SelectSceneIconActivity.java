/*
 * Lets the user pick a scene cover icon from a grid built from the asset file
 * json/sceneIconData.txt. The icon list is parsed into SceneBean entries, and the entry whose
 * index equals the incoming scene's imgType is marked as selected. Each grid tap re-marks the
 * selection through initIconSelect. Saving returns the currently marked list entry, not the bean
 * that was passed in, under SCENE_ITEM with RESULT_CODE_2000.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.SceneIconAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.List;

/**
 * Description: 情景模式编辑 -- 编辑封面
 */
public class SelectSceneIconActivity extends BaseActivity implements SceneIconAdapter.OnImgClickListener {
    @ViewInject(R.id.title_view)
    private RelativeLayout mTitleV;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBack;

    @ViewInject(R.id.action_right)
    private TextView mRightTv;

    @ViewInject(R.id.scene_gv)
    private GridView mSceneGv;

    /**
     * Icon entries loaded from assets; their isSceneIconFlag values drive which cell the adapter
     * shows as selected.
     */
    private List<SceneBean> mSceneBeans;

    /**
     * Current choice; replaced by the selected list entry on every call to initIconSelect.
     */
    private SceneBean mSceneBean = new SceneBean();

    private SceneIconAdapter sceneIconAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sense_select;
    }

    @Override
    protected void initParams() {
        // The adapter is built before initData loads the list, and it receives the entries later
        // through refreshDate in initIconSelect.
        initAdapter();
        initData();
    }

    private void initData() {
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/sceneIconData.txt");
        mSceneBeans= JSON.parseArray(dataJson, SceneBean.class);
        Log.e("json---",mSceneBeans.toString());
        initSceneDetail();
    }

    private void initSceneDetail() {
        Intent mIntent=getIntent();
        // Fallback index used when the activity is started without extras.
        int currentSelectPos=11;
        if (mIntent!=null){
            Bundle mBundle=mIntent.getExtras();
            if (mBundle!=null){
                mSceneBean=(SceneBean)mBundle.getSerializable(KeyConfig.SCENE_ITEM);
                // The incoming imgType is used directly as a list index, so it must lie within the
                // loaded icon list.
                currentSelectPos=mSceneBean.getImgType();
            }
        }

        initIconSelect(currentSelectPos);

    }

    private void initAdapter() {
        sceneIconAdapter=new SceneIconAdapter(mContext,mSceneBeans,this);
        mSceneGv.setAdapter(sceneIconAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getString(com.ixdavo.lib_sdk.R.string.activity_scene_add_bg));
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.edit_save);

    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back,R.id.action_right_img,R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                Bundle bundle=new Bundle();
                bundle.putSerializable(KeyConfig.SCENE_ITEM,mSceneBean);
                Intent mIntent=new Intent();
                mIntent.putExtras(bundle);
                setResult(KeyConfig.RESULT_CODE_2000,mIntent);
                finish();
                break;
        }
    }

    @Override
    public void imgClick(int position) {
        // Grid taps go through the same selection path as the initial load.
        initIconSelect(position);
    }

    private void initIconSelect(int position){
        // Exactly one entry ends with flag 1: for position 2 in a list of five, the flags become
        // 0,0,1,0,0.
        for (int i=0;i<mSceneBeans.size();i++){
            if (i==position){
                mSceneBeans.get(i).setIsSceneIconFlag(1);
            }else {
                mSceneBeans.get(i).setIsSceneIconFlag(0);
            }
        }

        // Throws IndexOutOfBoundsException when position is outside the list; nothing is clamped.
        mSceneBean= mSceneBeans.get(position);
        sceneIconAdapter.refreshDate(mSceneBeans);
    }
}
