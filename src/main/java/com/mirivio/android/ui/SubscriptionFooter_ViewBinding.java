/*
 * Fills a subscription footer's three fields with views found by ID under a source view, and
 * clears them again on unbind.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class SubscriptionFooter_ViewBinding implements Unbinder {

    private SubscriptionFooter target;

    public SubscriptionFooter_ViewBinding(SubscriptionFooter target, View source) {
        this.target = target;

        // Each lookup is required, and the quoted field name goes into the error if the ID is
        // missing; mBody must also be a TextView.
        target.mBody = Utils.findRequiredViewAsType(source, R.id.subscription_footer_body, "field 'mBody'", TextView.class);
        target.mNotNowButton = Utils.findRequiredView(source, R.id.subscription_footer_not_now, "field 'mNotNowButton'");
        target.mLearnMoreButton = Utils.findRequiredView(source, R.id.subscription_footer_learn_more, "field 'mLearnMoreButton'");
    }

    @Override
    public void unbind() {
        SubscriptionFooter target = this.target;
        // A binding can be released only once, because target is cleared here and a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBody = null;
        target.mNotNowButton = null;
        target.mLearnMoreButton = null;
    }
}
