/*
 * Wires up the elevator detail screen. The constructor looks up each view in source by resource
 * id, stores the typed view in a field of the target activity, and attaches listeners that send
 * clicks to target.onClick and list item clicks to target.onItemClick. Views that get a listener
 * are also kept in this object's own fields, so unbind can detach them after it has cleared the
 * target's fields. unbind may run only once, and the target field doubles as the bound flag.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.HorizontalListView;
import com.gardarel.community.R;

public class ElevatorControlDetailActivity_ViewBinding<T extends ElevatorControlDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These are held apart from the target's fields because all_elevator_down has no target field,
   * and unbind nulls the others on the target before it removes their listeners.
   */
  private View view_action_back;
  private View view_elevator_lv;
  private View view_elevator_down;
  private View view_elevator_up;
  private View view_all_elevator_down;

  public ElevatorControlDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view is not a TextView, so a mismatched layout fails at bind time.
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageView.class);
    view_action_back = view;
    // DebouncingOnClickListener shares one static gate among all its instances, so a second tap on
    // any debounced view is ignored until the main thread reopens the gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.elevator_lv, "field 'elevator_lv' and method 'onItemClick'");
    target.elevator_lv = finder.castView(view, R.id.elevator_lv, "field 'elevator_lv'", HorizontalListView.class);
    // The cast below needs the list to be an AdapterView; the item listener passes parent, row,
    // position and id unchanged to onItemClick.
    view_elevator_lv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.elevator_down, "field 'elevator_down' and method 'onClick'");
    target.elevator_down = finder.castView(view, R.id.elevator_down, "field 'elevator_down'", ImageButton.class);
    view_elevator_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.elevator_up, "field 'elevator_up' and method 'onClick'");
    target.elevator_up = finder.castView(view, R.id.elevator_up, "field 'elevator_up'", ImageButton.class);
    view_elevator_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.elevator_show_tv = finder.findRequiredViewAsType(source, R.id.elevator_show_tv, "field 'elevator_show_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.all_elevator_down, "method 'onClick'");
    view_all_elevator_down = view;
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
    // A second unbind fails here, before it could call setOnClickListener on a field that is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_title = null;
    target.action_back = null;
    target.elevator_lv = null;
    target.elevator_down = null;
    target.elevator_up = null;
    target.elevator_show_tv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    ((AdapterView<?>) view_elevator_lv).setOnItemClickListener(null);
    view_elevator_lv = null;
    view_elevator_down.setOnClickListener(null);
    view_elevator_down = null;
    view_elevator_up.setOnClickListener(null);
    view_elevator_up = null;
    view_all_elevator_down.setOnClickListener(null);
    view_all_elevator_down = null;

    this.target = null;
  }
}
