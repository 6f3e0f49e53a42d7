/*
 * Butter Knife entry point for CommunityActivity: bind creates CommunityActivity_ViewBinding,
 * whose constructor performs the lookups, and returns it.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivity_ViewBinder implements ViewBinder<CommunityActivity> {
  @Override
  public Unbinder bind(Finder finder, CommunityActivity target, Object source) {
    return new CommunityActivity_ViewBinding<>(target, finder, source);
  }
}
