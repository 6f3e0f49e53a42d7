/*
 * Butter Knife binder for RecordAdpter.ViewHolder. bind returns a new matching ViewBinding built
 * from the target, finder and source, which acts as the Unbinder.
 */
package com.ixdavo.yunduijiang.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordAdpter$ViewHolder_ViewBinder implements ViewBinder<RecordAdpter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecordAdpter.ViewHolder target, Object source) {
    return new RecordAdpter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
