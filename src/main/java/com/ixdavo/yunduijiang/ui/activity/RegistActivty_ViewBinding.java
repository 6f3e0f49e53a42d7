/*
 * Binds the views of RegistActivty to its fields and routes its clicks. The constructor finds each
 * required view by id in source, casts it and stores it in the target's field. The four clickable
 * views also get a debouncing listener that calls target.onClick. unbind reverses this by nulling
 * the target's view fields and removing those listeners, and a second call throws because the
 * target is cleared at the end.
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

public class RegistActivty_ViewBinding<T extends RegistActivty> implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * These references are kept only so that unbind can detach the click listeners.
   */
  private View view_action_back;

  private View view_regist_next_btn;

  private View view_regist_get_code_click;

  private View view_regist_delete_phone_ibtn;

  public RegistActivty_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error raised if
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are looked up and cast in one call, and no reference to them is
    // kept here.
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.regist_phone_edt = finder.findRequiredViewAsType(source, R.id.regist_phone_edt, "field 'regist_phone_edt'", EditText.class);
    view = finder.findRequiredView(source, R.id.regist_next_btn, "field 'regist_next_btn' and method 'onClick'");
    target.regist_next_btn = finder.castView(view, R.id.regist_next_btn, "field 'regist_next_btn'", Button.class);
    view_regist_next_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regist_get_code_edt = finder.findRequiredViewAsType(source, R.id.regist_get_code_edt, "field 'regist_get_code_edt'", EditText.class);
    view = finder.findRequiredView(source, R.id.regist_get_code_click, "field 'regist_get_code_click' and method 'onClick'");
    target.regist_get_code_click = finder.castView(view, R.id.regist_get_code_click, "field 'regist_get_code_click'", TextView.class);
    view_regist_get_code_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_delete_phone_ibtn, "field 'regist_delete_phone_ibtn' and method 'onClick'");
    target.regist_delete_phone_ibtn = finder.castView(view, R.id.regist_delete_phone_ibtn, "field 'regist_delete_phone_ibtn'", ImageButton.class);
    view_regist_delete_phone_ibtn = view;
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
    // Calling unbind twice throws instead of failing on the null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.regist_phone_edt = null;
    target.regist_next_btn = null;
    target.regist_get_code_edt = null;
    target.regist_get_code_click = null;
    target.regist_delete_phone_ibtn = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the activity.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_regist_next_btn.setOnClickListener(null);
    view_regist_next_btn = null;
    view_regist_get_code_click.setOnClickListener(null);
    view_regist_get_code_click = null;
    view_regist_delete_phone_ibtn.setOnClickListener(null);
    view_regist_delete_phone_ibtn = null;

    // Cleared last, so the null check at the top catches any later unbind.
    this.target = null;
  }
}
