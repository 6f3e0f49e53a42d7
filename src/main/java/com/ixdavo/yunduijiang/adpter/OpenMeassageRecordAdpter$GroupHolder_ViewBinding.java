/*
 * Binds the three fields of OpenMeassageRecordAdpter.GroupHolder. The head line is looked up as a
 * plain View, and the other two as TextView and ImageView. unbind nulls them and throws if it is
 * called a second time.
 */
package com.ixdavo.yunduijiang.adpter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class OpenMeassageRecordAdpter$GroupHolder_ViewBinding<T extends OpenMeassageRecordAdpter.GroupHolder> implements Unbinder {
  protected T target;

  public OpenMeassageRecordAdpter$GroupHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.item_message_record_head_line = finder.findRequiredView(source, R.id.item_message_record_head_line, "field 'item_message_record_head_line'");
    target.item_head_open_record_msg_date_tv = finder.findRequiredViewAsType(source, R.id.item_head_open_record_msg_date_tv, "field 'item_head_open_record_msg_date_tv'", TextView.class);
    target.open_record_msg_head_icon_iv = finder.findRequiredViewAsType(source, R.id.open_record_msg_head_icon_iv, "field 'open_record_msg_head_icon_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_message_record_head_line = null;
    target.item_head_open_record_msg_date_tv = null;
    target.open_record_msg_head_icon_iv = null;

    this.target = null;
  }
}
