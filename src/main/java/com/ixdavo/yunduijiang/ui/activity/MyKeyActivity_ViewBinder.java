/*
 * Constructs a MyKeyActivity binding for the given target and source and returns it as that
 * screen's Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyKeyActivity_ViewBinder implements ViewBinder<MyKeyActivity> {
  @Override
  public Unbinder bind(Finder finder, MyKeyActivity target, Object source) {
    return new MyKeyActivity_ViewBinding<>(target, finder, source);
  }
}
