/*
 * Wires PropertySettingActivity's views. The constructor looks up each bound id in the source,
 * stores the views on the target's fields, and sends taps on both clickable views to
 * target.onClick through debounced listeners. unbind reverses this once: it nulls the target's
 * fields, detaches both listeners and drops the target, so a second unbind throws.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class PropertySettingActivity_ViewBinding<T extends PropertySettingActivity> implements Unbinder {
  protected T target;

  private View view_action_back;

  private View view_property_setting_back_btn;

  public PropertySettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names which field and method needed the view in that failure message.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    // Kept so unbind can detach the listener later without looking the view up again.
    view_action_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.property_setting_phone_tv = finder.findRequiredViewAsType(source, R.id.property_setting_phone_tv, "field 'property_setting_phone_tv'", TextView.class);
    // This view is kept only for its click; no field on the target receives it.
    view = finder.findRequiredView(source, R.id.property_setting_back_btn, "method 'onClick'");
    view_property_setting_back_btn = view;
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
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.property_setting_phone_tv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_property_setting_back_btn.setOnClickListener(null);
    view_property_setting_back_btn = null;

    this.target = null;
  }
}
