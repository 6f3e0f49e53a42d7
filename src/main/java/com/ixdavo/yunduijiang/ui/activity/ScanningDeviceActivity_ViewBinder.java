/*
 * Binds a ScanningDeviceActivity by constructing ScanningDeviceActivity_ViewBinding, which finds
 * its views and registers the back click, and returns it.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanningDeviceActivity_ViewBinder implements ViewBinder<ScanningDeviceActivity> {
  @Override
  public Unbinder bind(Finder finder, ScanningDeviceActivity target, Object source) {
    return new ScanningDeviceActivity_ViewBinding<>(target, finder, source);
  }
}
