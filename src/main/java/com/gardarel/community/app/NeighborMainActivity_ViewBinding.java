package com.gardarel.community.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;
import com.gardarel.community.adapter.DecoratorViewPager;
import com.gardarel.community.view.widget.CircularImage;
import com.gardarel.community.view.widget.PercentLinearLayout;
import com.gardarel.community.view.widget.SlideMenu;

public class NeighborMainActivity_ViewBinding<T extends NeighborMainActivity> implements Unbinder {
  protected T target;

  private View view2131230776;

  private View view2131232197;

  private View view2131232205;

  private View view2131232195;

  private View view2131232200;

  private View view2131232203;

  private View view2131232201;

  private View view2131232204;

  private View view2131232206;

  private View view2131230777;

  private View view2131231134;

  private View view2131231099;

  private View view2131232983;

  private View view2131233435;

  private View view2131231379;

  private View view2131231489;

  private View view2131231467;

  private View view2131231144;

  public NeighborMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.points, "field 'mLinearLayout'", LinearLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.main_adv_vp, "field 'mViewPager'", DecoratorViewPager.class);
    target.menu_head_iv = finder.findRequiredViewAsType(source, R.id.menu_head_iv, "field 'menu_head_iv'", CircularImage.class);
    target.main_unread_message_tv = finder.findRequiredViewAsType(source, R.id.main_unread_message_tv, "field 'main_unread_message_tv'", TextView.class);
    target.menu_userinfo_name_tv = finder.findRequiredViewAsType(source, R.id.menu_userinfo_name_tv, "field 'menu_userinfo_name_tv'", TextView.class);
    target.mCommunityInfoTv = finder.findRequiredViewAsType(source, R.id.menu_userinfo_community_tv, "field 'mCommunityInfoTv'", TextView.class);
    target.slideMenu = finder.findRequiredViewAsType(source, R.id.main_slide_menu, "field 'slideMenu'", SlideMenu.class);
    target.mCommunityNameTv = finder.findRequiredViewAsType(source, R.id.action_title_main, "field 'mCommunityNameTv'", TextView.class);
    target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", View.class);
    target.mEmptyTv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mCommunitySelectLin = finder.findRequiredViewAsType(source, R.id.community_select_lin, "field 'mCommunitySelectLin'", LinearLayout.class);
    target.mCommunityIv = finder.findRequiredViewAsType(source, R.id.community_iv, "field 'mCommunityIv'", ImageView.class);
    target.mCommunityTv = finder.findRequiredViewAsType(source, R.id.community_tv, "field 'mCommunityTv'", TextView.class);
    target.mCommunityLin = finder.findRequiredViewAsType(source, R.id.community_lin, "field 'mCommunityLin'", PercentLinearLayout.class);
    target.mCityIv = finder.findRequiredViewAsType(source, R.id.city_iv, "field 'mCityIv'", ImageView.class);
    target.mCityLin = finder.findRequiredViewAsType(source, R.id.city_lin, "field 'mCityLin'", PercentLinearLayout.class);
    target.mSmartIv = finder.findRequiredViewAsType(source, R.id.smart_iv, "field 'mSmartIv'", ImageView.class);
    target.mSmartLin = finder.findRequiredViewAsType(source, R.id.smart_lin, "field 'mSmartLin'", PercentLinearLayout.class);
    target.mDoorIv = finder.findRequiredViewAsType(source, R.id.door_iv, "field 'mDoorIv'", ImageView.class);
    target.mDoorLin = finder.findRequiredViewAsType(source, R.id.door_lin, "field 'mDoorLin'", PercentLinearLayout.class);
    view = finder.findRequiredView(source, R.id.action_head_main, "method 'onClick'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_family, "method 'onClick'");
    view2131232197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_tenant, "method 'onClick'");
    view2131232205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_car, "method 'onClick'");
    view2131232195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_message, "method 'onClick'");
    view2131232200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_release, "method 'onClick'");
    view2131232203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_order, "method 'onClick'");
    view2131232201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_setting, "method 'onClick'");
    view2131232204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_userinfo, "method 'onClick'");
    view2131232206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_head_rel, "method 'onClick'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_lin, "method 'onClick'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_lin, "method 'onClick'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smart_lin, "method 'onClick'");
    view2131232983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wall_rel, "method 'onClick'");
    view2131233435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.door_rel, "method 'onClick'");
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // 2131231489 在onClick中没有对应处理，2131231467 是家居网关入口（enjoy_lin）；布局里可以没有这两个视图，缺少时不绑定
    view = finder.findOptionalView(source, 2131231489);
    view2131231489 = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.enjoy_lin);
    view2131231467 = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.community_select_lin, "method 'onClick'");
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayout = null;
    target.mViewPager = null;
    target.menu_head_iv = null;
    target.main_unread_message_tv = null;
    target.menu_userinfo_name_tv = null;
    target.mCommunityInfoTv = null;
    target.slideMenu = null;
    target.mCommunityNameTv = null;
    target.mEmptyView = null;
    target.mEmptyTv = null;
    target.mCommunitySelectLin = null;
    target.mCommunityIv = null;
    target.mCommunityTv = null;
    target.mCommunityLin = null;
    target.mCityIv = null;
    target.mCityLin = null;
    target.mSmartIv = null;
    target.mSmartLin = null;
    target.mDoorIv = null;
    target.mDoorLin = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131232197.setOnClickListener(null);
    view2131232197 = null;
    view2131232205.setOnClickListener(null);
    view2131232205 = null;
    view2131232195.setOnClickListener(null);
    view2131232195 = null;
    view2131232200.setOnClickListener(null);
    view2131232200 = null;
    view2131232203.setOnClickListener(null);
    view2131232203 = null;
    view2131232201.setOnClickListener(null);
    view2131232201 = null;
    view2131232204.setOnClickListener(null);
    view2131232204 = null;
    view2131232206.setOnClickListener(null);
    view2131232206 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131232983.setOnClickListener(null);
    view2131232983 = null;
    view2131233435.setOnClickListener(null);
    view2131233435 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    if (view2131231489 != null) {
      view2131231489.setOnClickListener(null);
    }
    view2131231489 = null;
    if (view2131231467 != null) {
      view2131231467.setOnClickListener(null);
    }
    view2131231467 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;

    this.target = null;
  }
}
