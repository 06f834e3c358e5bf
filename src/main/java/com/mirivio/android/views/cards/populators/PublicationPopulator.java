/*
 * Sets a card's title to the publication name of its Magazine content; cards without a title view
 * are left unchanged.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

final class PublicationPopulator implements CardPopulatorDelegate {

	@Inject
	PublicationPopulator() {
	}

	@Override
	public void populate(Activity parent,
                         ContentHolderInterface<? extends Content> data,
                         CardViewHolder holder) {
		if (holder.mTitleTextView != null) {
			// The cast requires the content to be a Magazine. Any other Content type throws
			// ClassCastException here, so this populator only works on magazine cards.
			holder.mTitleTextView.setText(((Magazine) data.getContent()).getPublicationName());
		}
	}
}
