/*
 * Binds the add-SIP settings screen: the input field becomes the target's sip_add_edts and the
 * save button sends its clicks to target.onClick. unbind clears both and throws
 * IllegalStateException on a second call.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class SettingAddSipActivity_ViewBinding<T extends SettingAddSipActivity> implements Unbinder {
  protected T target;

  private View view_sip_add_save_btn;

  public SettingAddSipActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This throws IllegalStateException at bind time if the layout lacks this id or the view is
    // not an EditText.
    target.sip_add_edts = finder.findRequiredViewAsType(source, R.id.sip_add_edts, "field 'sip_add_edts'", EditText.class);
    view = finder.findRequiredView(source, R.id.sip_add_save_btn, "method 'onClick'");
    view_sip_add_save_btn = view;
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

    target.sip_add_edts = null;

    view_sip_add_save_btn.setOnClickListener(null);
    view_sip_add_save_btn = null;

    this.target = null;
  }
}
