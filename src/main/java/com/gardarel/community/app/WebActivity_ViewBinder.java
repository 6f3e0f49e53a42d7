/*
 * Butter Knife entry point for WebActivity: bind creates a WebActivity_ViewBinding, which looks up
 * the views, and returns it as the Unbinder.
 */
package com.gardarel.community.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WebActivity target, Object source) {
    return new WebActivity_ViewBinding<>(target, finder, source);
  }
}
