/*
 * Binds a VisitorInvitationActivity through VisitorInvitationActivity_ViewBinding, which looks up
 * its views and click targets, and returns it as the Unbinder.
 */
package com.ixdavo.yunduijiang.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorInvitationActivity_ViewBinder implements ViewBinder<VisitorInvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorInvitationActivity target, Object source) {
    return new VisitorInvitationActivity_ViewBinding<>(target, finder, source);
  }
}
