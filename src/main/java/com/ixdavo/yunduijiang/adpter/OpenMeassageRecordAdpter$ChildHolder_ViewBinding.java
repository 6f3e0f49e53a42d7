/*
 * Binds the six view fields of OpenMeassageRecordAdpter.ChildHolder by resource id, and unbind
 * clears them. Each lookup is typed as TextView, ImageView or LinearLayout and fails if the view
 * is missing or has another type. The binding keeps a reference to the holder until unbind, which
 * nulls each field and then its own target.
 */
package com.ixdavo.yunduijiang.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class OpenMeassageRecordAdpter$ChildHolder_ViewBinding<T extends OpenMeassageRecordAdpter.ChildHolder> implements Unbinder {
  protected T target;

  public OpenMeassageRecordAdpter$ChildHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.item_child_open_record_msg_type_tv = finder.findRequiredViewAsType(source, R.id.item_child_open_record_msg_type_tv, "field 'item_child_open_record_msg_type_tv'", TextView.class);
    target.item_child_open_time_record_msg_type_tv = finder.findRequiredViewAsType(source, R.id.item_child_open_time_record_msg_type_tv, "field 'item_child_open_time_record_msg_type_tv'", TextView.class);
    target.item_child_open_time = finder.findRequiredViewAsType(source, R.id.item_child_open_time, "field 'item_child_open_time'", TextView.class);
    target.item_child_open_record_msg_img = finder.findRequiredViewAsType(source, R.id.item_child_open_record_msg_img, "field 'item_child_open_record_msg_img'", ImageView.class);
    target.message_record_child_icon_iv = finder.findRequiredViewAsType(source, R.id.message_record_child_icon_iv, "field 'message_record_child_icon_iv'", ImageView.class);
    target.item_child_open_record_msg_last_view = finder.findRequiredViewAsType(source, R.id.item_child_open_record_msg_last_view, "field 'item_child_open_record_msg_last_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_child_open_record_msg_type_tv = null;
    target.item_child_open_time_record_msg_type_tv = null;
    target.item_child_open_time = null;
    target.item_child_open_record_msg_img = null;
    target.message_record_child_icon_iv = null;
    target.item_child_open_record_msg_last_view = null;

    this.target = null;
  }
}
