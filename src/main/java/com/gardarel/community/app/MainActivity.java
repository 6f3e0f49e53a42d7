/*
 * Runs the main screen, which has three bottom tabs (home, neighborhood and shop) and a slide-out
 * menu. The tabs switch fragments inside one container by hiding and showing them within a single
 * transaction. initParams reads the stored user JSON, fills the title and the menu's name label,
 * caches the avatar URL and selects the first tab. onResume loads that cached URL into both the
 * header avatar and the menu avatar. Menu entries and the release icon open other activities, and
 * the menu reports back through openOrCloseMenu so the header avatar can hide while the menu is
 * open.
 */
package com.gardarel.community.app;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.user.MyCarActivity;
import com.gardarel.community.app.user.MyFamilyActivity;
import com.gardarel.community.app.user.MyMessageActivity;
import com.gardarel.community.app.user.MyReleaseActivity;
import com.gardarel.community.app.user.MyTenantActivity;
import com.gardarel.community.app.user.SettingActivity;
import com.gardarel.community.app.user.UserInfoActivity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;
import com.gardarel.community.view.widget.SlideMenu;

import java.util.List;

public class MainActivity extends BaseActivity implements SlideMenu.OnSnapToScreenFinishListener {

    @ViewInject(R.id.main_bar_home_tv)
    private TextView mHomeTv;
    @ViewInject(R.id.main_bar_neighborhood_tv)
    private TextView mNeighborTv;
    @ViewInject(R.id.main_bar_factory_tv)
    private TextView mShopTv;
    /**
     * Header avatar; it toggles the slide menu when tapped and is hidden while the menu is open.
     */
    @ViewInject(R.id.action_head_main)
    private CircularImage mHead;
    @ViewInject(R.id.action_title_main)
    private TextView mTitle;
    @ViewInject(R.id.action_right_main_img)
    private ImageView mRight;
    @ViewInject(R.id.main_bar_home_img)
    private ImageView mHomeImg;
    @ViewInject(R.id.main_bar_neighborhood_img)
    private ImageView mNeighborImg;
    @ViewInject(R.id.main_bar_factory_img)
    private ImageView mShopImg;
    /**
     * Injected from the same view id as mViewPager; it is made visible for the home and
     * neighborhood tabs and gone for the shop tab.
     */
    @ViewInject(R.id.main_adv_vp)
    private ViewPager mFrameLayout;
    @ViewInject(R.id.main_slide_menu)
    private SlideMenu slideMenu;
    //头像
    @ViewInject(R.id.menu_head_iv)
    private CircularImage menu_head_iv;
    //用户名
    @ViewInject(R.id.menu_userinfo_name_tv)
    private TextView menu_userinfo_name_tv;

    /**
     * Initial tab index, read only once by initParams; 0 selects the home tab.
     */
    private int fragmentIndex = 0;
    private FragmentManager fragmentManager;

