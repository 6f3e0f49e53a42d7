/*
 * Butter Knife binder for KeepWatchAdpter.ViewHolder. bind returns a new matching ViewBinding
 * built from the target, finder and source, which serves as the Unbinder.
 */
package com.ixdavo.yunduijiang.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeepWatchAdpter$ViewHolder_ViewBinder implements ViewBinder<KeepWatchAdpter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, KeepWatchAdpter.ViewHolder target, Object source) {
    return new KeepWatchAdpter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
