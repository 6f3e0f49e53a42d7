/*
 * Builds the RegistActivty binding with the given finder and source, and returns it so its views
 * can be unbound later.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistActivty_ViewBinder implements ViewBinder<RegistActivty> {
  @Override
  public Unbinder bind(Finder finder, RegistActivty target, Object source) {
    return new RegistActivty_ViewBinding<>(target, finder, source);
  }
}
