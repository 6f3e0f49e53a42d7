/*
 * Builds the MeassageRecordActivity binding from the finder and view source, and returns it so the
 * caller can release the bound views later.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeassageRecordActivity_ViewBinder implements ViewBinder<MeassageRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, MeassageRecordActivity target, Object source) {
    return new MeassageRecordActivity_ViewBinding<>(target, finder, source);
  }
}
