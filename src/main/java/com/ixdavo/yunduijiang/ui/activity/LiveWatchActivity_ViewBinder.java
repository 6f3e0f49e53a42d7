/*
 * Butter Knife ViewBinder for LiveWatchActivity: bind creates a LiveWatchActivity_ViewBinding for
 * the target and returns it as the Unbinder to release later.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveWatchActivity_ViewBinder implements ViewBinder<LiveWatchActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveWatchActivity target, Object source) {
    return new LiveWatchActivity_ViewBinding<>(target, finder, source);
  }
}
