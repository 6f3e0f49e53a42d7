/*
 * Connects MainActivity's three text labels and two icons to views found in the given source, and
 * sends taps on three clickable areas to the target's single onClick method. The constructor does
 * every lookup at once, so a missing view, or a view of the wrong type, makes binding fail at once
 * rather than on first use. The three clickable views are kept in fields only so that unbind can
 * detach their listeners. unbind may run once; a second call finds target null and throws.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View mainHomeClickView;

  private View mainMeClickView;

  private View mainUnlockClickView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.main_home_tv = finder.findRequiredViewAsType(source, R.id.main_home_tv, "field 'main_home_tv'", TextView.class);
    target.main_door_tv = finder.findRequiredViewAsType(source, R.id.main_door_tv, "field 'main_door_tv'", TextView.class);
    target.main_llay_my_tv = finder.findRequiredViewAsType(source, R.id.main_llay_my_tv, "field 'main_llay_my_tv'", TextView.class);
    target.main_llay_bbs_img = finder.findRequiredViewAsType(source, R.id.main_llay_bbs_img, "field 'main_llay_bbs_img'", ImageView.class);
    target.main_llay_my_img = finder.findRequiredViewAsType(source, R.id.main_llay_my_img, "field 'main_llay_my_img'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.main_home_click, "method 'onClick'");
    mainHomeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three areas share one handler, so onClick must tell them apart by the id of the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_me_click, "method 'onClick'");
    mainMeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_unlock_click, "method 'onClick'");
    mainUnlockClickView = view;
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

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.main_home_tv = null;
    target.main_door_tv = null;
    target.main_llay_my_tv = null;
    target.main_llay_bbs_img = null;
    target.main_llay_my_img = null;

    // Each listener is removed before its reference is dropped, so the view no longer keeps a
    // callback into the target.
    mainHomeClickView.setOnClickListener(null);
    mainHomeClickView = null;
    mainMeClickView.setOnClickListener(null);
    mainMeClickView = null;
    mainUnlockClickView.setOnClickListener(null);
    mainUnlockClickView = null;

    // Clearing target marks the binding as released; the check at the top of unbind relies on it.
    this.target = null;
  }
}
