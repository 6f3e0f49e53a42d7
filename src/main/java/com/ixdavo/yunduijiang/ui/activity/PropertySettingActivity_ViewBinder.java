/*
 * Gives ButterKnife a factory for PropertySettingActivity: bind creates a new
 * PropertySettingActivity_ViewBinding for the target, finder and source, and returns it.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertySettingActivity_ViewBinder implements ViewBinder<PropertySettingActivity> {
  @Override public Unbinder bind(Finder finder, PropertySettingActivity target, Object source) {
    return new PropertySettingActivity_ViewBinding<>(target, finder, source);
  }
}
