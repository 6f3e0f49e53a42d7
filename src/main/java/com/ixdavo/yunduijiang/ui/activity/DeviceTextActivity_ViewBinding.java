/*
 * Connects DeviceTextActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, assigns the typed views to the target's fields, and puts a debouncing
 * click listener on the four clickable views that forwards to target.onClick. unbind reverses this
 * by clearing the fields and listeners. It may run only once: after the target is nulled, a second
 * call throws.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class DeviceTextActivity_ViewBinding<T extends DeviceTextActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; three of them have no
   * field on the activity.
   */
  private View view_action_back;

  private View view_intercom_rl;

  private View view_open_rl;

  private View view_monitor_rl;

  public DeviceTextActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is used in the error if the layout lacks this id. The same view is
    // both cast into the field and given a listener.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // The debouncing wrapper forwards a quick double tap only once, so onClick does not start two
    // unlocks or monitors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.room_num = finder.findRequiredViewAsType(source, R.id.room_num, "field 'room_num'", TextView.class);
    target.intercom_tv = finder.findRequiredViewAsType(source, R.id.intercom_tv, "field 'intercom_tv'", TextView.class);
    target.open_tv = finder.findRequiredViewAsType(source, R.id.open_tv, "field 'open_tv'", TextView.class);
    target.monitor_tv = finder.findRequiredViewAsType(source, R.id.monitor_tv, "field 'monitor_tv'", TextView.class);
    // This listener forwards to onClick, which has no case for intercom_rl.
    view = finder.findRequiredView(source, R.id.intercom_rl, "method 'onClick'");
    view_intercom_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_rl, "method 'onClick'");
    view_open_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.monitor_rl, "method 'onClick'");
    view_monitor_rl = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.room_num = null;
    target.intercom_tv = null;
    target.open_tv = null;
    target.monitor_tv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_intercom_rl.setOnClickListener(null);
    view_intercom_rl = null;
    view_open_rl.setOnClickListener(null);
    view_open_rl = null;
    view_monitor_rl.setOnClickListener(null);
    view_monitor_rl = null;

    // Clearing target last makes a repeated unbind fail the check above.
    this.target = null;
  }
}
