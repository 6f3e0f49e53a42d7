/*
 * Gives the binding framework a factory that wraps the target, finder and source in a new
 * SettingAddSipActivity_ViewBinding.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingAddSipActivity_ViewBinder
    implements ViewBinder<SettingAddSipActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingAddSipActivity target, Object source) {
    return new SettingAddSipActivity_ViewBinding<>(target, finder, source);
  }
}
