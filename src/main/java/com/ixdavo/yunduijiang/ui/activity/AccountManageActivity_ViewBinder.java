/*
 * ButterKnife calls this to bind an AccountManageActivity. It only creates the matching
 * AccountManageActivity_ViewBinding, which does the view lookups and wiring.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountManageActivity_ViewBinder implements ViewBinder<AccountManageActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountManageActivity target, Object source) {
    return new AccountManageActivity_ViewBinding<>(target, finder, source);
  }
}
