/*
 * Binds LoginActivity's views: the constructor fills three EditText fields and attaches a
 * debounced click listener to six views, each forwarding to target.onClick; unbind clears those
 * fields and listeners, and it can run only once.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View viewBack;

  private View viewLoginLin;

  private View viewForgetPassword;

  private View viewTestloginLin;

  private View viewXiaomiLoginLin;

  private View viewRegister;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type; the quoted
    // text names the field in that error.
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mWord = finder.findRequiredViewAsType(source, R.id.word, "field 'mWord'", EditText.class);
    target.testword = finder.findRequiredViewAsType(source, R.id.testword, "field 'testword'", EditText.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores clicks on bound views until the main thread has re-enabled
    // them, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same onClick, with the clicked view as its argument.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_lin, "method 'onClick'");
    viewLoginLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.testlogin_lin, "method 'onClick'");
    viewTestloginLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xiaomi_login_lin, "method 'onClick'");
    viewXiaomiLoginLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    viewRegister = view;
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
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to its views once it is unbound.
    target.mName = null;
    target.mWord = null;
    target.testword = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginLin.setOnClickListener(null);
    viewLoginLin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewTestloginLin.setOnClickListener(null);
    viewTestloginLin = null;
    viewXiaomiLoginLin.setOnClickListener(null);
    viewXiaomiLoginLin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
