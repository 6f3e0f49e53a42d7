/*
 * Creates the UnlockActivity binding from the finder and source and hands it back as the
 * activity's Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnlockActivity_ViewBinder implements ViewBinder<UnlockActivity> {
  @Override
  public Unbinder bind(Finder finder, UnlockActivity target, Object source) {
    return new UnlockActivity_ViewBinding<>(target, finder, source);
  }
}
