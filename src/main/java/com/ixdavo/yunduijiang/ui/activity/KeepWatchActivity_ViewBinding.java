/*
 * Binds the keep-watch screen. The back button and title go into the target activity's fields, the
 * back click goes to target.onClick, and taps on grid cells go to target.onItemClick with their
 * position. unbind clears the fields and listeners and may be called only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class KeepWatchActivity_ViewBinding<T extends KeepWatchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners even after the matching target fields are set to null.
   */
  private View view_action_back;
  private View view_keep_watch_gv;

  public KeepWatchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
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
    view = finder.findRequiredView(source, R.id.keep_watch_gv, "field 'keep_watch_gv' and method 'onItemClick'");
    target.keep_watch_gv = finder.castView(view, R.id.keep_watch_gv, "field 'keep_watch_gv'", GridView.class);
    // The grid must be an AdapterView for the cast below; the position passed to onItemClick is
    // the index of the tapped cell in the grid's adapter.
    view_keep_watch_gv = view;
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
    // target is null only after a finished unbind, so a repeated call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.keep_watch_gv = null;

    view_action_back.setOnClickListener(null);
    view_action_back = null;
    ((AdapterView<?>) view_keep_watch_gv).setOnItemClickListener(null);
    view_keep_watch_gv = null;

    this.target = null;
  }
}
