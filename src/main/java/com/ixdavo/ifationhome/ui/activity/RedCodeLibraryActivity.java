/*
 * Screen with two code-library rows; tapping either one opens a single shared DialogRedCodeLibrary
 * whose left text is set to that row's label. The dialog calls back into sureLibrary when
 * confirmed, and that callback does nothing here.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.view.DialogRedCodeLibrary;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 描述：红外码库
 */

public class RedCodeLibraryActivity extends BaseActivity implements DialogRedCodeLibrary.RedCodeLibraryInterface {
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    /**
     * One dialog instance is created in initParams and reused for both rows, with this activity as
     * its callback.
     */
    private DialogRedCodeLibrary mLibraryDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_library;
    }

    @Override
    protected void initParams() {
        mLibraryDialog = new DialogRedCodeLibrary(mContext, this);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_code_library_air);
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean havenet, String msg) {

    }

    @OnClick({R.id.action_back, R.id.activity_code_haier_rel, R.id.activity_code_midea_rel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.activity_code_haier_rel:
                // The dialog is shown first and then given its label, so the text is replaced on
                // every open and matches the row that was tapped.
                mLibraryDialog.show();
                mLibraryDialog.setLeftText(getString(com.ixdavo.lib_sdk.R.string.activity_code_library_haier));
                break;
            case R.id.activity_code_midea_rel:
                mLibraryDialog.show();
                mLibraryDialog.setLeftText(getString(com.ixdavo.lib_sdk.R.string.activity_code_library_midea));
                break;
            default:
                break;
        }
    }

    /**
     * Called by the dialog when the user confirms; no action is taken.
     */
    @Override
    public void sureLibrary() {
    }
}
