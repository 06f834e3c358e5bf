/*
 * Fills a card's author line. Magazines show an issue-number string; other content shows the
 * author name, either bare or wrapped in the card_view_author_by string. Nothing happens when the
 * layout has no author view.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

final class AuthorPopulator implements CardPopulatorDelegate {

    /**
     * Fixed per populator: true formats the name through card_view_author_by, false shows the name
     * as is.
     */
    private final boolean mIsLongVersion;

    AuthorPopulator(boolean isLongVersion) {
        mIsLongVersion = isLongVersion;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mAuthorTextView != null) {
            // The check is on the wrapped content, not on the holder, so magazine issues take the
            // issue-number path and their author is never read.
            if (content.getContent() instanceof Magazine) {
                populateMagazine(activity, (Magazine) content.getContent(), targetView);
            } else {
                populateBook(content, targetView, activity);
            }
        }
    }

    private void populateMagazine(Activity activity, Magazine content, CardViewHolder targetView) {
        // The issue number is always set and the view made visible, so a view hidden by an
        // earlier book bind in a recycled holder is shown again.
        targetView.mAuthorTextView.setText(activity.getString(R.string.issue_number_x, content.getIssueNumber()));
        targetView.mAuthorTextView.setVisibility(View.VISIBLE);
    }

    private void populateBook(ContentHolderInterface<? extends Content> content, CardViewHolder targetView, Activity activity) {
        String author = content.getContent().getAuthor();
        // A blank or whitespace-only name hides the line rather than leaving an empty gap. Because
        // both branches set visibility, a recycled holder never keeps a stale state.
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(author)) {
            targetView.mAuthorTextView.setVisibility(View.GONE);
        } else {
            targetView.mAuthorTextView.setText(mIsLongVersion ? activity.getString(R.string.card_view_author_by, author) : author);
            targetView.mAuthorTextView.setVisibility(View.VISIBLE);
        }
    }
}
