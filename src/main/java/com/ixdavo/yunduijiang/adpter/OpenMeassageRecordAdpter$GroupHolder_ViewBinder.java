/*
 * Butter Knife binder for OpenMeassageRecordAdpter.GroupHolder. bind returns a new matching
 * ViewBinding built from the target, finder and source, which serves as the Unbinder.
 */
package com.ixdavo.yunduijiang.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenMeassageRecordAdpter$GroupHolder_ViewBinder implements ViewBinder<OpenMeassageRecordAdpter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, OpenMeassageRecordAdpter.GroupHolder target, Object source) {
    return new OpenMeassageRecordAdpter$GroupHolder_ViewBinding<>(target, finder, source);
  }
}
