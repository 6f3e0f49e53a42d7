/*
 * Butter Knife entry point for CallMoveActivity: bind constructs the matching ViewBinding, which
 * does all lookups, and returns it as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallMoveActivity_ViewBinder implements ViewBinder<CallMoveActivity> {
  @Override
  public Unbinder bind(Finder finder, CallMoveActivity target, Object source) {
    return new CallMoveActivity_ViewBinding<>(target, finder, source);
  }
}
