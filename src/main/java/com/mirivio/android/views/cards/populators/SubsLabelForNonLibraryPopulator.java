/*
 * Fills a card's content-source label with the subscription name when the SubscriptionProvider
 * says the user can obtain the card's content through a subscription. Otherwise the label is
 * hidden. Cards whose view holder lacks that label are left untouched.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

final class SubsLabelForNonLibraryPopulator implements CardPopulatorDelegate {
    private final SubscriptionProvider mSubscriptionProvider;

    @Inject
    SubsLabelForNonLibraryPopulator(SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    @Override
    public void populate(Activity activity, final ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mContentSourceText != null) {
            // The text stays null when the content can't be obtained via subscription, and setText
            // then treats null as empty and hides the view.
            String text = null;
            if (mSubscriptionProvider.canUserObtainViaSubscription(content.getContent())){
                text = SubscriptionUtils.getSubName();
            }

            setText(targetView.mContentSourceText,
                    text);
        }
    }

    private void setText(TextView textView, CharSequence text) {
        // Null or empty text hides the view with GONE so it takes no space. Non-empty text is set
        // and the view is made VISIBLE, which restores a view that an earlier call hid.
        if (StringUtil.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
