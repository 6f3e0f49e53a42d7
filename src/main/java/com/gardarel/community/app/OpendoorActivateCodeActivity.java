/*
 * Shows a scanned code handed over in the result_data extra and activates the card number taken
 * from it. setCode splits the code on commas and keeps the second part as the card number, and
 * initParams also loads the login account and the community_code saved by the unlock menu.
 * Pressing the activate button sends the phone, card number and community code to the presenter.
 * addCardNoResult parses the returned status, saving the card as card_list and opening
 * OpenDoorActivity on success.
 */
package com.gardarel.community.app;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.UserNeighborCommunityBean;
import com.gardarel.community.module.opendoor.IAddCardView;
import com.gardarel.community.module.opendoor.IGetCardView;
import com.gardarel.community.module.opendoor.OpendoorPresenter;
import com.gardarel.community.view.widget.TextField;

import java.util.Map;

/**
 * <p>
 * 开门卡激活活动界面
 */
public class OpendoorActivateCodeActivity extends BaseActivity
        implements IAddCardView, IGetCardView{

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.tv_code)
    private TextField tv_code;

    private String stCode;

    private String code;

    private OpendoorPresenter mPresenter;

    private String phone;

    private UserNeighborCommunityBean neighborCommunityBean;



    @Override
    protected int getLayoutId() {
        return R.layout.activate_code_layout;
    }

    @Override
    protected void initParams() {

        setCode();
        phone = getStringShareValue("login_account");
        code = getStringShareValue("community_code");

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activate);
        // Created here, so the activate button relies on initView having run before any click.
        mPresenter = new OpendoorPresenter(this, this);
    }

    /**
     * 设置二维码的值
     */
    private void setCode() {

        //设置二维码
        stCode = getIntent().getExtras().getString("result_data");
        Log.e("二维码》》",stCode);
        tv_code.setText(stCode);

        //分割字符串，取逗号后的卡号
        String[] parts = stCode.split(",");
        // Example: a code "AB,123" gives parts AB and 123, so cardNo is 123; with no comma the
        // array has one part and cardNo keeps its empty default.
        if (parts.length > 1) {
            cardNo = parts[1];
        }

    }

    /**
     * Initialized when the activity is constructed, before setCode runs in initParams, so it is
     * never null when sent.
     */
    private String cardNo = "";
    @OnClick({R.id.activity_btn,R.id.action_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn:

                //激活新的门卡
                ShowLoaingViewDialog();
                // If the code had no comma, the request still goes out with an empty card number.
                mPresenter.requestAddCard(mContext, phone, cardNo, code);
                break;

            case R.id.action_back:
                finish();
                break;
        }
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");

        // isSuccess must hold a decimal string, otherwise parseInt throws.
        int status = Integer.parseInt((String) datas.get("isSuccess"));

        switch (status) {
            // Status 1 is the only success: the activated number replaces card_list, the same key
            // the unlock menu writes, before the door screen opens.
            case 1:
                //激活成功
                showToast("此卡已激活");
                setStringShareValue("card_list",cardNo);
                startActivity(OpenDoorActivity.class);
                break;
            // Statuses 2 and 4 both show the server's result_msg text.
            case 2:
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4:
                showToast(errorMsg);
                break;
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    @Override
    public void addCardNoResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    /**
     * Required by IGetCardView; this screen only sends the add-card request, and the body is
     * empty.
     */
    @Override
    public void getCardNoResult(Map<String, Object> datas) {

    }
}
