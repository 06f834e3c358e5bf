/*
 * Sets a card's narrator line. For an audiobook with a non-empty narrator it shows text from a
 * narrated-by string resource, and otherwise it hides the line; cards without the view are
 * skipped.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

final class NarratorPopulator implements CardPopulatorDelegate {

    @Inject
    NarratorPopulator() {
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mNarratorTextView != null) {
            if (content.getContent() instanceof Audiobook) {
                populateNarrator(activity, (Audiobook) content.getContent(), targetView);
            } else {
                targetView.mNarratorTextView.setVisibility(View.GONE);
            }
        }
    }

    private void populateNarrator(Activity activity, Audiobook audiobook, CardViewHolder targetView) {
        String narrator = audiobook.getNarrator();
        // TextUtils.isEmpty treats both null and "" as empty, so an audiobook without narrator
        // data hides the line rather than showing blank text.
        if (TextUtils.isEmpty(narrator)) {
            targetView.mNarratorTextView.setVisibility(View.GONE);
        } else {
            // Visibility is set in each branch, so the result does not depend on the view's
            // previous state.
            targetView.mNarratorTextView.setText(activity.getString(R.string.audiobook_narrated_by, narrator));
            targetView.mNarratorTextView.setVisibility(View.VISIBLE);
        }
    }
}
