/*
 * Drives the home screen. It restores the saved login record, picks the current community, writes
 * that choice into saved string values, and asks the presenter for storage parameters. The
 * presenter's answer comes back through showResult, which stores the returned domain and token.
 * The community can later be changed from a popup under the title bar, which repeats the same
 * save-and-request steps. Feature tiles open other activities unless the role blocks them. The
 * right title label shows online or offline, updated through a Handler handed to MainActivity. A
 * four-page banner scrolls automatically between onResume and onPause.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.adpter.GalleryPagerAdapter;
import com.ixdavo.yunduijiang.base.BaseFragment;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommunityListBean;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.QiNiuCoudPresenter;
import com.ixdavo.yunduijiang.ui.activity.ElevatorControlActivity;
import com.ixdavo.yunduijiang.ui.activity.KeepWatchActivity;
import com.ixdavo.yunduijiang.ui.activity.MainActivity;
import com.ixdavo.yunduijiang.ui.activity.MeassageRecordActivity;
import com.ixdavo.yunduijiang.ui.activity.ScanningDeviceActivity;
import com.ixdavo.yunduijiang.ui.activity.VisitorInvitationActivity;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.qiniu.RC4Utils;
import com.ixdavo.yunduijiang.view.PopWinShare;
import com.ixdavo.yunduijiang.view.autoscrollviewpager.AutoScrollViewPager;
import com.ixdavo.yunduijiang.view.rolate_imgview.LineLayoutAnim;
import com.ixdavo.yunduijiang.views.QiNiuCoudView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePage extends BaseFragment<QiNiuCoudPresenter, QiNiuCoudView> implements QiNiuCoudView{

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.action_right)
    TextView action_right;
    @BindView(R.id.homepage_keep_watch_click)
    LineLayoutAnim homepage_keep_watch_click;
    @BindView(R.id.homepage_visitor_invitation_click)
    LineLayoutAnim homepage_visitor_invitation_click;
    @BindView(R.id.homepage_meassage_record_click)
    LineLayoutAnim homepage_meassage_record_click;
    @BindView(R.id.home_gallery_vp)
    AutoScrollViewPager home_gallery_vp;
    @BindView(R.id.action_title_img)
    ImageView action_title_img;

    private GalleryPagerAdapter adapter;
    @BindView(R.id.homepage_title_view)
    View homepage_title_view;
    private PopWinShare popWinShare;


    /**
     * Taken from the saved login record. It is also the popup's data source, and the popup's item
     * index i is looked up in this list, so it must not be replaced while the popup is open.
     */
    private List<CommunityListBean> communityList;
    @BindView(R.id.homepage_meassage_ladder_control_click)
    LineLayoutAnim homepage_meassage_ladder_control_click;

    /**
     * Copied from the login record and left at 0 when there is none. The value 2 makes every
     * feature tile show a toast instead of opening its screen.
     */
    private int roleId;

    /**
     * Switch of the community currently applied. The tile is shown only for "1", while the tile's
     * click refuses only "0". It stays null when no community was applied.
     */
    private String ladderControlSwitch;
    /**
     * Read in initView. When true, the back button shows a scan icon and opens
     * ScanningDeviceActivity instead of finishing.
     */
    private boolean booleanShareValue;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_yun;
    }

    /**
     * Banner pages, created lazily by initListViews and handed to the gallery adapter in initView.
     */
    private List<View> listViews = null;

    /**
     * Read once in initParams and sent with every parameter request, including later requests from
     * the popup.
     */
    private String authorization = "";

    @Override
    protected void initParams() {

        authorization = getStringShareValue("ixdavo_app_authorization");

        // Saved login response as JSON. When it is empty, no community is applied, roleId stays 0
        // and ladderControlSwitch stays null, so the elevator tile is hidden.
        String json = getStringShareValue("ixdavo_share_result_data_str");
        if (!TextUtils.isEmpty(json)){

            LoginInfoBean loginInfoBean = JSON.parseObject(json,LoginInfoBean.class);

            if (loginInfoBean != null){

                roleId = loginInfoBean.getRoleId();

                communityList = loginInfoBean.getCommunityList();
                
                // With no communities, the stored community id is cleared so later readers see an
                // empty value.
                if (communityList.size()>0){

                    // The previous choice is matched against each entry's thirdPartyId, not its
                    // communityId.
                    String community_id = getStringShareValue("ixdavo_share_app_community_id");

                    if (!TextUtils.isEmpty(community_id)){

                        // Example: entries A (thirdPartyId "") and B ("7") with a saved "7". At
                        // i=0, A does not match and has an empty id, so the first entry (A) is
                        // applied. At i=1, B matches, is applied, and the loop breaks. B ends up
                        // stored.
                        for (int i=0;i<communityList.size();i++){

                            CommunityListBean communityListBean = communityList.get(i);

                            String thirdPartyId = communityListBean.getThirdPartyId();

                            // A match wins. Its values are applied and the loop stops, overwriting
                            // any fallback applied on an earlier iteration.
                            if (community_id.equals(thirdPartyId)){

                                String communityId = communityListBean.getCommunityId();

                                int householdId = communityListBean.getHouseholdId();

                                String communityCode = communityListBean.getCommunityCode();

                                String communityName = communityListBean.getCommunityName();

                                ladderControlSwitch = communityListBean.getLadderControlSwitch();

                                action_title.setText(communityName);

                                // An empty code sends no request, so the previously stored domain
                                // and token remain.
                                if (!TextUtils.isEmpty(communityCode))
                                    presenter.getQiNiuParams(mContext, RC4Utils.encrypt("communityCode=" + communityCode),authorization);

                                // The same five keys are written on every path that applies a
                                // community, the popup included, so other screens read the current
                                // selection from them.
                                setStringShareValue("ixdavo_share_app_user_community_name", communityName);
                                setStringShareValue("ixdavo_share_app_community_code",communityCode);//小区识别码
                                setStringShareValue("ixdavo_share_app_user_community",communityId);//小区id
                                setStringShareValue("ixdavo_share_app_house_id",""+householdId);//房间id
                                setStringShareValue("share_app_ladder_control",ladderControlSwitch);//梯控开关是否开启


                                break;
                            }else {

                                // A non-matching entry without thirdPartyId applies the first
                                // community as a fallback but does not break, so a later exact
                                // match still replaces it. If nothing matches and no id is empty,
                                // nothing is applied and the title keeps its layout text.
                                if (TextUtils.isEmpty(thirdPartyId)){

                                    if (communityList.size()>0){
                                        CommunityListBean communityListBean1 = communityList.get(0);

                                        String communityId = communityListBean1.getCommunityId();

                                        int householdId = communityListBean1.getHouseholdId();

                                        String communityCode = communityListBean1.getCommunityCode();

                                        String communityName = communityListBean1.getCommunityName();

                                        ladderControlSwitch = communityListBean1.getLadderControlSwitch();


                                        action_title.setText(communityName);

                                        if (!TextUtils.isEmpty(communityCode))
                                            presenter.getQiNiuParams(mContext, RC4Utils.encrypt("communityCode=" + communityCode),authorization);

                                        setStringShareValue("ixdavo_share_app_user_community_name", communityName);
                                        setStringShareValue("ixdavo_share_app_community_code",communityCode);//小区识别码
                                        setStringShareValue("ixdavo_share_app_user_community",communityId);//小区id
                                        setStringShareValue("ixdavo_share_app_house_id",""+householdId);//房间id
                                        setStringShareValue("share_app_ladder_control",ladderControlSwitch);

                                    }

                                }

                            }
                        }
                    }else {

                        // With no saved choice, the first community is applied.
                        if (communityList.size()>0){
                            CommunityListBean communityListBean = communityList.get(0);

                            String communityId = communityListBean.getCommunityId();

                            int householdId = communityListBean.getHouseholdId();

                            String communityCode = communityListBean.getCommunityCode();

                            String communityName = communityListBean.getCommunityName();

                            ladderControlSwitch = communityListBean.getLadderControlSwitch();

                            action_title.setText(communityName);

                            if (!TextUtils.isEmpty(communityCode))
                            presenter.getQiNiuParams(mContext, RC4Utils.encrypt("communityCode=" + communityCode),authorization);

                            setStringShareValue("ixdavo_share_app_user_community_name", communityName);
                            setStringShareValue("ixdavo_share_app_community_code",communityCode);//小区识别码
                            setStringShareValue("ixdavo_share_app_user_community",communityId);//小区id
                            setStringShareValue("ixdavo_share_app_house_id",""+householdId);//房间id
                            setStringShareValue("share_app_ladder_control",ladderControlSwitch);

                        }
                    }

                }else {

                    setStringShareValue("ixdavo_share_app_user_community", "");
                }
            }
        }

        // Only registration status 3 shows the online label. configInfo sets status 2, and later
        // changes arrive through stateHandler.
        if (SystemCurrConfig.getRegistStatus() == 3) {
            action_right.setText("在线");
        } else {
            action_right.setText("离线");
        }


        // The cast requires the host activity to be MainActivity. Registering stateHandler lets it
        // push status changes to this page.
        MainActivity activity = (MainActivity) mActivity;

       activity. setHandler(stateHandler);

        listent();

        // Runs after a community is applied, so the elevator tile reflects its
        // ladderControlSwitch.
        isShowLadder();
    }

    /**
     * The tile is visible only for exactly "1". Null, empty or any other value hides it.
     */
    private void isShowLadder() {

        if (!TextUtils.isEmpty(ladderControlSwitch)){

            if ("1".equals(ladderControlSwitch)){
                homepage_meassage_ladder_control_click.setVisibility(View.VISIBLE);
            }else {
                homepage_meassage_ladder_control_click.setVisibility(View.GONE);
            }

        }else {
            homepage_meassage_ladder_control_click.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the saved SIP account and password into the "sip.user" and "sip.password" keys and
     * into SystemCurrConfig, then calls talk.setConfig(). An empty account only shows a toast and
     * changes nothing. An empty password is still written.
     */
    private void configInfo() {
        String sipAccount = getStringShareValue("ixdavo_share_app_sip_account");
        String sipPassword = getStringShareValue("ixdavo_share_app_sip_password");
        if(TextUtils.isEmpty(sipAccount)){
            showToast("SIP账号为空");
        } else {
            setStringShareValue("sip.user", sipAccount);
            setStringShareValue("sip.password", sipPassword);
            SystemCurrConfig.setSipServer("sipproxy.ucpaas.com:25060");
            SystemCurrConfig.setRegistStatus(2);
            SystemCurrConfig.setAppId(sipAccount);
            SystemCurrConfig.setAppPwd(sipPassword);

            // Called last, after the server, status and credentials have been stored.
            talk.setConfig();
        }
    }

    /**
     * Constructed with the fragment, so it handles messages on the looper of the thread that
     * created it. A what of 1 shows online, 2 shows offline, and any other value is ignored.
     */
    Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    action_right.setText("在线");
                    break;
                case 2:
                    action_right.setText("离线");
                    break;
            }
        }
    };

    @Override
    public Loader<QiNiuCoudPresenter> onCreateLoader(int id, Bundle args) {
        // The factory's crate method builds a QiNiuCoudPresenter over a fresh IUserAllMode
        // whenever the loader needs one.
        return new PresenterLoder<QiNiuCoudPresenter>(mContext, new PresenterFactory<QiNiuCoudPresenter>() {
            @Override
            public QiNiuCoudPresenter crate() {
                return new QiNiuCoudPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * Attaches handlers to the four feature tiles. Each tile reads roleId and ladderControlSwitch
     * when clicked, not when attached, so values changed later by the popup take effect.
     */
    private void listent() {
        homepage_keep_watch_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                // Role 2 is refused for every tile before the double-click check runs.
                if (roleId == 2 ){
                    showToast("当前工程账号");
                }else {

                    // Navigation happens only when isFastDoubleClick() returns true. The same
                    // check guards the other tiles.
                    if (BtnClickUtils.isFastDoubleClick()){
                        startActivity(KeepWatchActivity.class);
                    }
                }

            }
        });

        //访客邀请
        homepage_visitor_invitation_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                if (roleId == 2 ){
                    showToast("当前工程账号");
                }else {

                    if (BtnClickUtils.isFastDoubleClick()){
                        startActivity(VisitorInvitationActivity.class);
                    }
                }
            }
        });

        //留影和留言
        homepage_meassage_record_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                if (roleId == 2 ){
                    showToast("当前工程账号");
                }else {

                    if (BtnClickUtils.isFastDoubleClick()){
                        startActivity(MeassageRecordActivity.class);
                    }
                }
            }
        });
        
        //电梯控制
        homepage_meassage_ladder_control_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                if (roleId == 2 ){
                    showToast("当前工程账号");
                }else {

                    // Only "0" is refused here. Null or any other value reaches the double-click
                    // check, although isShowLadder keeps the tile hidden unless the value is "1".
                    if ("0".equals(ladderControlSwitch)){

                        showToast("暂无梯控功能");

                    }else {

                        if (BtnClickUtils.isFastDoubleClick()){

                            startActivity(ElevatorControlActivity.class);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {

        action_back.setVisibility(View.VISIBLE);

        booleanShareValue = getBooleanShareValue("device_cofig_code");

        if (booleanShareValue){
            action_back.setImageResource(R.mipmap.scan);
        }
        action_title_img.setVisibility(View.VISIBLE);
        action_right.setVisibility(View.VISIBLE);

        // Four identical banner pages, because initListViews appends one page per call.
        for (int i = 0; i < 4; i++)
            initListViews();

        adapter = new GalleryPagerAdapter(listViews);

        home_gallery_vp.setAdapter(adapter);
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the view may not be bound. It is paired with stopAutoScroll in onPause
        // so the banner scrolls only while the page is resumed.
        if (home_gallery_vp != null) home_gallery_vp.startAutoScroll(10000);

    }

    @OnClick({R.id.action_back, R.id.action_center_click, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                // Same flag that chose the scan icon in initView.
                if (booleanShareValue){
                    startActivity(ScanningDeviceActivity.class);
                }else {
                    defaultFinish();
                }

                break;
            case R.id.action_center_click:

                if (BtnClickUtils.isFastDoubleClick()){
                    showPop(view);
                }

                break;
            case R.id.action_right:
                // Re-applies the saved SIP credentials, then shows a loading dialog that mHandler
                // hides about one second later, whatever the outcome.
                configInfo();
                ShowLoaingViewDialog();
                mHandler.sendEmptyMessageDelayed(1,1000);
                break;

        }
    }
    /**
     * Every message dismisses the loading dialog. The only sender shown is the delayed message
     * from the right-button click.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            disLoadingViewDialog();
        }
    };
    private void showPop(View view) {

        // A new popup is built on each click from the current communityList. Picking item i
        // dismisses it and applies that community through the same keys used in initParams.
        popWinShare = new PopWinShare(mContext, communityList, new PopWinShare.lvOnItemClick() {

            @Override
            public void item(int i) {

                popWinShare.dismiss();
                
                CommunityListBean communityListBean = communityList.get(i);

                String communityName = communityListBean.getCommunityName();

                action_title.setText(communityName);

                String communityId = communityListBean.getCommunityId();

                int householdId = communityListBean.getHouseholdId();

                String communityCode = communityListBean.getCommunityCode();

                ladderControlSwitch = communityListBean.getLadderControlSwitch();

                // Refreshed here because initParams' call only covered the community chosen at
                // start.
                isShowLadder();

                if (!TextUtils.isEmpty(communityCode))
                    presenter.getQiNiuParams(mContext, RC4Utils.encrypt("communityCode=" + communityCode),authorization);

                setStringShareValue("ixdavo_share_app_community_code",communityCode);//小区识别码
                setStringShareValue("ixdavo_share_app_user_community_name",communityName);
                setStringShareValue("ixdavo_share_app_user_community",communityId);//小区id
                setStringShareValue("ixdavo_share_app_house_id",""+householdId);//房间id
                setStringShareValue("share_app_ladder_control",ladderControlSwitch);
            }
        });

        popWinShare.setFocusable(true);

        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown. Without
        // this, the measured width would be unknown and the offset below would be wrong.
        popWinShare.getMainView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);

        // Centers the popup against getWidth(). For example, 1080 and a 400-wide popup give 540 -
        // 200 = 340.
        int xoff = getWidth()/2 - popWinShare.getMainView().getMeasuredWidth()/2;

        popWinShare.showAsDropDown(homepage_title_view, xoff, 1);

        popWinShare.update();
    }

    /**
     * Appends one full-size banner image, creating the list on first use.
     */
    private void initListViews() {
        if (listViews == null)
            listViews = new ArrayList<>();

        ImageView img = new ImageView(mContext);
        img.setBackgroundResource(R.mipmap.banner);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (home_gallery_vp != null) home_gallery_vp.stopAutoScroll();

    }

    /**
     * Presenter callback. Only a result whose "ixdavo_resultTag" equals SUCCESS is stored. A null
     * map, an empty tag or any other tag leaves the saved domain and token unchanged.
     */
    @Override
    public void showResult(Map<String, Object> result) {

        if (result != null){

            String tag = (String) result.get("ixdavo_resultTag");

            if (!TextUtils.isEmpty(tag)){

                if (tag.equals(HttpResultCodeConstants.SUCCESS)){

                    String domain = (String) result.get("qiniu_domain");

                    String token = (String) result.get("qiniu_token");

                    setStringShareValue("qiniu_domain",domain);

                    setStringShareValue("qiniu_token",token);

                }

            }

        }

    }

}