    /**
     * Each tab fragment is created and added on its first selection and then reused, so null means
     * that tab was never shown.
     */
    private HomePagerFragment mHomePagerFragment;
    private ShopPagerFragment mShopPagerFragment;
    private NeighborFragment mNeighborFragment;
    @ViewInject(R.id.main_adv_vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.points)
    private LinearLayout mLinearLayout;
    /**
     * Parsed from the "user_data" preference in initParams; only the first element is read, and it
     * stays null until that parse runs.
     */
    private List<UserInfoBean> beans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_neighbor;
    }

    @Override
    protected void initView() {
        mHead.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        // Release icon; its visibility is then driven per tab by initBottomView.
        mRight.setImageResource(R.mipmap.icon_release_in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is the one initParams stored under the same key, and it is drawn into both the
        // header and the menu avatar.
        String headUrl = getStringShareValue("user_headurl");
        ImgUtils.displayImagetx(headUrl,mHead);
        ImgUtils.displayImagetx(headUrl,menu_head_iv);
    }

    @Override
    protected void initParams() {
        initMainFragmenr();
        // Runs before beans is parsed, so the title guard in selectTab skips and the title is set
        // a few lines below instead.
        selectTab(fragmentIndex);
        String userData = getStringShareValue("user_data");
        beans = JSON.parseArray(userData, UserInfoBean.class);
        // Uses the first user record for the avatar, the community title and the menu name, so the
        // stored list is expected to hold at least one entry.
        String headUrl = beans.get(0).getZHTXURL();
        setStringShareValue("user_headurl",headUrl);
        mTitle.setText(beans.get(0).getXQMC());
        menu_userinfo_name_tv.setText(beans.get(0).getZHXM());
        // Registers this activity so the menu's open and close events reach openOrCloseMenu.
        slideMenu.setSnapMenuListener(this);
    }

    /**
     * 初始化Fragment数据
     */
    private void initMainFragmenr() {
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * Hides every created fragment, then adds the chosen one on first use or shows it again, all
     * in one transaction. For example, selecting 0 and then 1 hides home and adds neighborhood;
     * selecting 0 again hides both and shows the existing home fragment, so its state is kept.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                mHomeImg.setSelected(true);
                mNeighborImg.setSelected(false);
                // beans can still be null when this is reached from initParams, so the title
                // update is skipped rather than failing.
                if (mTitle != null && beans != null) {
                    mTitle.setText(beans.get(0).getXQMC());
                }
                if (mHomePagerFragment == null) {
                    mHomePagerFragment = new HomePagerFragment();
                    // Adding only when the field is null keeps exactly one instance per tab in the
                    // container.
                    transaction.add(R.id.main_flyt_content, mHomePagerFragment);
                } else {
                    transaction.show(mHomePagerFragment);
                }
                break;
            case 1:
                mHomeImg.setSelected(false);
                mNeighborImg.setSelected(true);
                if (mTitle != null && beans != null) {
                    mTitle.setText(beans.get(0).getXQMC());
                }
                if (mNeighborFragment == null) {
                    mNeighborFragment = new NeighborFragment();
                    transaction.add(R.id.main_flyt_content, mNeighborFragment);
                } else {
                    transaction.show(mNeighborFragment);
                }
                break;
            case 2:
                if (mShopPagerFragment == null) {
                    mShopPagerFragment = new ShopPagerFragment();
                    transaction.add(R.id.main_flyt_content, mShopPagerFragment);
                } else {
                    transaction.show(mShopPagerFragment);
                }
                break;
        }
        // Updates label colors and the release icon for the same index so the bar matches the
        // visible fragment.
        initBottomView(index);
        // Commits even if the activity state was already saved; if the activity is then restored,
        // this transaction may be lost instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.menu_userinfo,R.id.menu_message, R.id.main_bar_home_lin, R.id.main_bar_neighborhood_lin, R.id.main_bar_factory_lin,
            R.id.action_head_rel, R.id.menu_car, R.id.menu_family, R.id.menu_order, R.id.menu_release, R.id.menu_tenant,R.id.menu_setting,
            R.id.action_right_main_img, R.id.action_head_main})
    public void onClick(View v) {
        switch (v.getId()) {
            //打开或关闭菜单
            case R.id.action_head_main:
                // A showing main screen means the menu is closed, so this tap opens it; otherwise
                // it closes it.
                if (slideMenu.isMainScreenShowing()) {
                    slideMenu.openMenu();
                } else {
                    slideMenu.closeMenu();
                }
                break;
            //打开或关闭菜单
            case R.id.action_head_rel:
                // Same toggle as the header avatar, for the surrounding header area.
                if (slideMenu.isMainScreenShowing()) {
                    slideMenu.openMenu();
                } else {
                    slideMenu.closeMenu();
                }
                break;
            //发布
            case R.id.action_right_main_img:
                startActivity(NeighborReleaseActivity.class);
                break;
            //商城
            case R.id.main_bar_factory_lin:
                // The shop tab hides the pager before switching; the other two tabs restore it.
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.GONE);
                }
                selectTab(2);
                break;
            //左侧菜单，个人信息
            case R.id.menu_userinfo:
                startActivity(UserInfoActivity.class);
                break;
            //左侧菜单，我的车辆
            case R.id.menu_car:
                startActivity(MyCarActivity.class);
                break;
            //左侧菜单，家庭成员
            case R.id.menu_family:
                startActivity(MyFamilyActivity.class);
                break;
            //左侧菜单，我的订单
            case R.id.menu_order:
                startActivity(ShopGoodsOrderActivity.class);
                break;
            //左侧菜单，我的发布
            case R.id.menu_release:
                startActivity(MyReleaseActivity.class);
                break;
            //左侧菜单，我的消息
            case R.id.menu_message:
                startActivity(MyMessageActivity.class);
                break;
            //左侧菜单，我的租户
            case R.id.menu_tenant:
                startActivity(MyTenantActivity.class);
                break;
            //左侧菜单，设置
            case R.id.menu_setting:
                startActivity(SettingActivity.class);
                break;
            // 首页
            case R.id.main_bar_home_lin:
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
                selectTab(0);
                break;
            // 小区
            case R.id.main_bar_neighborhood_lin:
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
                selectTab(1);
                break;
        }
    }

    /**
     * Index 0 highlights the home label, 1 the neighborhood label and 2 the shop label; any other
     * index leaves colors and the release button unchanged.
     */
    private void initBottomView(int fragmentIndex) {
        switch (fragmentIndex) {
            case 0:
                mHomeTv.setTextColor(getResources().getColor(R.color.title_bg_color));
                mNeighborTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                mShopTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                mRight.setVisibility(View.GONE);
                break;
            case 1:
                mHomeTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                mNeighborTv.setTextColor(getResources().getColor(R.color.title_bg_color));
                mShopTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                // The release button is visible only on the neighborhood tab.
                mRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                mHomeTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                mNeighborTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                mShopTv.setTextColor(getResources().getColor(R.color.title_bg_color));
                mRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fragments that were never created were never added, so only non-null ones are hidden.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomePagerFragment != null) {
            transaction.hide(mHomePagerFragment);
        }
        if (mNeighborFragment != null) {
            transaction.hide(mNeighborFragment);
        }
        if (mShopPagerFragment != null) {
            transaction.hide(mShopPagerFragment);
        }
    }

    /**
     * Called through the listener registered in initParams; INVISIBLE keeps the avatar's layout
     * space, so the header does not shift while the menu is open.
     */
    @Override
    public void openOrCloseMenu(boolean isOPen) {
        if (isOPen){
            mHead.setVisibility(View.INVISIBLE);
        }else{
            mHead.setVisibility(View.VISIBLE);
        }
    }
}
