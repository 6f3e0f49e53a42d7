/*
 * Binds SettingActivity's views and click handler. The constructor finds each required view
 * through the Finder, assigns the annotated fields, and sends four clickable views to the
 * activity's single onClick through debouncing listeners. The view_ fields keep each clicked view,
 * including the mic and password rows that have no field of their own, so that unbind can detach
 * their listeners. unbind then clears the fields and the target, and must be called only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

/**
 * T is bounded by SettingActivity, so the binding writes that class's package-visible fields
 * directly.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as meaning the views were already
   * released.
   */
  protected T target;

  private View view_action_back;

  private View view_setting_back_btn;

  private View view_setting_mic_click;

  private View view_setting_password_click;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each id that needs both a field cast and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // The debouncing listener forwards to onClick, so every bound click reaches the same switch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.rl_mic_volume = finder.findRequiredViewAsType(source, R.id.rl_mic_volume, "field 'rl_mic_volume'", LinearLayout.class);
    target.sbar_volume = finder.findRequiredViewAsType(source, R.id.sbar_volume, "field 'sbar_volume'", SeekBar.class);
    target.tv_mic_volume = finder.findRequiredViewAsType(source, R.id.tv_mic_volume, "field 'tv_mic_volume'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_back_btn, "field 'setting_back_btn' and method 'onClick'");
    target.setting_back_btn = finder.castView(view, R.id.setting_back_btn, "field 'setting_back_btn'", Button.class);
    view_setting_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mic and password rows are only clickable, so the binding keeps just their view reference
    // for unbind.
    view = finder.findRequiredView(source, R.id.setting_mic_click, "method 'onClick'");
    view_setting_mic_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_password_click, "method 'onClick'");
    view_setting_password_click = view;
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
    // A second unbind throws instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.rl_mic_volume = null;
    target.sbar_volume = null;
    target.tv_mic_volume = null;
    target.setting_back_btn = null;

    // Listeners are removed and the references dropped, so the views no longer point back to the
    // activity.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_setting_back_btn.setOnClickListener(null);
    view_setting_back_btn = null;
    view_setting_mic_click.setOnClickListener(null);
    view_setting_mic_click = null;
    view_setting_password_click.setOnClickListener(null);
    view_setting_password_click = null;

    this.target = null;
  }
}
