/*
 * Fills the renewal banner's body text, dismiss button and renew button with views found by ID
 * under a source view, and nulls them on unbind.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class SubscriptionRenew_ViewBinding implements Unbinder {

    private SubscriptionRenew target;

    public SubscriptionRenew_ViewBinding(SubscriptionRenew target, View source) {
        this.target = target;

        // A lookup fails with the quoted field name when its ID is absent; mBody must also be a
        // TextView.
        target.mBody = Utils.findRequiredViewAsType(source, R.id.subscription_renew_body, "field 'mBody'", TextView.class);
        target.mDismissButton = Utils.findRequiredView(source, R.id.subscription_renew_dismiss, "field 'mDismissButton'");
        target.mRenewSubscriptionButton = Utils.findRequiredView(source, R.id.subscription_renew_subscription, "field 'mRenewSubscriptionButton'");
    }

    @Override
    public void unbind() {
        SubscriptionRenew target = this.target;
        // Clearing target first makes any later unbind throw, so the bindings are released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBody = null;
        target.mDismissButton = null;
        target.mRenewSubscriptionButton = null;
    }
}
