/*
 * Binds LoginActivity's annotated views and its click handler. The constructor looks up each view
 * by id, casts it into the matching field, and attaches a debouncing listener that sends clicks
 * from the four clickable views to target.onClick. It keeps its own references to those views so
 * unbind can remove the listeners and null every field. unbind may be called only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view_action_back;

  /**
   * LoginActivity has no field for the forget-password view, so this reference is the only one
   * unbind has to remove its listener.
   */
  private View view_login_forget_password_click;

  private View view_login_sure_btn;

  private View view_login_delete_phone_ibtn;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout must contain
    // every id bound here.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // DebouncingOnClickListener drops quick repeated clicks before doClick passes them on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no saved reference.
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.login_user_phone_edt = finder.findRequiredViewAsType(source, R.id.login_user_phone_edt, "field 'login_user_phone_edt'", EditText.class);
    target.login_user_password_edt = finder.findRequiredViewAsType(source, R.id.login_user_password_edt, "field 'login_user_password_edt'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_delete_phone_ibtn, "field 'login_delete_phone_ibtn' and method 'onClick'");
    target.login_delete_phone_ibtn = finder.castView(view, R.id.login_delete_phone_ibtn, "field 'login_delete_phone_ibtn'", ImageButton.class);
    view_login_delete_phone_ibtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_sure_btn, "field 'login_sure_btn' and method 'onClick'");
    target.login_sure_btn = finder.castView(view, R.id.login_sure_btn, "field 'login_sure_btn'", Button.class);
    view_login_sure_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password_click, "method 'onClick'");
    view_login_forget_password_click = view;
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
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.login_user_phone_edt = null;
    target.login_user_password_edt = null;
    target.login_delete_phone_ibtn = null;
    target.login_sure_btn = null;

    // Listeners are removed through the saved view references, since the target's fields were
    // nulled just above.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_login_delete_phone_ibtn.setOnClickListener(null);
    view_login_delete_phone_ibtn = null;
    view_login_sure_btn.setOnClickListener(null);
    view_login_sure_btn = null;
    view_login_forget_password_click.setOnClickListener(null);
    view_login_forget_password_click = null;

    this.target = null;
  }
}
