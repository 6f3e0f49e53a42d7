/*
 * Binds the two view fields of KeepWatchAdpter.ViewHolder by resource id through Finder, and
 * unbind nulls them again. findRequiredViewAsType fails if a view is missing or has the wrong
 * type.
 */
package com.ixdavo.yunduijiang.adpter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class KeepWatchAdpter$ViewHolder_ViewBinding<T extends KeepWatchAdpter.ViewHolder> implements Unbinder {
  protected T target;

  public KeepWatchAdpter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.item_keep_watch_unit_name_tv = finder.findRequiredViewAsType(source, R.id.item_keep_watch_unit_name_tv, "field 'item_keep_watch_unit_name_tv'", TextView.class);
    target.item_keep_watch_unit_name_iv = finder.findRequiredViewAsType(source, R.id.item_keep_watch_unit_name_iv, "field 'item_keep_watch_unit_name_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_keep_watch_unit_name_tv = null;
    target.item_keep_watch_unit_name_iv = null;

    this.target = null;
  }
}
