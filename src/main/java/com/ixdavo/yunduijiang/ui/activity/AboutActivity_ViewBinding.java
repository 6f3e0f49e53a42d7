/*
 * Assigns AboutActivity's title, back button and version label by id, and sends back-button clicks
 * to its onClick. unbind reverses all of this and can run only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View actionBackView;

    public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.action_title = finder.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
        // The back button is both a bound field and a click source, so it is fetched once as a
        // plain View, cast for the field and kept for unbinding.
        View view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onClick'");
        target.action_back = finder.castView(view, R.id.action_back, "field 'action_back'", ImageView.class);
        actionBackView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // does not call defaultFinish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.about_v_tv = finder.findRequiredViewAsType(source, R.id.about_v_tv, "field 'about_v_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws at once instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.action_title = null;
        target.action_back = null;
        target.about_v_tv = null;

        // Removing the listener drops its reference to the activity, so the view no longer holds
        // on to it.
        actionBackView.setOnClickListener(null);
        actionBackView = null;

        this.target = null;
    }
}
