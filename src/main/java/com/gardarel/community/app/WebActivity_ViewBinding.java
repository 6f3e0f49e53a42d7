/*
 * Looks up the web view, title and back button of a WebActivity in the constructor, assigns them
 * to the target's fields and wires the back button to target.onClick. unbind reverses all of this.
 */
package com.gardarel.community.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View actionBackView;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
      target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);

      view = finder.findRequiredView(source, R.id.action_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.action_back, "field 'mBack'", ImageView.class);
    // Kept so unbind can detach the click listener without looking the view up again.
    actionBackView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding one to
    // target.onClick.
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
    // A null target means unbind already ran, so a second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.action_title = null;
    target.mBack = null;

    actionBackView.setOnClickListener(null);
    actionBackView = null;

    this.target = null;
  }
}
