/*
 * Connects the forgot-password screen's widgets to a ForgetPasswordActivity and undoes those
 * connections on unbind. The constructor finds each required view by id in the source and casts it
 * to the field's widget type. For the back button, the get-code text and the next button, it also
 * keeps the view and installs a debouncing click listener that forwards to the activity's onClick.
 * unbind clears the activity's fields, detaches those three listeners and drops the target, so it
 * works once and throws on any later call.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener installed here. The activity's own field is
   * cleared separately.
   */
  private View actionBackView;

  private View getCodeClickView;

  private View nextBtnView;

  public ForgetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is absent, so a layout missing
    // any of these ids fails here at bind time.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the activity must branch on the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.forget_password_phone_edt = finder.findRequiredViewAsType(source, R.id.forget_password_phone_edt, "field 'forget_password_phone_edt'", EditText.class);
    target.forget_password_code_edt = finder.findRequiredViewAsType(source, R.id.forget_password_code_edt, "field 'forget_password_code_edt'", EditText.class);
    // The delete image is bound as a field only; no click listener is attached to it here.
    target.forget_password_del_img = finder.findRequiredViewAsType(source, R.id.forget_password_del_img, "field 'forget_password_del_img'", ImageView.class);
    view = finder.findRequiredView(source, R.id.forget_password_get_code_click, "field 'forget_password_get_code_click' and method 'onClick'");
    target.forget_password_get_code_click = finder.castView(view, R.id.forget_password_get_code_click, "field 'forget_password_get_code_click'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_next_btn, "field 'forget_next_btn' and method 'onClick'");
    target.forget_next_btn = finder.castView(view, R.id.forget_next_btn, "field 'forget_next_btn'", Button.class);
    nextBtnView = view;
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
    // Guards against a second unbind, since this.target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.action_back = null;
    target.action_title = null;
    target.forget_password_phone_edt = null;
    target.forget_password_code_edt = null;
    target.forget_password_del_img = null;
    target.forget_password_get_code_click = null;
    target.forget_next_btn = null;

    // Each listener captures target, so it is removed from its view before the view reference is
    // dropped.
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    this.target = null;
  }
}
