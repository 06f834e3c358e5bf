/*
 * Supplies the "rate and review" popup entry: shown when the content can be rated and the review
 * helper allows review actions, and on click opens the review writer for that content.
 */
package com.mirivio.android.views.cards.popupmenu;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.walmart.R;

/**
 * Offers "rate and review" for items that can be rated, where reviews are allowed.
 */
public class RateReviewOptionBuilder implements CardViewOptionBuilder {

    @Override
    public CardViewOption build(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        // Both conditions must hold; the item check runs first, so the helper is only asked about
        // content that can be rated.
        boolean isVisible = contentHolder.getContent().canBeRated() && ReviewHelper.INSTANCE.allowReviewAction();
        return new CardViewOption(isVisible, activity.getString(R.string.rate_and_review));
    }

    @Override
    public void onClick(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        Content content = contentHolder.getContent();
        // Passes the content's id and type with a false flag to start the review screen from this
        // activity.
        ReviewHelper.INSTANCE.startWriteReview(activity, content.getId(), content.getType(), false);
    }
}
