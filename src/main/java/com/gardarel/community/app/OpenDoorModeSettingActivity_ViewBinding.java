/*
 * Fills the settings activity's four view fields by id through the Finder and wires the back
 * view's click to the activity's onClick through a debounced listener. unbind reverses this by
 * clearing the fields and the listener, and it can run only once per binding.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

public class OpenDoorModeSettingActivity_ViewBinding<T extends OpenDoorModeSettingActivity>
    implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View view_action_back;

  public OpenDoorModeSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.action_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.action_back, "field 'mBack'", ImageView.class);
    view_action_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYunSwitchBtn = finder.findRequiredViewAsType(source, R.id.opendoor_yun_switch_btn, "field 'mYunSwitchBtn'", SwitchButton.class);
    target.mBluetoothBtn = finder.findRequiredViewAsType(source, R.id.opendoor_bluetooth_switch_btn, "field 'mBluetoothBtn'", SwitchButton.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.action_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mYunSwitchBtn = null;
    target.mBluetoothBtn = null;
    target.mTitle = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;

    // Clearing target last marks this binding as unbound for the check above.
    this.target = null;
  }
}
