/*
 * Binds the device scanning screen: the content frame becomes the target's contentFrame field and
 * the back button sends its clicks to target.onClick. unbind clears both and throws if run twice.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class ScanningDeviceActivity_ViewBinding<T extends ScanningDeviceActivity> implements Unbinder {
  protected T target;

  private View view_scanning_back_ibtn;

  public ScanningDeviceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.contentFrame = finder.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", ViewGroup.class);
    // The back button is bound for its click only, so unbind uses the binding's own reference to
    // detach it.
    view = finder.findRequiredView(source, R.id.scanning_back_ibtn, "method 'onClick'");
    view_scanning_back_ibtn = view;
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

    target.contentFrame = null;

    view_scanning_back_ibtn.setOnClickListener(null);
    view_scanning_back_ibtn = null;

    this.target = null;
  }
}
