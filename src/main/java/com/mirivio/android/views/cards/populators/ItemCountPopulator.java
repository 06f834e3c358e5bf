/*
 * Writes the number of items in a content pile onto a card. Magazine piles use an issues plural
 * resource and every other type uses a books plural.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

final class ItemCountPopulator implements CardPopulatorDelegate {

  @Inject
  ItemCountPopulator() {
  }

  @Override
  public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
    // Cards without the count view, and holders that are not piles, are left untouched.
    if (targetView.mItemCount != null && content instanceof ContentPile) {
      final ContentPile<? extends Content> contentPile = (ContentPile<? extends Content>) content;
      final int itemCount = contentPile.getNumContents();
      final ContentType type = content.getContent().getType();
      int pluralMessage = type == ContentType.Magazine ? R.plurals.issues_upper : R.plurals.books_upper;
      // The count is passed both as the quantity that picks the plural form and as the format
      // argument placed in the text.
      final String itemCountText = activity.getResources().getQuantityString(pluralMessage, itemCount, itemCount);
      targetView.mItemCount.setText(itemCountText);
    }

  }
}
