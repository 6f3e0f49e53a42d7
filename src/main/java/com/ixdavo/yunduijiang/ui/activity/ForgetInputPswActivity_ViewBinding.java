/*
 * Connects ForgetInputPswActivity's annotated fields and click method to its layout views. The
 * constructor looks up each required view by id and stores it in the target's field. Clicks on the
 * back and confirm views are routed through a DebouncingOnClickListener to target.onClick.
 * unbind() clears the fields and listeners, and calling it a second time throws.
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

public class ForgetInputPswActivity_ViewBinding<T extends ForgetInputPswActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can detach their click listeners.
   */
  private View actionBackView;

  private View inputPasswordSureBtnView;

  public ForgetInputPswActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the view to
    // the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.input_new_password_edt = finder.findRequiredViewAsType(source, R.id.input_new_password_edt, "field 'input_new_password_edt'", EditText.class);
    target.input_old_password_edt = finder.findRequiredViewAsType(source, R.id.input_old_password_edt, "field 'input_old_password_edt'", EditText.class);
    view = finder.findRequiredView(source, R.id.input_password_sure_btn, "field 'input_password_sure_btn' and method 'onClick'");
    target.input_password_sure_btn = finder.castView(view, R.id.input_password_sure_btn, "field 'input_password_sure_btn'", Button.class);
    inputPasswordSureBtnView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.input_new_password_edt = null;
    target.input_old_password_edt = null;
    target.input_password_sure_btn = null;

    actionBackView.setOnClickListener(null);
    actionBackView = null;
    inputPasswordSureBtnView.setOnClickListener(null);
    inputPasswordSureBtnView = null;

    // Clearing target last is what makes a second unbind reach the check above.
    this.target = null;
  }
}
