/*
 * Fills a card's rating area from the bound content. For anything but a magazine, when the card
 * has a rating container, it shows the container, sets the rating image from the content's rating
 * and writes the number of ratings; otherwise it hides the container. Each child view is
 * null-checked, so layouts without a rating image or count view still bind.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

final class RatingPopulator implements CardPopulatorDelegate {

    @Inject
    RatingPopulator() {
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> item, CardViewHolder targetView) {
        // Magazines are excluded, and for them the container is hidden so a recycled holder does
        // not keep a rating from an earlier bind.
        if (item.getContent().getType() != ContentType.Magazine && targetView.mContentRatingContainer != null) {
            Helper.setViewVisibility(targetView.mContentRatingContainer, View.VISIBLE);

            if (targetView.mContentRating != null) {
                targetView.mContentRating.setVisibility(View.VISIBLE);
                // setImageLevel hands the rating to the drawable as its level, so how a given
                // rating is drawn depends on the drawable resource, not on this code.
                targetView.mContentRating.setImageLevel(item.getContent().getRating());
            }
            if (targetView.mNumRatings != null) {
                targetView.mNumRatings.setVisibility(View.VISIBLE);
                final int ratingVal = item.getContent().getNumRatings();
                // The count goes into the num_ratings format string as an int argument.
                targetView.mNumRatings.setText(activity.getString(R.string.num_ratings, ratingVal));
            }
        } else if (targetView.mContentRatingContainer != null) {
            Helper.setViewVisibility(targetView.mContentRatingContainer, View.GONE);
        }
    }
}
