/*
 * Creates the RecordActivity binding from the finder and source and returns it as the Unbinder for
 * that activity.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordActivity_ViewBinder implements ViewBinder<RecordActivity> {
  @Override
  public Unbinder bind(Finder finder, RecordActivity target, Object source) {
    return new RecordActivity_ViewBinding<>(target, finder, source);
  }
}
