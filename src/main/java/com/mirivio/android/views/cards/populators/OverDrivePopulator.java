/*
 * Fills a card's expiry text from OverDriveDataProvider. When asked to at construction, it also
 * hides the author line once that text is shown. Cards whose holder has no expiry text view are
 * left untouched.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

final class OverDrivePopulator implements CardPopulatorDelegate {

    /**
     * When true, showing the expiry text also sets the author view to GONE.
     */
    private final boolean mShouldReplaceAuthor;

    OverDrivePopulator(boolean shouldReplaceAuthor) {
        this.mShouldReplaceAuthor = shouldReplaceAuthor;
    }

    @Override
    public void populate(Activity currentActivity, ContentHolderInterface<? extends Content> data, CardViewHolder holder) {
        // If the holder has no expiry text view, nothing changes, not even the author view.
        if(holder.mOverDriveText != null) {
            boolean showExpirationInfo = OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(data);
            if(showExpirationInfo) {
                holder.mOverDriveText.setText(OverDriveDataProvider.INSTANCE.getExpiresInText(data));
                holder.mOverDriveText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                holder.mOverDriveText.setVisibility(View.INVISIBLE);
            }
            // Example: with the flag true and expiry info shown, the author view becomes GONE.
            // With the expiry info hidden, the author view's visibility is not touched here.
            if (showExpirationInfo && mShouldReplaceAuthor) {
                Helper.setViewVisibility(holder.mAuthorTextView, View.GONE);
            }
        }
    }

}
