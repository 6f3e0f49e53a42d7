/*
 * Factory used by ButterKnife for HomePage: bind passes the target, finder and source to a new
 * HomePage_ViewBinding and returns it as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePage_ViewBinder implements ViewBinder<HomePage> {
  @Override
  public Unbinder bind(Finder finder, HomePage target, Object source) {
    return new HomePage_ViewBinding<>(target, finder, source);
  }
}
