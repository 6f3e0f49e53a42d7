/*
 * Binds the splash screen: the button container and background image become fields of the target,
 * and the login and register buttons send their clicks to target.onClick. unbind nulls the two
 * fields, removes both listeners and fails if called again.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * The two buttons have no target fields, so these references are the only way unbind can reach
   * their listeners.
   */
  private View view_splash_login_btn;
  private View view_splash_regist_btn;

  public SplashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.splash_click_btn_llay = finder.findRequiredViewAsType(source, R.id.splash_click_btn_llay, "field 'splash_click_btn_llay'", LinearLayout.class);
    target.splash_bg_img = finder.findRequiredViewAsType(source, R.id.splash_bg_img, "field 'splash_bg_img'", ImageView.class);
    view = finder.findRequiredView(source, R.id.splash_login_btn, "method 'onClick'");
    view_splash_login_btn = view;
    // Both buttons share one onClick, and DebouncingOnClickListener ignores a tap that arrives
    // before the previous debounced click has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.splash_regist_btn, "method 'onClick'");
    view_splash_regist_btn = view;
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

    target.splash_click_btn_llay = null;
    target.splash_bg_img = null;

    view_splash_login_btn.setOnClickListener(null);
    view_splash_login_btn = null;
    view_splash_regist_btn.setOnClickListener(null);
    view_splash_regist_btn = null;

    this.target = null;
  }
}
