/*
 * Connects HomePage's views to its fields and click method. The constructor looks up each required
 * view by id, casts it and assigns it to the target. It also wraps three views in debouncing
 * listeners that forward to HomePage.onClick. unbind reverses this exactly once, clearing the
 * fields and listeners.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.autoscrollviewpager.AutoScrollViewPager;
import com.ixdavo.yunduijiang.view.rolate_imgview.LineLayoutAnim;
import com.gardarel.community.R;

public class HomePage_ViewBinding<T extends HomePage> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener. The same holds for the two fields below.
   */
  private View view_action_back;

  private View view_action_right;

  /**
   * action_center_click has no field in HomePage, so this is the only reference that lets its
   * listener be removed.
   */
  private View view_action_center_click;

  /**
   * Every lookup here uses a required-view call, so a layout missing any of these ids fails during
   * binding rather than later. The description strings are used only in that failure message.
   */
  public HomePage_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the view so HomePage.onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.action_right, "field 'action_right' and method 'onClick'");
    target.action_right = finder.castView(view, R.id.action_right, "field 'action_right'", TextView.class);
    view_action_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homepage_keep_watch_click = finder.findRequiredViewAsType(source, R.id.homepage_keep_watch_click, "field 'homepage_keep_watch_click'", LineLayoutAnim.class);
    target.homepage_visitor_invitation_click = finder.findRequiredViewAsType(source, R.id.homepage_visitor_invitation_click, "field 'homepage_visitor_invitation_click'", LineLayoutAnim.class);
    target.homepage_meassage_record_click = finder.findRequiredViewAsType(source, R.id.homepage_meassage_record_click, "field 'homepage_meassage_record_click'", LineLayoutAnim.class);
    target.home_gallery_vp = finder.findRequiredViewAsType(source, R.id.home_gallery_vp, "field 'home_gallery_vp'", AutoScrollViewPager.class);
    target.action_title_img = finder.findRequiredViewAsType(source, R.id.action_title_img, "field 'action_title_img'", ImageView.class);
    target.homepage_title_view = finder.findRequiredView(source, R.id.homepage_title_view, "field 'homepage_title_view'");
    target.homepage_meassage_ladder_control_click = finder.findRequiredViewAsType(source, R.id.homepage_meassage_ladder_control_click, "field 'homepage_meassage_ladder_control_click'", LineLayoutAnim.class);
    view = finder.findRequiredView(source, R.id.action_center_click, "method 'onClick'");
    view_action_center_click = view;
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
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.action_right = null;
    target.homepage_keep_watch_click = null;
    target.homepage_visitor_invitation_click = null;
    target.homepage_meassage_record_click = null;
    target.home_gallery_vp = null;
    target.action_title_img = null;
    target.homepage_title_view = null;
    target.homepage_meassage_ladder_control_click = null;

    // Listeners are removed so the views no longer call into a fragment whose fields are now null.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right.setOnClickListener(null);
    view_action_right = null;
    view_action_center_click.setOnClickListener(null);
    view_action_center_click = null;

    this.target = null;
  }
}
