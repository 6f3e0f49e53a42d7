/*
 * Binds RecordActivity's header views and record list to its fields, and sends header back-button
 * taps to target.onClick through a debounced listener. unbind clears those fields, detaches the
 * listener kept in view_action_back, and sets target to null, so any later unbind throws
 * IllegalStateException.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.refreshswipemenulistview.RefreshSwipeMenuListView;
import com.gardarel.community.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  private View view_action_back;

  public RecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    // castView checks that the found view is an ImageButton before it is assigned to the field.
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    // The list is bound by type only; its refresh and menu listeners are set in
    // RecordActivity.initView, not here.
    target.record_lv = finder.findRequiredViewAsType(source, R.id.record_lv, "field 'record_lv'", RefreshSwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.record_lv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;

    this.target = null;
  }
}
