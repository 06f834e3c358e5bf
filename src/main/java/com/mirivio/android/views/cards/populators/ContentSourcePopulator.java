/*
 * Sets a card's content-source label from the item's subscription, borrow or preview state, and
 * hides the label when none applies. In cover view only a preview label can appear.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

final class ContentSourcePopulator implements CardPopulatorDelegate {

    private final SubscriptionProvider mSubscriptionProvider;
    private final LibraryViewTypeChangedObserver mLibraryViewTypeChangedObserver;

    @Inject
    ContentSourcePopulator(SubscriptionProvider subscriptionProvider,
                           LibraryViewTypeChangedObserver libraryViewTypeChangedObserver) {
        mSubscriptionProvider = subscriptionProvider;
        mLibraryViewTypeChangedObserver = libraryViewTypeChangedObserver;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> data, CardViewHolder targetView) {
        // Cards without this text view are left untouched.
        if (targetView.mContentSourceText != null) {
            // Because of this cast, data must be a LibraryItem or null. A null leaves preview and
            // borrowed false, though the subscription check still receives it.
            LibraryItem libraryItem = (LibraryItem)data;
            boolean isSubscribed = mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(data);
            boolean isPreview = libraryItem != null && libraryItem.isPreview();
            boolean isBorrowed = libraryItem != null && libraryItem.isBorrowed();
            String label = null;

            // In cover view only the preview label is shown
            final boolean are3CoversOnRow = mLibraryViewTypeChangedObserver.currentLibraryViewType() == LibraryViewType.COVER_VIEW;
            // Outside cover view the priority is subscription, then borrowed, then preview: a
            // borrowed preview shows the borrowed label, and a subscribed borrowed item shows the
            // subscription name. In cover view a subscribed preview still shows only the preview
            // label.
            if (are3CoversOnRow) {
                if (isPreview) {
                    label = Application.getContext().getString(R.string.preview_upper);
                }
            } else if (isSubscribed) {
                label = SubscriptionUtils.getSubName().toUpperCase();
            } else if (isBorrowed) {
                label = Application.getContext().getString(R.string.overdrive).toUpperCase();
            } else if (isPreview) {
                label = Application.getContext().getString(R.string.preview_upper);
            }

            setText(targetView.mContentSourceText, label);
        }
    }

    /**
     * A null or empty tag hides the view with GONE, so it takes no space. Otherwise the text is
     * set and the view is shown, undoing any GONE left by an earlier bind of this view.
     */
    private void setText(TextView contentSource, String tag) {
        if (TextUtils.isEmpty(tag)) {
            contentSource.setVisibility(View.GONE);
        } else {
            contentSource.setText(tag);
            contentSource.setVisibility(View.VISIBLE);
        }

    }
}
