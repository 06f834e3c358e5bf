package com.mirivio.android.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

public final class SubscriptionFooter extends RelativeLayout {

    @BindView TextView mBody;
    @BindView View mNotNowButton;
    @BindView View mLearnMoreButton;

    /**
     * Passes a null context, so this constructor cannot build a working view.
     */
    protected SubscriptionFooter() {
        super(null);
    }
}
