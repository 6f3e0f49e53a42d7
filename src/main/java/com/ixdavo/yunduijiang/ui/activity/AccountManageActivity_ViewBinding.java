/*
 * Assigns AccountManageActivity's three SIP EditTexts by id and sends save-button clicks to its
 * onClick. unbind clears the fields, detaches the listener and can run only once.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardarel.community.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
    protected T target;

    private View saveBtnView;

    public AccountManageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.sip_userid_edts = finder.findRequiredViewAsType(source, R.id.sip_userid_edts, "field 'sip_userid_edts'", EditText.class);
        target.sip_password_edts = finder.findRequiredViewAsType(source, R.id.sip_password_edts, "field 'sip_password_edts'", EditText.class);
        target.sip_ip_edts = finder.findRequiredViewAsType(source, R.id.sip_ip_edts, "field 'sip_ip_edts'", EditText.class);
        // The save button has no field in the activity, so this view is kept only to detach its
        // listener on unbind. findRequiredView fails with the quoted description if the layout
        // lacks the id.
        View view = finder.findRequiredView(source, R.id.sip_save_btn, "method 'onClick'");
        saveBtnView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks triggers a
        // single save.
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
        // Guards against a second unbind, which would otherwise work on a target that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.sip_userid_edts = null;
        target.sip_password_edts = null;
        target.sip_ip_edts = null;

        saveBtnView.setOnClickListener(null);
        saveBtnView = null;

        this.target = null;
    }
}
