/*
 * Binds the property manager screen. The back button, title, right image button and list view
 * become fields of the target activity. Both buttons send clicks to target.onClick, and list row
 * taps go to target.onItemClick. unbind nulls those four fields, removes the three listeners kept
 * in this object, and throws IllegalStateException if called a second time.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class PropertyMangerActivity_ViewBinding<T extends PropertyMangerActivity> implements Unbinder {
  protected T target;

  private View view_action_back;
  private View view_action_right_img;
  private View view_property_manger_lv;

  public PropertyMangerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
    // castView throws IllegalStateException, naming the field in the message, if the view found
    // for action_back is not an ImageButton.
    target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
    view_action_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.action_right_img, "field 'action_right_img' and method 'onClick'");
    target.action_right_img = finder.castView(view, R.id.action_right_img, "field 'action_right_img'", ImageButton.class);
    view_action_right_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.property_manger_lv, "field 'property_manger_lv' and method 'onItemClick'");
    target.property_manger_lv = finder.castView(view, R.id.property_manger_lv, "field 'property_manger_lv'", ListView.class);
    // The cast below requires the list to be an AdapterView; onItemClick gets the tapped row's
    // position and the adapter's id for that row.
    view_property_manger_lv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_back = null;
    target.action_title = null;
    target.action_right_img = null;
    target.property_manger_lv = null;

    // Listeners are removed through the binding's own references because the matching target
    // fields were already set to null above.
    view_action_back.setOnClickListener(null);
    view_action_back = null;
    view_action_right_img.setOnClickListener(null);
    view_action_right_img = null;
    ((AdapterView<?>) view_property_manger_lv).setOnItemClickListener(null);
    view_property_manger_lv = null;

    this.target = null;
  }
}
