/*
 * Builds the binding for a DeviceTextActivity by passing the finder and view source to its binding
 * class and returning it as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceTextActivity_ViewBinder implements ViewBinder<DeviceTextActivity> {
  @Override
  public Unbinder bind(Finder finder, DeviceTextActivity target, Object source) {
    return new DeviceTextActivity_ViewBinding<>(target, finder, source);
  }
}
