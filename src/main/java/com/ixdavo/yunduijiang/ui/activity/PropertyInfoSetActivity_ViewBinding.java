/*
 * Binds the property info settings screen. The back, title and right-side views become target
 * fields, and seven views send their clicks to target.onClick, which receives the clicked view as
 * its argument. Of the seven click views, six are required and throw IllegalStateException if
 * missing; the one held in view2131232479 is optional and may leave its reference null. unbind
 * clears the three target fields, detaches each stored listener (skipping a null optional view),
 * and throws if called again.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class PropertyInfoSetActivity_ViewBinding<T extends PropertyInfoSetActivity> implements Unbinder {
  protected T target;

  /**
   * There is one reference per click view; five of them have no target field, so unbind can reach
   * them only through these.
   */
  private View view_action_back;
  private View view_action_right;
  private View view_property_info_set_name_click;
  private View view2131232479;
  private View view_property_info_set_region_click;
  private View view_property_info_set_ban_click;
  private View view_property_setting_info_config_click;

  public PropertyInfoSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so the exception for a missing view tells
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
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
    view = finder.findRequiredView(source, R.id.property_info_set_name_click, "method 'onClick'");
    view_property_info_set_name_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has no name among the resources: the view is optional here.
    view = finder.findOptionalView(source, 2131232479);
    // Stored even when null, so unbind can tell whether a listener was ever attached.
    view2131232479 = view;
    // When the view is absent, nothing is registered and binding carries on; the required lookups
    // would throw instead.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.property_info_set_region_click, "method 'onClick'");
    view_property_info_set_region_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.property_info_set_ban_click, "method 'onClick'");
    view_property_info_set_ban_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.property_setting_info_config_click, "method 'onClick'");
    view_property_setting_info_config_click = view;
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
    // A repeated unbind fails here, since target is nulled only at the end of a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.action_right = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right.setOnClickListener(null);
    view_action_right = null;
    view_property_info_set_name_click.setOnClickListener(null);
    view_property_info_set_name_click = null;
    // This guard mirrors the optional lookup: the other references are non-null after a completed
    // constructor, but this one may be null.
    if (view2131232479 != null) view2131232479.setOnClickListener(null);
    view2131232479 = null;
    view_property_info_set_region_click.setOnClickListener(null);
    view_property_info_set_region_click = null;
    view_property_info_set_ban_click.setOnClickListener(null);
    view_property_info_set_ban_click = null;
    view_property_setting_info_config_click.setOnClickListener(null);
    view_property_setting_info_config_click = null;

    this.target = null;
  }
}
