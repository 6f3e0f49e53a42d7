/*
 * Wires the activity's view fields to layout ids and routes clicks on the back button and the head
 * area to target.onClick, then undoes all of it in unbind. Each findRequired call fails when its
 * id is missing, naming the field or method in the message. Fields must be bound before the
 * activity uses them, and unbind may run only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check there makes a second unbind throw.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View actionBackView;
  private View userInfoHeadClickView;

  public UserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    actionBackView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    target.user_info_view = finder.findRequiredView(source, R.id.user_info_view, "field 'user_info_view'");
    target.user_info_nickname_tv = finder.findRequiredViewAsType(source, R.id.user_info_nickname_tv, "field 'user_info_nickname_tv'", TextView.class);
    target.user_info_tel_tv = finder.findRequiredViewAsType(source, R.id.user_info_tel_tv, "field 'user_info_tel_tv'", TextView.class);
    target.user_info_adress_tv = finder.findRequiredViewAsType(source, R.id.user_info_adress_tv, "field 'user_info_adress_tv'", TextView.class);
    target.user_info_head_cimg = finder.findRequiredViewAsType(source, R.id.user_info_head_cimg, "field 'user_info_head_cimg'", CircleImageView.class);
    // The head area has no field; only its click listener is bound, and the view is kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.user_info_head_click, "method 'onClick'");
    userInfoHeadClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.user_info_view = null;
    target.user_info_nickname_tv = null;
    target.user_info_tel_tv = null;
    target.user_info_adress_tv = null;
    target.user_info_head_cimg = null;

    // Removing the listeners stops the views from holding the target after unbinding.
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    userInfoHeadClickView.setOnClickListener(null);
    userInfoHeadClickView = null;

    this.target = null;
  }
}
