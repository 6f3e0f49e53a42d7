/*
 * Binds the visitor invitation screen. The back, right and title views, four SmoothCheckBox views,
 * a container view and a group name text view become fields of the target activity. Eight views
 * send their clicks to target.onClick: the back and right actions, the today, tomorrow, once and
 * infinite click views, the group chooser and the confirm button. Every lookup is required, so any
 * missing or mistyped view throws IllegalStateException in the constructor. unbind clears the nine
 * target fields, then detaches the eight listeners, and may run only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.checkbox.SmoothCheckBox;
import com.gardarel.community.R;

public class VisitorInvitationActivity_ViewBinding<T extends VisitorInvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back and right views have target fields; the other six click views are reachable only
   * through these references, which unbind relies on.
   */
  private View view_action_back;
  private View view_action_right;
  private View view_visitor_invitation_today_click;
  private View view_visitor_invitation_tomorrow_click;
  private View view_visitor_invitation_once_click;
  private View view_visitor_invitation_infinite_click;
  private View view_visitor_invitation_check_group_click;
  private View view_visitor_invitation_sure_btn;

  public VisitorInvitationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // DebouncingOnClickListener keeps one static flag for all instances, so a tap on any debounced
    // view is dropped until the re-enable posted by the last accepted click has run on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_right, "field 'action_right' and method 'onClick'");
    target.action_right = finder.castView(view, R.id.action_right, "field 'action_right'", TextView.class);
    view_action_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    // The checkboxes themselves get no listener in this binding; only the separate _click views
    // further down send taps to onClick.
    target.visitor_invitation_today_checkbox = finder.findRequiredViewAsType(source, R.id.visitor_invitation_today_checkbox, "field 'visitor_invitation_today_checkbox'", SmoothCheckBox.class);
    target.visitor_invitation_tomorrow_checkbox = finder.findRequiredViewAsType(source, R.id.visitor_invitation_tomorrow_checkbox, "field 'visitor_invitation_tomorrow_checkbox'", SmoothCheckBox.class);
    target.visitor_invitation_once_checkbox = finder.findRequiredViewAsType(source, R.id.visitor_invitation_once_checkbox, "field 'visitor_invitation_once_checkbox'", SmoothCheckBox.class);
    target.visitor_invitation_infinite_checkbox = finder.findRequiredViewAsType(source, R.id.visitor_invitation_infinite_checkbox, "field 'visitor_invitation_infinite_checkbox'", SmoothCheckBox.class);
    // This is cast to plain View, so any view type with this id is accepted; only a missing id
    // fails.
    target.visitor_invitation_pllay = finder.findRequiredViewAsType(source, R.id.visitor_invitation_pllay, "field 'visitor_invitation_pllay'", View.class);
    target.visitor_invitation_group_name_tv = finder.findRequiredViewAsType(source, R.id.visitor_invitation_group_name_tv, "field 'visitor_invitation_group_name_tv'", TextView.class);
    // Each onClick-only lookup uses the message "method 'onClick'", so a missing view is reported
    // by the handler it was needed for.
    view = finder.findRequiredView(source, R.id.visitor_invitation_today_click, "method 'onClick'");
    view_visitor_invitation_today_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_invitation_tomorrow_click, "method 'onClick'");
    view_visitor_invitation_tomorrow_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_invitation_once_click, "method 'onClick'");
    view_visitor_invitation_once_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_invitation_infinite_click, "method 'onClick'");
    view_visitor_invitation_infinite_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_invitation_check_group_click, "method 'onClick'");
    view_visitor_invitation_check_group_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_invitation_sure_btn, "method 'onClick'");
    view_visitor_invitation_sure_btn = view;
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
    // target is null only after a completed unbind, so a second call stops here instead of hitting
    // the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_right = null;
    target.action_title = null;
    target.visitor_invitation_today_checkbox = null;
    target.visitor_invitation_tomorrow_checkbox = null;
    target.visitor_invitation_once_checkbox = null;
    target.visitor_invitation_infinite_checkbox = null;
    target.visitor_invitation_pllay = null;
    target.visitor_invitation_group_name_tv = null;

    // Listeners are removed after the target fields; since each one captures target, removing them
    // stops the views from keeping the activity reachable.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right.setOnClickListener(null);
    view_action_right = null;
    view_visitor_invitation_today_click.setOnClickListener(null);
    view_visitor_invitation_today_click = null;
    view_visitor_invitation_tomorrow_click.setOnClickListener(null);
    view_visitor_invitation_tomorrow_click = null;
    view_visitor_invitation_once_click.setOnClickListener(null);
    view_visitor_invitation_once_click = null;
    view_visitor_invitation_infinite_click.setOnClickListener(null);
    view_visitor_invitation_infinite_click = null;
    view_visitor_invitation_check_group_click.setOnClickListener(null);
    view_visitor_invitation_check_group_click = null;
    view_visitor_invitation_sure_btn.setOnClickListener(null);
    view_visitor_invitation_sure_btn = null;

    // Cleared last, so if any step above throws, target stays set and the binding still counts as
    // bound.
    this.target = null;
  }
}
