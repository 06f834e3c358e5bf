/*
 * Forwards the end-of-preview activity's lifecycle to the item details loader and the wishlist
 * feature. onStart starts both, onResume reaches only the wishlist, and onStop stops both.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.wishlist.WishlistFeature;

import javax.inject.Inject;

/**
 * Runs the wishlist button of the end-of-preview screen alongside the activity's lifecycle.
 */
public class EndOfPreviewPresenter {

    private final WishlistFeature mWishlistFeature;
    private final ItemDetailsContentLoader mItemDetailsContentLoader;

    @Inject
    EndOfPreviewPresenter(WishlistFeature wishlistFeature, ItemDetailsContentLoader itemDetailsContentLoader) {
        mWishlistFeature = wishlistFeature;
        mItemDetailsContentLoader = itemDetailsContentLoader;
    }

    void onStart() {
        mItemDetailsContentLoader.start();
        mWishlistFeature.start();
    }

    void onResume() {
        mWishlistFeature.resume();
    }

    void onStop() {
        mItemDetailsContentLoader.stop();
        mWishlistFeature.stop();
    }

    /**
     * Each loaded content is handed to the wishlist feature, which sets the button's visibility
     * from it.
     */
    void onContentLoaded(ContentHolderInterface<Content> content) {
        mWishlistFeature.updateVisibility(content);
    }
}
