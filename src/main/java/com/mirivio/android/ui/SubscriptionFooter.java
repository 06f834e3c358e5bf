/*
 * Relative layout holding a subscription footer's body text and its not-now and learn-more
 * buttons, which are bound by resource ID into three package-visible fields.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

public final class SubscriptionFooter extends RelativeLayout {

    @BindView(com.mirivio.android.walmart.R.id.subscription_footer_body) TextView mBody;
    @BindView(com.mirivio.android.walmart.R.id.subscription_footer_not_now) View mNotNowButton;
    @BindView(com.mirivio.android.walmart.R.id.subscription_footer_learn_more) View mLearnMoreButton;

    protected SubscriptionFooter() {
        super(null);
    }
}
