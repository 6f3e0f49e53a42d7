/*
 * Binds a KeepWatchActivity through KeepWatchActivity_ViewBinding, whose constructor looks up the
 * views; the returned Unbinder releases them again.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeepWatchActivity_ViewBinder implements ViewBinder<KeepWatchActivity> {
  @Override
  public Unbinder bind(Finder finder, KeepWatchActivity target, Object source) {
    return new KeepWatchActivity_ViewBinding<>(target, finder, source);
  }
}
