/*
 * Gives Butter Knife the factory for OpenDoorModeSettingActivity: bind creates the binding object
 * that fills the activity's view fields from the given source.
 */
package com.gardarel.community.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorModeSettingActivity_ViewBinder
    implements ViewBinder<OpenDoorModeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, OpenDoorModeSettingActivity target, Object source) {
    return new OpenDoorModeSettingActivity_ViewBinding<>(target, finder, source);
  }
}
