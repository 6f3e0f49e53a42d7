/*
 * Gives ButterKnife a factory for PropertyInfoSetActivity: bind creates a new
 * PropertyInfoSetActivity_ViewBinding for the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyInfoSetActivity_ViewBinder implements ViewBinder<PropertyInfoSetActivity> {
  @Override public Unbinder bind(Finder finder, PropertyInfoSetActivity target, Object source) {
    return new PropertyInfoSetActivity_ViewBinding<>(target, finder, source);
  }
}
