/*
 * Gives a card's cover background a grey base color and one of three greyscale prism drawables.
 * Once a real cover image loads, it replaces these with a gradient computed from the cover bitmap.
 * The listener is set on the cover view at bind time and compares the loaded volume id with this
 * content's id, so a late image load for an earlier item in a recycled holder is ignored. Cards
 * without a background view are left alone.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.ColorHitStateImageView;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import java.util.Random;

import javax.inject.Inject;

final class BackgroundCoverPopulator implements CardPopulatorDelegate {

    @NonNull
    private final ImageHelper mImageHelper;

    @Inject
    BackgroundCoverPopulator(@NonNull ImageHelper imageHelper) {
        mImageHelper = imageHelper;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mCoverBackground != null) {
            // Chosen before the listener is set, so the same drawable id is passed to the gradient
            // fill later.
            int background = getPrismBackgroundId();
            targetView.mCoverBackground.setBackgroundColor(activity.getResources().getColor(R.color.grey_E1));
            targetView.mCoverBackground.setImageResource(background);
            if (targetView.mCoverItemView != null) {
                targetView.mCoverItemView.setOnCoverImageChangedListener((coverViewInfo, isDefaultImage) -> {
                    String contentId = content.getId();
                    // Placeholder images and images for another content id are both skipped.
                    if (!isDefaultImage && contentId.equals(coverViewInfo.getVolumeId())) {
                        ColorHitStateImageView coverView = (ColorHitStateImageView) targetView.mCoverImage;
                        // Only LibraryItem content can report expiry; all other content passes
                        // false.
                        boolean isBorrowedBookExpired = content instanceof LibraryItem && ((LibraryItem) content).isBorrowedBookExpired();
                        mImageHelper.fillWithPrismGradient(contentId, targetView.mCoverBackground, coverView.getBitmap(), background, isBorrowedBookExpired);
                    }
                });
            }
        }
    }

    /**
     * Uses a new Random on each call; nextInt(3) yields 0, 1 or 2, and the default branch covers
     * 2, so each drawable is equally likely.
     */
    private int getPrismBackgroundId() {
        Random rand = new Random();

        int background;
        switch (rand.nextInt(3)) {
            case 0:
                background = R.drawable.prism_greyscale_small_1;
                break;
            case 1:
                background = R.drawable.prism_greyscale_small_2;
                break;
            default:
                background = R.drawable.prism_greyscale_small_3;
                break;
        }
        return background;
    }
}
