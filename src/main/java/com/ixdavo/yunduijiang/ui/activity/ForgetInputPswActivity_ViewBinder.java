/*
 * Creates the ForgetInputPswActivity binding from the finder and source; the caller must keep the
 * returned Unbinder to clear the bound views afterwards.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetInputPswActivity_ViewBinder implements ViewBinder<ForgetInputPswActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetInputPswActivity target, Object source) {
    return new ForgetInputPswActivity_ViewBinding<>(target, finder, source);
  }
}
