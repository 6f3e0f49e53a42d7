/*
 * Binds InputPassWordActivity's back button, title, two password fields and confirm button. It
 * installs debouncing click listeners on the back and confirm buttons that forward to the
 * activity's onClick. unbind clears all five fields, detaches both listeners and drops the target,
 * and it throws if it is called a second time.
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

public class InputPassWordActivity_ViewBinding<T extends InputPassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View actionBackView;

  /**
   * Kept so unbind can remove the confirm button's listener.
   */
  private View sureBtnView;

  public InputPassWordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so binding fails
    // early.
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
    // The password fields get no listeners here; the activity attaches its text watchers itself.
    target.input_new_password_edt = finder.findRequiredViewAsType(source, R.id.input_new_password_edt, "field 'input_new_password_edt'", EditText.class);
    target.input_old_password_edt = finder.findRequiredViewAsType(source, R.id.input_old_password_edt, "field 'input_old_password_edt'", EditText.class);
    view = finder.findRequiredView(source, R.id.input_password_sure_btn, "field 'input_password_sure_btn' and method 'onClick'");
    target.input_password_sure_btn = finder.castView(view, R.id.input_password_sure_btn, "field 'input_password_sure_btn'", Button.class);
    sureBtnView = view;
    // Taps arriving before the previous click is handled are dropped, so one burst of taps gives a
    // single onClick.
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
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.action_back = null;
    target.action_title = null;
    target.input_new_password_edt = null;
    target.input_old_password_edt = null;
    target.input_password_sure_btn = null;

    // Listeners capture target, so they are detached before the view references are released.
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
