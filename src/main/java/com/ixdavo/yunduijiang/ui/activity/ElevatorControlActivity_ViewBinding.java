/*
 * Connects ElevatorControlActivity's layout to its fields and handlers. The constructor looks up
 * required views by id and assigns the back button, title, empty-state layout and grid to the
 * target's fields. It forwards back-button clicks through a debouncing listener to onClick and
 * grid item clicks to onItemClick. unbind nulls the fields, removes both listeners and clears
 * target, so a second call throws.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class ElevatorControlActivity_ViewBinding<T extends ElevatorControlActivity> implements Unbinder {
  protected T target;

  private View view_action_back;

  /**
   * Kept only so unbind can remove the item-click listener from the grid.
   */
  private View view_elevator_gv;

  public ElevatorControlActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageView.class);
    view_action_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.elevator_empty_llay = finder.findRequiredViewAsType(source, R.id.elevator_empty_llay, "field 'elevator_empty_llay'", LinearLayout.class);
    // The grid is bound to the field keep_watch_gv, and its view is also given the item-click
    // listener below.
    view = finder.findRequiredView(source, R.id.elevator_gv, "field 'keep_watch_gv' and method 'onItemClick'");
    target.keep_watch_gv = finder.castView(view, R.id.elevator_gv, "field 'keep_watch_gv'", GridView.class);
    view_elevator_gv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.elevator_empty_llay = null;
    target.keep_watch_gv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    ((AdapterView<?>) view_elevator_gv).setOnItemClickListener(null);
    view_elevator_gv = null;

    this.target = null;
  }
}
