/*
 * Binds the key screen's back button, title and key list into MyKeyActivity and sends back-button
 * taps to its onClick. The back button's view is kept so unbind can remove its listener. unbind
 * then nulls the three fields and throws IllegalStateException on a repeated call.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class MyKeyActivity_ViewBinding<T extends MyKeyActivity> implements Unbinder {
  protected T target;

  private View actionBackView;

  public MyKeyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    // castView throws if the view found for the back button is not an ImageButton.
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.my_key_lv = finder.findRequiredViewAsType(source, R.id.my_key_lv, "field 'my_key_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.my_key_lv = null;

    // The listener is removed before the reference is dropped, so the view keeps no callback into
    // the activity.
    actionBackView.setOnClickListener(null);
    actionBackView = null;

    this.target = null;
  }
}
