/*
 * Binds CallMoveActivity's views: the constructor looks each one up on source, stores it in the
 * activity's field and routes clicks on the back and right buttons to target.onClick; unbind
 * reverses all of it once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class CallMoveActivity_ViewBinding<T extends CallMoveActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View view_action_back;
  private View view_action_right;

  public CallMoveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from the layout
    // or the view is not an EditText.
    target.call_move_first_edt = finder.findRequiredViewAsType(source, R.id.call_move_first_edt, "field 'call_move_first_edt'", EditText.class);
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // Accepted clicks reach target.onClick with the clicked view, so one onClick serves both
    // buttons; rapid repeats are filtered by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_right, "field 'action_right' and method 'onClick'");
    target.action_right = finder.castView(view, R.id.action_right, "field 'action_right'", TextView.class);
    view_action_right = view;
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
    // A second unbind throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.call_move_first_edt = null;
    target.action_title = null;
    target.action_back = null;
    target.action_right = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right.setOnClickListener(null);
    view_action_right = null;

    this.target = null;
  }
}
