/*
 * Connects a MePage to its inflated views. The constructor finds each required view in source by
 * resource id, stores eight of them in the page's fields, and sends clicks on seven views to the
 * page's single onClick method. Lookups go through Finder, which fails when a required id is
 * absent or a view has the wrong type, so the layout must contain every id used here. The views
 * that carry listeners are also kept in private fields, so unbind can detach them; unbind then
 * nulls the page's fields and works only once per binding.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.ifationhome.view.SwitchButton;
import de.hdodenhof.circleimageview.CircleImageView;
import com.gardarel.community.R;

public class MePage_ViewBinding<T extends MePage> implements Unbinder {
  /**
   * The page being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Views that carry a click listener, kept so unbind can remove the listener even from views the
   * page does not store, such as the six fragment_me_*_click rows.
   */
  private View view_action_right_img;
  private View view_fragment_me_about_click;
  private View view_fragment_me_help_click;
  private View view_fragment_me_call_click;
  private View view_fragment_me_setting_click;
  private View view_fragment_me_key_click;
  private View view_fragment_me_other_click;

  public MePage_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    // action_right_img is both a field and a click source, so it is found once as a plain View,
    // cast to ImageButton for the field, and kept as a View for the listener.
    view = finder.findRequiredView(source, R.id.action_right_img, "field 'action_right_img' and method 'onClick'");
    target.action_right_img = finder.castView(view, R.id.action_right_img, "field 'action_right_img'", ImageButton.class);
    view_action_right_img = view;
    // Every listener here forwards to the same target.onClick with the clicked view, so onClick
    // has to tell the sources apart by that view; the debouncing base filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragment_me_head_iv = finder.findRequiredViewAsType(source, R.id.fragment_me_head_iv, "field 'fragment_me_head_iv'", CircleImageView.class);
    target.mepage_user_name_tv = finder.findRequiredViewAsType(source, R.id.mepage_user_name_tv, "field 'mepage_user_name_tv'", TextView.class);
    target.mepage_user_telnum_tv = finder.findRequiredViewAsType(source, R.id.mepage_user_telnum_tv, "field 'mepage_user_telnum_tv'", TextView.class);
    target.switch_call_phone = finder.findRequiredViewAsType(source, R.id.switch_call_phone, "field 'switch_call_phone'", SwitchButton.class);
    target.switch_call_app = finder.findRequiredViewAsType(source, R.id.switch_call_app, "field 'switch_call_app'", SwitchButton.class);
    // The view with id switch_btn is stored in the differently named field mSwitchBtn.
    target.mSwitchBtn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchBtn'", SwitchButton.class);
    // The six rows from here on are only click sources; no field of the page holds them.
    view = finder.findRequiredView(source, R.id.fragment_me_about_click, "method 'onClick'");
    view_fragment_me_about_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_help_click, "method 'onClick'");
    view_fragment_me_help_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_call_click, "method 'onClick'");
    view_fragment_me_call_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_setting_click, "method 'onClick'");
    view_fragment_me_setting_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_key_click, "method 'onClick'");
    view_fragment_me_key_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_other_click, "method 'onClick'");
    view_fragment_me_other_click = view;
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
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_title = null;
    target.action_right_img = null;
    target.fragment_me_head_iv = null;
    target.mepage_user_name_tv = null;
    target.mepage_user_telnum_tv = null;
    target.switch_call_phone = null;
    target.switch_call_app = null;
    target.mSwitchBtn = null;

    // Each listener is removed before its reference is dropped, so a view that stays alive
    // elsewhere no longer calls back into this page.
    view_action_right_img.setOnClickListener(null);
    view_action_right_img = null;
    view_fragment_me_about_click.setOnClickListener(null);
    view_fragment_me_about_click = null;
    view_fragment_me_help_click.setOnClickListener(null);
    view_fragment_me_help_click = null;
    view_fragment_me_call_click.setOnClickListener(null);
    view_fragment_me_call_click = null;
    view_fragment_me_setting_click.setOnClickListener(null);
    view_fragment_me_setting_click = null;
    view_fragment_me_key_click.setOnClickListener(null);
    view_fragment_me_key_click = null;
    view_fragment_me_other_click.setOnClickListener(null);
    view_fragment_me_other_click = null;

    // Clearing target last marks this binding as used up for the check at the top.
    this.target = null;
  }
}
