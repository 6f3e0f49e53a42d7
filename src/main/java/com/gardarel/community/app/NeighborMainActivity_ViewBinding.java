/*
 * Binds NeighborMainActivity's views. Twenty fields are filled by required lookups, and eighteen
 * views get a debounced click listener forwarding to target.onClick; two of those are optional and
 * are bound only if present. unbind reverses every step in the same order and throws if it is
 * called again.
 */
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
  /**
   * Null after unbind; the anonymous listeners use the final constructor parameter, not this
   * field.
   */
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener.
   */
  private View view_action_head_main;

  private View view_menu_family;

  private View view_menu_tenant;

  private View view_menu_car;

  private View view_menu_message;

  private View view_menu_release;

  private View view_menu_order;

  private View view_menu_setting;

  private View view_menu_userinfo;

  private View view_action_head_rel;

  private View view_community_lin;

  private View view_city_lin;

  private View view_smart_lin;

  private View view_wall_rel;

  private View view_door_rel;

  /**
   * Named after the raw id used for its lookup; it may stay null because that view is optional.
   */
  private View view2131231489;

  /**
   * Also optional, so it may be null.
   */
  private View view_enjoy_lin;

  private View view_community_select_lin;

  /**
   * Typed fields are bound first, then click listeners; a missing required view throws partway
   * through, and the bindings made before it stay in place.
   */
  public NeighborMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each lookup below; each result is copied to its own field before the next lookup.
    View view;
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.points, "field 'mLinearLayout'", LinearLayout.class);
    // Typed as DecoratorViewPager, so the layout must use that class at main_adv_vp or the lookup
    // throws.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.main_adv_vp, "field 'mViewPager'", DecoratorViewPager.class);
    target.menu_head_iv = finder.findRequiredViewAsType(source, R.id.menu_head_iv, "field 'menu_head_iv'", CircularImage.class);
    target.main_unread_message_tv = finder.findRequiredViewAsType(source, R.id.main_unread_message_tv, "field 'main_unread_message_tv'", TextView.class);
    target.menu_userinfo_name_tv = finder.findRequiredViewAsType(source, R.id.menu_userinfo_name_tv, "field 'menu_userinfo_name_tv'", TextView.class);
    target.mCommunityInfoTv = finder.findRequiredViewAsType(source, R.id.menu_userinfo_community_tv, "field 'mCommunityInfoTv'", TextView.class);
    // The view is cast to SlideMenu, so a different view class at this id throws.
    target.slideMenu = finder.findRequiredViewAsType(source, R.id.main_slide_menu, "field 'slideMenu'", SlideMenu.class);
    target.mCommunityNameTv = finder.findRequiredViewAsType(source, R.id.action_title_main, "field 'mCommunityNameTv'", TextView.class);
    target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", View.class);
    target.mEmptyTv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    // community_select_lin is bound twice, here as a field and at the end with a click listener;
    // both refer to the same view.
    target.mCommunitySelectLin = finder.findRequiredViewAsType(source, R.id.community_select_lin, "field 'mCommunitySelectLin'", LinearLayout.class);
    target.mCommunityIv = finder.findRequiredViewAsType(source, R.id.community_iv, "field 'mCommunityIv'", ImageView.class);
    target.mCommunityTv = finder.findRequiredViewAsType(source, R.id.community_tv, "field 'mCommunityTv'", TextView.class);
    // community_lin, city_lin and smart_lin are each both a PercentLinearLayout field and a click
    // target below; door_lin is only a field, and clicks come from door_rel instead.
    target.mCommunityLin = finder.findRequiredViewAsType(source, R.id.community_lin, "field 'mCommunityLin'", PercentLinearLayout.class);
    target.mCityIv = finder.findRequiredViewAsType(source, R.id.city_iv, "field 'mCityIv'", ImageView.class);
    target.mCityLin = finder.findRequiredViewAsType(source, R.id.city_lin, "field 'mCityLin'", PercentLinearLayout.class);
    target.mSmartIv = finder.findRequiredViewAsType(source, R.id.smart_iv, "field 'mSmartIv'", ImageView.class);
    target.mSmartLin = finder.findRequiredViewAsType(source, R.id.smart_lin, "field 'mSmartLin'", PercentLinearLayout.class);
    target.mDoorIv = finder.findRequiredViewAsType(source, R.id.door_iv, "field 'mDoorIv'", ImageView.class);
    target.mDoorLin = finder.findRequiredViewAsType(source, R.id.door_lin, "field 'mDoorLin'", PercentLinearLayout.class);
    // From here on, each clickable view gets its own DebouncingOnClickListener, and all of them
    // call the same target.onClick with the clicked view.
    view = finder.findRequiredView(source, R.id.action_head_main, "method 'onClick'");
    view_action_head_main = view;
    // The debounce state is shared by all bound views, so one tap blocks clicks on every other
    // bound view until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_family, "method 'onClick'");
    view_menu_family = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_tenant, "method 'onClick'");
    view_menu_tenant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_car, "method 'onClick'");
    view_menu_car = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_message, "method 'onClick'");
    view_menu_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_release, "method 'onClick'");
    view_menu_release = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_order, "method 'onClick'");
    view_menu_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_setting, "method 'onClick'");
    view_menu_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu_userinfo is a click target separate from the menu_userinfo_name_tv and
    // menu_userinfo_community_tv fields filled above.
    view = finder.findRequiredView(source, R.id.menu_userinfo, "method 'onClick'");
    view_menu_userinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_head_rel, "method 'onClick'");
    view_action_head_rel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same view as mCommunityLin; the field was assigned earlier and only the listener is added
    // here.
    view = finder.findRequiredView(source, R.id.community_lin, "method 'onClick'");
    view_community_lin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_lin, "method 'onClick'");
    view_city_lin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smart_lin, "method 'onClick'");
    view_smart_lin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wall_rel, "method 'onClick'");
    view_wall_rel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // door_rel, not the door_lin field above, receives the clicks.
    view = finder.findRequiredView(source, R.id.door_rel, "method 'onClick'");
    view_door_rel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // 2131231489 在onClick中没有对应处理，2131231467 是家居网关入口（enjoy_lin）；布局里可以没有这两个视图，缺少时不绑定
    view = finder.findOptionalView(source, 2131231489);
    view2131231489 = view;
    // findOptionalView returns null instead of throwing, so the listener is attached only when the
    // view exists.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.enjoy_lin);
    view_enjoy_lin = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Last lookup, and a required one, so a layout without this view throws after every other
    // listener has already been attached.
    view = finder.findRequiredView(source, R.id.community_select_lin, "method 'onClick'");
    view_community_select_lin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read once; a cleared binding throws before anything is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first; then each listener is removed and its reference dropped, in
    // constructor order.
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
    // Required click views are non-null whenever the constructor completed, so they need no checks
    // here.
    view_action_head_main.setOnClickListener(null);
    view_action_head_main = null;
    view_menu_family.setOnClickListener(null);
    view_menu_family = null;
    view_menu_tenant.setOnClickListener(null);
    view_menu_tenant = null;
    view_menu_car.setOnClickListener(null);
    view_menu_car = null;
    view_menu_message.setOnClickListener(null);
    view_menu_message = null;
    view_menu_release.setOnClickListener(null);
    view_menu_release = null;
    view_menu_order.setOnClickListener(null);
    view_menu_order = null;
    view_menu_setting.setOnClickListener(null);
    view_menu_setting = null;
    view_menu_userinfo.setOnClickListener(null);
    view_menu_userinfo = null;
    view_action_head_rel.setOnClickListener(null);
    view_action_head_rel = null;
    view_community_lin.setOnClickListener(null);
    view_community_lin = null;
    view_city_lin.setOnClickListener(null);
    view_city_lin = null;
    view_smart_lin.setOnClickListener(null);
    view_smart_lin = null;
    view_wall_rel.setOnClickListener(null);
    view_wall_rel = null;
    view_door_rel.setOnClickListener(null);
    view_door_rel = null;
    // Only the two optional views can be null, so only they are checked before their listener is
    // removed.
    if (view2131231489 != null) {
      view2131231489.setOnClickListener(null);
    }
    view2131231489 = null;
    if (view_enjoy_lin != null) {
      view_enjoy_lin.setOnClickListener(null);
    }
    view_enjoy_lin = null;
    view_community_select_lin.setOnClickListener(null);
    view_community_select_lin = null;

    // Nulling target last makes a second unbind hit the IllegalStateException above.
    this.target = null;
  }
}
