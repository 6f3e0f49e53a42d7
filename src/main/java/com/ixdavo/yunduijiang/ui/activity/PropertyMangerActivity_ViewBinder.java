/*
 * Gives ButterKnife a factory for PropertyMangerActivity: bind creates a new
 * PropertyMangerActivity_ViewBinding for the target, finder and source, and returns it.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyMangerActivity_ViewBinder implements ViewBinder<PropertyMangerActivity> {
  @Override public Unbinder bind(Finder finder, PropertyMangerActivity target, Object source) {
    return new PropertyMangerActivity_ViewBinding<>(target, finder, source);
  }
}
