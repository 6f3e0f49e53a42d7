/*
 * Binds CommunityActivity's views in one pass: thirteen views get a click listener calling
 * target.onClick, sixteen activity fields receive looked-up views, and every clickable view is
 * also remembered here. Three kinds of lookup appear: views that are both field and click target,
 * display-only TextView fields, and click targets with no field on the activity. unbind clears the
 * fields, detaches the thirteen listeners and drops the target, in that order.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class CommunityActivity_ViewBinding<T extends CommunityActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * One field per clickable view, thirteen in all, so unbind can remove listeners even from views
   * the activity holds no field for.
   */
  private View view_action_back;
  private View view_action_right;
  private View view_community_building_rl;
  private View view_community_unit_rl;
  private View view_community_rl;
  private View view_community_area_rl;
  private View view_community_gps_rl;
  private View view_card_head_rl;
  private View view_community_name_rl;
  private View view_community_number_rl;
  private View view_community_submit;
  private View view_device_setting_rl;
  private View view_reboot_deiver_rl;

  /**
   * Views are looked up on source in the order written; a missing id makes the Finder throw at
   * that point with the quoted description, leaving fields assigned before it already set.
   */
  public CommunityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back button is found once as a plain View, then cast to ImageButton for the field; the
    // same instance gets the listener and is stored for unbind.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // Accepted clicks go to the single target.onClick, which receives the clicked View so it can
    // tell the thirteen sources apart; the debouncing listener filters rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // action_title only displays text, so it is looked up and cast in one step with no listener.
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
    // The eleven TextViews from here are display-only fields; findRequiredViewAsType checks both
    // that the id exists and that the view is a TextView.
    target.device_tv = finder.findRequiredViewAsType(source, R.id.device_tv, "field 'device_tv'", TextView.class);
    target.soft_version1_tv = finder.findRequiredViewAsType(source, R.id.soft_version1_tv, "field 'soft_version1_tv'", TextView.class);
    target.soft_version2_tv = finder.findRequiredViewAsType(source, R.id.soft_version2_tv, "field 'soft_version2_tv'", TextView.class);
    target.community_tv = finder.findRequiredViewAsType(source, R.id.community_tv, "field 'community_tv'", TextView.class);
    target.community_area_tv = finder.findRequiredViewAsType(source, R.id.community_area_tv, "field 'community_area_tv'", TextView.class);
    target.community_unit_tv = finder.findRequiredViewAsType(source, R.id.community_unit_tv, "field 'community_unit_tv'", TextView.class);
    target.community_building_tv = finder.findRequiredViewAsType(source, R.id.community_building_tv, "field 'community_building_tv'", TextView.class);
    target.community_number_tv = finder.findRequiredViewAsType(source, R.id.community_number_tv, "field 'community_number_tv'", TextView.class);
    target.community_name_tv = finder.findRequiredViewAsType(source, R.id.community_name_tv, "field 'community_name_tv'", TextView.class);
    target.community_gps_tv = finder.findRequiredViewAsType(source, R.id.community_gps_tv, "field 'community_gps_tv'", TextView.class);
    target.card_head_tv = finder.findRequiredViewAsType(source, R.id.card_head_tv, "field 'card_head_tv'", TextView.class);
    // community_building_rl and community_unit_rl are typed as plain View and are the only row
    // containers stored on the activity, in addition to getting click listeners.
    view = finder.findRequiredView(source, R.id.community_building_rl, "field 'community_building_rl' and method 'onClick'");
    target.community_building_rl = finder.castView(view, R.id.community_building_rl, "field 'community_building_rl'", View.class);
    view_community_building_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_unit_rl, "field 'community_unit_rl' and method 'onClick'");
    target.community_unit_rl = finder.castView(view, R.id.community_unit_rl, "field 'community_unit_rl'", View.class);
    view_community_unit_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on rows only get a listener: the description names just the method, the activity
    // has no field for them, and the private field below is the only reference kept.
    view = finder.findRequiredView(source, R.id.community_rl, "method 'onClick'");
    view_community_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_area_rl, "method 'onClick'");
    view_community_area_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_gps_rl, "method 'onClick'");
    view_community_gps_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_head_rl, "method 'onClick'");
    view_card_head_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_name_rl, "method 'onClick'");
    view_community_name_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_number_rl, "method 'onClick'");
    view_community_number_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit control, device setting row and reboot row are wired like the rows above; all
    // thirteen listeners end at the same target.onClick.
    view = finder.findRequiredView(source, R.id.community_submit, "method 'onClick'");
    view_community_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_setting_rl, "method 'onClick'");
    view_device_setting_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reboot_deiver_rl, "method 'onClick'");
    view_reboot_deiver_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in three stages: activity fields to null, listeners detached and
   * references dropped, then target cleared so a repeated call fails.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared only at the end, a second call stops here before touching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Exactly the sixteen fields the constructor assigned are cleared; the listener-only rows
    // never had activity fields.
    target.action_back = null;
    target.action_title = null;
    target.action_right = null;
    target.device_tv = null;
    target.soft_version1_tv = null;
    target.soft_version2_tv = null;
    target.community_tv = null;
    target.community_area_tv = null;
    target.community_unit_tv = null;
    target.community_building_tv = null;
    target.community_number_tv = null;
    target.community_name_tv = null;
    target.community_gps_tv = null;
    target.card_head_tv = null;
    target.community_building_rl = null;
    target.community_unit_rl = null;

    // Each of the thirteen stored views loses its listener, so a click landing after unbind cannot
    // reach the activity.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right.setOnClickListener(null);
    view_action_right = null;
    view_community_building_rl.setOnClickListener(null);
    view_community_building_rl = null;
    view_community_unit_rl.setOnClickListener(null);
    view_community_unit_rl = null;
    view_community_rl.setOnClickListener(null);
    view_community_rl = null;
    view_community_area_rl.setOnClickListener(null);
    view_community_area_rl = null;
    view_community_gps_rl.setOnClickListener(null);
    view_community_gps_rl = null;
    view_card_head_rl.setOnClickListener(null);
    view_card_head_rl = null;
    view_community_name_rl.setOnClickListener(null);
    view_community_name_rl = null;
    view_community_number_rl.setOnClickListener(null);
    view_community_number_rl = null;
    view_community_submit.setOnClickListener(null);
    view_community_submit = null;
    view_device_setting_rl.setOnClickListener(null);
    view_device_setting_rl = null;
    view_reboot_deiver_rl.setOnClickListener(null);
    view_reboot_deiver_rl = null;

    // Set last, so the null check above only trips once everything else has been released.
    this.target = null;
  }
}
