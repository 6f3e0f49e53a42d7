/*
 * Hands the finder, target and source to ElevatorControlDetailActivity_ViewBinding, whose
 * constructor does every lookup and listener setup, and returns it for a later unbind.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ElevatorControlDetailActivity_ViewBinder implements ViewBinder<ElevatorControlDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ElevatorControlDetailActivity target, Object source) {
    return new ElevatorControlDetailActivity_ViewBinding<>(target, finder, source);
  }
}
