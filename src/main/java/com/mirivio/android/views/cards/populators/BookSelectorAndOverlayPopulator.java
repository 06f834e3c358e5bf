/*
 * Drives a card's selector control from a membership check. The injected function is called with
 * the content id, and the boolean it returns picks the selector's background, icon and tag
 * together, while the card's option menu button is hidden. Cards without a selector view are left
 * untouched.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

/**
 * Shows the book selector and cover overlay according to whether the given content has been added
 */
final class BookSelectorAndOverlayPopulator implements CardPopulatorDelegate {

    /**
     * Answers whether the content with the given id is added. Its Boolean result is auto-unboxed
     * in populate, so a null result would throw a NullPointerException.
     */
    private final Func1<String, Boolean> mAdded;

    BookSelectorAndOverlayPopulator(Func1<String, Boolean> added) {
        mAdded = added;
    }

    /* (non-Javadoc)
     * @see com.mirivio.android.views.cards.populators.CardPopulatorDelegate#populate(android.app.Activity, com.mirivio.android.content.ContentHolderInterface, com.mirivio.android.views.cards.CardViewHolder)
     */
    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content,
                         CardViewHolder targetView) {
        // The early return also skips hiding the option menu button, so a card without a selector
        // keeps its menu.
        if (targetView.mBookSelector == null) {
            return;
        }

        boolean isAdded = mAdded.call(content.getId());
        targetView.mBookSelector.setVisibility(View.VISIBLE);
        int coverOverlayColor = activity.getResources().getColor(R.color.arl__cover_download_overlay_color);
        setOverlayBackground(coverOverlayColor, targetView, isAdded);
        setDrawableForSelected(activity, targetView, isAdded);
        Helper.setViewVisibility(targetView.mOptionMenuButton, View.GONE);
    }

    private void setOverlayBackground(int coverOverlayColor, CardViewHolder targetView, boolean isAdded) {
        // An added item's selector is transparent; an item not yet added gets the overlay color
        // behind the selector icon.
        targetView.mBookSelector.setBackgroundColor(isAdded ? Color.TRANSPARENT : coverOverlayColor);
    }

    private void setDrawableForSelected(Activity activity, CardViewHolder targetView, boolean isAdded) {
        Drawable drawable = VectorDrawableCompat.create(activity.getResources(), isAdded ?
                R.drawable.ic_custom_shelf_added :
                R.drawable.ic_custom_shelf_add, null);
        targetView.mBookSelector.setImageDrawable(drawable);
        // Stores the shown state on the view as "added" or "removed", matching the icon chosen
        // above.
        targetView.mBookSelector.setTag(isAdded ? "added" : "removed");
    }
}
