/*
 * Offers three ways to unlock: a Bluetooth path that first asks the presenter for the user's card,
 * an immediate unlock request, and a jump to the scan screen in open-door mode. initParams reads
 * the login account and, when the caller passed a community bean, stores its village id as
 * community_code in shared values, where the card activation screen later reads it. Both presenter
 * callbacks hide the loading dialog and hand the result map to parseResultCard, which branches on
 * the isSuccess status code. Card results are saved in the card_list shared value before
 * OpenDoorActivity is opened.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.UserNeighborCommunityBean;
import com.gardarel.community.module.opendoor.ICodeCardView;
import com.gardarel.community.module.opendoor.IGetCardView;
import com.gardarel.community.module.opendoor.OpendoorPresenter;

import java.util.Map;

/**
 * <p>
 * 开锁 页面
 */
public class OpenDoorMenuActivity extends BaseActivity implements IGetCardView, ICodeCardView{
    /**
     * *返回按钮
     * *顶部标题
     */
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    //开锁请求的Presenter
    private OpendoorPresenter mOpendoorPresenter;

    private UserNeighborCommunityBean neighborCommunityBean;

    /**
     * Starts empty and is replaced by the saved login_account value in initParams; it is the
     * account sent with the card request.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {

        //开门菜单的布局
        return R.layout.activity_open_door_menu;
    }

    @Override
    protected void initParams() {

        //实例化开锁Presenter
        mOpendoorPresenter = new OpendoorPresenter(this, this);

        phone = getStringShareValue("login_account");
        Intent mIntent = getIntent();

        if (mIntent != null) {
            Bundle mBundle = mIntent.getBundleExtra("data_beans");
            if (null != mBundle) {
                // The bean is read whenever the bundle exists, and its village id is saved so
                // later screens can read community_code without this bean.
                neighborCommunityBean = (UserNeighborCommunityBean) mBundle.get("user_data");
                setStringShareValue("community_code", neighborCommunityBean.getVillage_id());
                Log.e("phone", phone + " " + neighborCommunityBean.getVillage_id());
            }
        }
    }

    @Override
    protected void initView() {
        mTitle.setText("开锁");
        mBack.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.action_back,
            R.id.blue_opendoor_rl,
            R.id.rightnow_opendoor_rl,
            R.id.code_opendoor_rl
    })
    public void onClick(View v) {
        switch (v.getId()) {

            //返回按钮
            case R.id.action_back:
                finish();
                break;
            case R.id.blue_opendoor_rl:

                //蓝牙开锁：先获取门卡
                ShowLoaingViewDialog();
                // The loading dialog shown just before is dismissed in getCardNoResult.
                mOpendoorPresenter.requestGetCard(mContext, phone);
                break;
            case R.id.rightnow_opendoor_rl:

                //立即开锁
                ShowLoaingViewDialog();
                // Same dialog pattern as the Bluetooth path; the reply is handled in
                // getCodeCardResult by the same parser.
                mOpendoorPresenter.requestCodeOpenDoor(mContext, "http://203.0.113.10:8088/http2sip.cgi?id=1019901&event_url=/talk/unlock");
                break;
            case R.id.code_opendoor_rl:

                //跳转到扫码页面
                Intent mIntent = new Intent();

                //为本次扫码设定卡片开门
                mIntent.putExtra("cardDoor","openDoor");

                mIntent.setClass(mContext,OpenDoorScanActivity.class);
                startActivityWithIntent(mIntent);
                break;
        }
    }

    @Override
    public void getCardNoResult(Map<String, Object> datas) {
        /**
         * 关闭加载框并解析结果
         */
        disLoadingViewDialog();


      parseResultCard(datas);
    }

    /**
     *
     * 开始解析获得的卡片
     * @param datas 请求返回的结果数据
     */

    private void parseResultCard(Map<String, Object> datas) {
        // mCode stays empty unless the status is 6. The status below comes from parsing isSuccess
        // as a decimal string, so a missing or non-numeric value makes parseInt throw before any
        // branch runs.
        String mCode = "";

        /**
         * 获得结果信息
         */
        String errorMsg = (String) datas.get("result_msg");

        /**
         * 获得请求的状态码
         */
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        /**
         * 按状态码分别处理
         */
        switch (status) {
            /**
             * status = 2，没有卡号，清空门卡列表
             */
            case 2:
                // Status 2 stores an empty card_list and still opens the door screen, so that
                // screen opens with no card rather than an error toast.
                setStringShareValue("card_list", "");

                /**
                 *开始开门活动。
                 */
                startActivity(OpenDoorActivity.class);
                break;
            /**
             * status = 3，服务器的错误
             */
            case 3:

                /**
                 * 返回一个字符串，作为提示显示
                 */
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            /**
             * status = 4，返回失败信息
             */
            case 4:

                /**
                 * 显示字符串
                 */
                showToast(errorMsg);
                break;
            /**
             * status = 5，网络连接错误
             */
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;

            /**
             * status = 6，保存卡号并进入开锁页面
             */
            case 6:

                //解析卡片的数据
                mCode = (String) datas.get("result_data");
                // The result_data string is saved unchanged as card_list, replacing any earlier
                // value, and then the door screen opens.
                setStringShareValue("card_list",mCode);
                startActivity(OpenDoorActivity.class);
                break;
            /**
             * status = 7，开锁失败。
             **/
            case 7:
                showToast("开锁失败!");
                break;
            /**
             * status = 8，不做处理
             */
            case 8:
                // Status 8 is accepted silently; any code outside 2 to 8 shows the unknown-error
                // text.
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    @Override
    public void getCodeCardResult(Map<String, Object> datas) {
        // Unlock results go through the card parser, so the same status codes apply; for example 7
        // shows the unlock failure toast.
        disLoadingViewDialog();
        parseResultCard(datas);

    }
}
