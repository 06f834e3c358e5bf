/*
 * Fills a card's cover and audiobook badge. The cover goes to the shared cover presenter with this
 * populator's image type and a greyscale flag, and the badge is shown only when the content is an
 * Audiobook.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.CoverViewPresenter;

final class ItemViewPopulator implements CardPopulatorDelegate {
  private final ImageType mImageType;
  private final CoverViewPresenter mPresenter;

  ItemViewPopulator(ImageType imageType) {
    mImageType = imageType;
    // The presenter comes from the application-wide component, so that component must exist before
    // any instance is built.
    mPresenter = Application.getAppComponent().coverViewPresenter();
  }

  @Override
  public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
    populateCover(content, targetView);
  }

  private void populateCover(ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
    // Each of these views is optional on a card; a missing one is skipped.
    if (targetView.mCoverItemView != null) {
      mPresenter.updateContent(targetView.mCoverItemView, content.getContent(), mImageType, shouldApplyGreyscale(content));
    }
    if (targetView.mAudiobookBadge != null) {
      int badgeVisibility = content.getContent() instanceof Audiobook ? View.VISIBLE : View.GONE;
      targetView.mAudiobookBadge.setVisibility(badgeVisibility);
    }
  }

  /**
   * Greyscale applies only to library items whose borrow has expired; any other holder is drawn
   * without it.
   */
  private boolean shouldApplyGreyscale(ContentHolderInterface<? extends Content> content) {
    return content instanceof LibraryItem && ((LibraryItem) content).isBorrowedBookExpired();
  }
}
