/*
 * Wires the video screen's views into OpneVideoActivity: fifteen fields, of which three buttons
 * (back, microphone off, video off) forward taps to the activity's single onClick. The constructor
 * looks up every view at once and fails binding if an id is missing or a view has the wrong type.
 * The three clickable views are also kept in their own fields only so unbind can detach their
 * listeners. unbind clears all fifteen fields and the three listeners, and throws if the binding
 * was already released.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.rolate_imgview.LineLayoutAnim;
import com.gardarel.community.R;

public class OpneVideoActivity_ViewBinding<T extends OpneVideoActivity> implements Unbinder {
  protected T target;

  private View openVideoBackView;

  private View openMicOffView;

  private View openVideoOffView;

  public OpneVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.open_video_back_ibtn, "field 'open_video_back_ibtn' and method 'onClick'");
    // The same view object fills both the field and the click source, so the field and the
    // listener refer to one view.
    target.open_video_back_ibtn = finder.castView(view, R.id.open_video_back_ibtn, "field 'open_video_back_ibtn'", ImageButton.class);
    openVideoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.open_video_title_tv = finder.findRequiredViewAsType(source, R.id.open_video_title_tv, "field 'open_video_title_tv'", TextView.class);
    target.open_video_lock_img = finder.findRequiredViewAsType(source, R.id.open_video_lock_img, "field 'open_video_lock_img'", ImageView.class);
    target.open_video_rlay = finder.findRequiredViewAsType(source, R.id.open_video_rlay, "field 'open_video_rlay'", RelativeLayout.class);
    // These two views are typed ImageView and get no listener from this binding.
    target.open_video_closed_ibtn = finder.findRequiredViewAsType(source, R.id.open_video_closed_ibtn, "field 'open_video_closed_ibtn'", ImageView.class);
    target.open_video_opne_ibtn = finder.findRequiredViewAsType(source, R.id.open_video_opne_ibtn, "field 'open_video_opne_ibtn'", ImageView.class);
    target.opne_video_time_tv = finder.findRequiredViewAsType(source, R.id.opne_video_time_tv, "field 'opne_video_time_tv'", TextView.class);
    target.opne_video_receiver_iv = finder.findRequiredViewAsType(source, R.id.opne_video_receiver_iv, "field 'opne_video_receiver_iv'", ImageView.class);
    target.open_video_left_tv = finder.findRequiredViewAsType(source, R.id.open_video_left_tv, "field 'open_video_left_tv'", TextView.class);
    target.open_video_right_tv = finder.findRequiredViewAsType(source, R.id.open_video_right_tv, "field 'open_video_right_tv'", TextView.class);
    // The three LineLayoutAnim views are bound as fields only, with no listener attached here.
    target.open_video_opne_left_click = finder.findRequiredViewAsType(source, R.id.open_video_opne_left_click, "field 'open_video_opne_left_click'", LineLayoutAnim.class);
    target.open_video_opne_right_click = finder.findRequiredViewAsType(source, R.id.open_video_opne_right_click, "field 'open_video_opne_right_click'", LineLayoutAnim.class);
    target.open_video_lock_view = finder.findRequiredViewAsType(source, R.id.open_video_lock_view, "field 'open_video_lock_view'", LineLayoutAnim.class);
    // Mic-off and video-off follow the back-button pattern: found once, cast to ImageButton, kept
    // for unbind and debounced into onClick.
    view = finder.findRequiredView(source, R.id.open_mic_off_ibtn, "field 'open_mic_off_ibtn' and method 'onClick'");
    target.open_mic_off_ibtn = finder.castView(view, R.id.open_mic_off_ibtn, "field 'open_mic_off_ibtn'", ImageButton.class);
    openMicOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick must branch on the view id, since all three listeners call it with their own
        // view.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_video_off_ibtn, "field 'open_video_off_ibtn' and method 'onClick'");
    target.open_video_off_ibtn = finder.castView(view, R.id.open_video_off_ibtn, "field 'open_video_off_ibtn'", ImageButton.class);
    openVideoOffView = view;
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

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding.
    target.open_video_back_ibtn = null;
    target.open_video_title_tv = null;
    target.open_video_lock_img = null;
    target.open_video_rlay = null;
    target.open_video_closed_ibtn = null;
    target.open_video_opne_ibtn = null;
    target.opne_video_time_tv = null;
    target.opne_video_receiver_iv = null;
    target.open_video_left_tv = null;
    target.open_video_right_tv = null;
    target.open_video_opne_left_click = null;
    target.open_video_opne_right_click = null;
    target.open_video_lock_view = null;
    target.open_mic_off_ibtn = null;
    target.open_video_off_ibtn = null;

    // Each listener is removed before its view reference is dropped.
    openVideoBackView.setOnClickListener(null);
    openVideoBackView = null;
    openMicOffView.setOnClickListener(null);
    openMicOffView = null;
    openVideoOffView.setOnClickListener(null);
    openVideoOffView = null;

    // Clearing target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
