/*
 * Butter Knife entry point for CheckDetailsImgActivity: bind creates the matching ViewBinding for
 * target and source and hands it back as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckDetailsImgActivity_ViewBinder implements ViewBinder<CheckDetailsImgActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckDetailsImgActivity target, Object source) {
    return new CheckDetailsImgActivity_ViewBinding<>(target, finder, source);
  }
}
