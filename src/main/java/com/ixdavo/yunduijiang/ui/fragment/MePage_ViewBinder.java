/*
 * Factory used by ButterKnife for MePage: bind passes the target, finder and source to a new
 * MePage_ViewBinding, whose constructor does all the lookups, and returns it as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MePage_ViewBinder implements ViewBinder<MePage> {
  @Override
  public Unbinder bind(Finder finder, MePage target, Object source) {
    return new MePage_ViewBinding<>(target, finder, source);
  }
}
