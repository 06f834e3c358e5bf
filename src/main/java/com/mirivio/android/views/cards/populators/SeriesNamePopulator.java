/*
 * Writes a Book's series name into a card's series text view.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

final class SeriesNamePopulator implements CardPopulatorDelegate {

    @Inject
    SeriesNamePopulator() {}

    @Override
    public void populate(final Activity activity, final ContentHolderInterface<? extends Content> content, final CardViewHolder holder) {
        Content contentObj = content.getContent();
        // Both the view and a Book are required. Otherwise the view is left as it was, so a reused
        // holder keeps its earlier text.
        if (holder.mSeriesTextView != null && contentObj instanceof Book) {
            Book series = (Book) contentObj;
            holder.mSeriesTextView.setText(series.getSeriesName());
        }
    }
}
