/*
 * Binds UnlockActivity's annotated view fields and sends taps on the open-door and close buttons
 * to its onClick through debouncing listeners; unbind clears the fields and listeners again.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.NumberPickerView;
import com.gardarel.community.R;

/**
 * 开锁
 */
public class UnlockActivity_ViewBinding<T extends UnlockActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  protected T target;

  private View unlockOpenDoorView;

  private View unlockClosedView;

  public UnlockActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView variants throw when the id is missing from the layout, using the quoted
    // description in the message.
    target.unlock_picker_view = finder.findRequiredViewAsType(source, R.id.unlock_picker_view, "field 'unlock_picker_view'", NumberPickerView.class);
    View view;
    // The open-door view is both a field and a click source, so it is also kept locally for unbind
    // to detach its listener.
    view = finder.findRequiredView(source, R.id.unlock_open_door_ibtn, "field 'unlock_open_door_ibtn' and method 'onClick'");
    target.unlock_open_door_ibtn = finder.castView(view, R.id.unlock_open_door_ibtn, "field 'unlock_open_door_ibtn'", ImageView.class);
    unlockOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main_open_door_anim_view = finder.findRequiredViewAsType(source, R.id.main_open_door_anim_view, "field 'main_open_door_anim_view'", RelativeLayout.class);
    // The close button has only a click handler, no field.
    view = finder.findRequiredView(source, R.id.unlock_closed_ibtn, "method 'onClick'");
    unlockClosedView = view;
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
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unlock_picker_view = null;
    target.unlock_open_door_ibtn = null;
    target.main_open_door_anim_view = null;

    unlockOpenDoorView.setOnClickListener(null);
    unlockOpenDoorView = null;
    unlockClosedView.setOnClickListener(null);
    unlockClosedView = null;

    this.target = null;
  }
}
