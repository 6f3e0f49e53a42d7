/*
 * Binds HelpActivity's title text and back button, and routes back-button clicks through a
 * debouncing listener to the activity's onClick. unbind clears both fields, detaches the listener
 * and drops the target, and throws if it is called again.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener that captures the activity.
   */
  private View actionBackView;

  public HelpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    View view;
    // A missing id throws here, using the description string in the message.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.action_title = null;
    target.action_back = null;

    actionBackView.setOnClickListener(null);
    actionBackView = null;

    this.target = null;
  }
}
