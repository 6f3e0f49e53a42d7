/*
 * Wires the four text views of one record row into a RecordAdpter.ViewHolder and later clears
 * them. The constructor looks up each view by id in the given source through the Finder and
 * assigns it to the holder's field. unbind nulls those fields and drops the target, so it may be
 * called only once.
 */
package com.ixdavo.yunduijiang.adpter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class RecordAdpter$ViewHolder_ViewBinding<T extends RecordAdpter.ViewHolder> implements Unbinder {
  protected T target;

  public RecordAdpter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.record_visitor_invitecode_tv = finder.findRequiredViewAsType(source, R.id.record_visitor_invitecode_tv, "field 'record_visitor_invitecode_tv'", TextView.class);
    target.record_visitor_date_tv = finder.findRequiredViewAsType(source, R.id.record_visitor_date_tv, "field 'record_visitor_date_tv'", TextView.class);
    target.record_visitor_is_use_tv = finder.findRequiredViewAsType(source, R.id.record_visitor_is_use_tv, "field 'record_visitor_is_use_tv'", TextView.class);
    target.record_visitor_is_useTimes_tv = finder.findRequiredViewAsType(source, R.id.record_visitor_is_useTimes_tv, "field 'record_visitor_is_useTimes_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, because the first call clears it at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.record_visitor_invitecode_tv = null;
    target.record_visitor_date_tv = null;
    target.record_visitor_is_use_tv = null;
    target.record_visitor_is_useTimes_tv = null;

    this.target = null;
  }
}
