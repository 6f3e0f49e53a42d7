/*
 * Assigns CheckDetailsImgActivity's image view, title and back button by id, and sends back clicks
 * to its onClick. unbind clears all three fields, detaches the listener and can run only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixdavo.yunduijiang.view.TouchImageView;
import com.gardarel.community.R;

public class CheckDetailsImgActivity_ViewBinding<T extends CheckDetailsImgActivity> implements Unbinder {

    protected T target;
    private View actionBackView;

    public CheckDetailsImgActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not a TouchImageView.
        target.check_details_img_iv = finder.findRequiredViewAsType(source, R.id.check_details_img_iv, "field 'check_details_img_iv'", TouchImageView.class);
        target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
        // Fetched once as a View because it serves both as the field and as the click source; the
        // same instance is kept for unbind.
        View view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
        target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageButton.class);
        actionBackView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap calls defaultFinish
        // only once.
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
        // A repeated unbind throws instead of clearing a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.check_details_img_iv = null;
        target.action_title = null;
        target.action_back = null;

        actionBackView.setOnClickListener(null);
        actionBackView = null;

        this.target = null;
    }
}
