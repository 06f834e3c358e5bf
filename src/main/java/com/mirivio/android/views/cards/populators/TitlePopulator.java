/*
 * Writes the content's title into a card's title view. It uses the display title in the Japan
 * build and the plain title elsewhere, and skips cards that have no title view.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

final class TitlePopulator implements CardPopulatorDelegate {

    @Inject
    TitlePopulator() {

    }

    @Override
    public void populate(Activity activity, final ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mTitleTextView != null) {
            targetView.mTitleTextView.setText(Application.IS_JAPAN_APP
                    ? content.getContent().getDisplayTitle()
                    : content.getContent().getTitle());
        }
    }
}
