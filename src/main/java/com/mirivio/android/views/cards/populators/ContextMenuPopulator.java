/*
 * Gives a card's root view a long-press handler, a VolumeContextMenuDelegate for the card's
 * content, and passes along whether the card is a recommendation.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.views.cards.CardViewHolder;

final class ContextMenuPopulator implements CardPopulatorDelegate {
    private final boolean mIsRecommendation;

    ContextMenuPopulator(boolean isRecommendation) {
        mIsRecommendation = isRecommendation;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> data, CardViewHolder targetView) {
        // Replaces any earlier long-click listener on each bind, so a reused view acts on the
        // content it now shows.
        targetView.itemView.setOnLongClickListener(new VolumeContextMenuDelegate(activity, data.getContent(), mIsRecommendation));
    }
}
