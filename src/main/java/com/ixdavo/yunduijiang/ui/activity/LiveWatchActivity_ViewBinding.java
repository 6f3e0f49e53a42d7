/*
 * Binds the live-watch screen. The title and time text views become fields of the target and both
 * send clicks to target.onClick. The surface view is stored as a field with no listener, and the
 * back button gets a click listener only. unbind clears the three target fields, then detaches the
 * three listeners, and throws if run twice.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class LiveWatchActivity_ViewBinding<T extends LiveWatchActivity> implements Unbinder {
  protected T target;

  /**
   * There is one entry per view that received a listener; live_watch_back_ibtn has no target
   * field, so this is the only reference unbind can use to detach it.
   */
  private View view_live_watch_title_tv;
  private View view_live_watch_time_tv;
  private View view_live_watch_back_ibtn;

  public LiveWatchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.live_watch_title_tv, "field 'live_watch_title_tv' and method 'onClick'");
    target.live_watch_title_tv = finder.castView(view, R.id.live_watch_title_tv, "field 'live_watch_title_tv'", TextView.class);
    view_live_watch_title_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_watch_time_tv, "field 'live_watch_time_tv' and method 'onClick'");
    target.live_watch_time_tv = finder.castView(view, R.id.live_watch_time_tv, "field 'live_watch_time_tv'", TextView.class);
    view_live_watch_time_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This step only assigns the field; a missing view, or one that is not a SurfaceView, throws
    // IllegalStateException at bind time.
    target.live_watch_SurfaceView = finder.findRequiredViewAsType(source, R.id.live_watch_SurfaceView, "field 'live_watch_SurfaceView'", SurfaceView.class);
    view = finder.findRequiredView(source, R.id.live_watch_back_ibtn, "method 'onClick'");
    view_live_watch_back_ibtn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_watch_title_tv = null;
    target.live_watch_time_tv = null;
    target.live_watch_SurfaceView = null;

    // Dropping the listeners releases the anonymous classes that capture target, so the views stop
    // holding the activity.
    view_live_watch_title_tv.setOnClickListener(null);
    view_live_watch_title_tv = null;
    view_live_watch_time_tv.setOnClickListener(null);
    view_live_watch_time_tv = null;
    view_live_watch_back_ibtn.setOnClickListener(null);
    view_live_watch_back_ibtn = null;

    this.target = null;
  }
}
