/*
 * Shows a card's remove-recommendation icon and wires its click to open the remove-recommendations
 * dialog for the recommendation that matches the card content's id.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.util.Func1;
import com.mirivio.android.views.cards.CardViewHolder;

final class RemoveRecommendationIconPopulator implements CardPopulatorDelegate {

    /**
     * Maps a content id to its Recommendation. A null result is treated as nothing to remove, and
     * no dialog opens.
     */
    private final Func1<String, Recommendation> mRecommendationProvider;

    RemoveRecommendationIconPopulator(Func1<String, Recommendation> recommendations) {
        mRecommendationProvider = recommendations;
    }

    @Override
    public void populate(final Activity activity, final ContentHolderInterface<? extends Content> content, final CardViewHolder holder) {
        if (holder.mRemoveRecommendation != null) {
            holder.mRemoveRecommendation.setVisibility(View.VISIBLE);
            // The lookup runs at click time, not at populate time, so it sees the provider's state
            // when tapped. Calling populate again on the same holder replaces the earlier
            // listener. The icon is only ever made visible here, never hidden.
            holder.mRemoveRecommendation.setOnClickListener(v -> {
                final Recommendation recommendation = mRecommendationProvider.call(content.getId());
                if (recommendation != null) {
                    DialogFactory.getRemoveRecommendationsDialog(activity, recommendation).show(activity);
                }
            });
        }
    }

}
