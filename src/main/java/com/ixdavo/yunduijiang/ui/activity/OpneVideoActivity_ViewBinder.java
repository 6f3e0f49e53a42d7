/*
 * Returns a new OpneVideoActivity binding created from the finder and source; calling unbind on it
 * undoes the bindings.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpneVideoActivity_ViewBinder implements ViewBinder<OpneVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, OpneVideoActivity target, Object source) {
    return new OpneVideoActivity_ViewBinding<>(target, finder, source);
  }
}
