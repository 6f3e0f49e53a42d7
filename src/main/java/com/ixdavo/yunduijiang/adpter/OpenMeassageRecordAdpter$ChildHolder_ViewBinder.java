/*
 * Butter Knife binder for OpenMeassageRecordAdpter.ChildHolder. bind returns a new matching
 * ViewBinding built from the target, finder and source, which serves as the Unbinder.
 */
package com.ixdavo.yunduijiang.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenMeassageRecordAdpter$ChildHolder_ViewBinder implements ViewBinder<OpenMeassageRecordAdpter.ChildHolder> {
  @Override
  public Unbinder bind(Finder finder, OpenMeassageRecordAdpter.ChildHolder target, Object source) {
    return new OpenMeassageRecordAdpter$ChildHolder_ViewBinding<>(target, finder, source);
  }
}
