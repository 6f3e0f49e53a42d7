/*
 * Lets ButterKnife bind NeighborMainActivity: bind returns a NeighborMainActivity_ViewBinding
 * built from the target, finder and source, as the Unbinder.
 */
package com.gardarel.community.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** An implementation of {@link ViewBinder} for {@link NeighborMainActivity}. */
public final class NeighborMainActivity_ViewBinder implements ViewBinder<NeighborMainActivity> {
  @Override
  public Unbinder bind(Finder finder, NeighborMainActivity target, Object source) {
    return new NeighborMainActivity_ViewBinding<>(target, finder, source);
  }
}
