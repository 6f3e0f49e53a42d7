/*
 * Binds the message record screen's back button, title, expandable list and empty-state views from
 * the given source into the activity's fields, and sends back-button taps to the activity's
 * onClick. Only the back button gets a listener, so only its view is kept for unbind to detach.
 * unbind nulls every bound field and throws if it is called a second time.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.sexpandablelistview.SExpandableListView;
import com.gardarel.community.R;

public class MeassageRecordActivity_ViewBinding<T extends MeassageRecordActivity> implements Unbinder {
  protected T target;

  private View actionBackView;

  public MeassageRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back button is looked up once and used both as a field, cast to ImageButton, and as the
    // click source; castView throws if the view has another type.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.message_record_lv = finder.findRequiredViewAsType(source, R.id.message_record_lv, "field 'message_record_lv'", SExpandableListView.class);
    // mEmptyView is bound as a plain View, so its layout type is not checked.
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyTv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.message_record_lv = null;
    target.mEmptyView = null;
    target.mEmptyTv = null;

    actionBackView.setOnClickListener(null);
    actionBackView = null;

    this.target = null;
  }
}
