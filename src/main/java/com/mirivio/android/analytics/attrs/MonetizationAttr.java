/*
 * Classifies how the user holds a piece of content and reports it under "Monetization".
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

public class MonetizationAttr implements AnalyticsAttribute {

    private final ContentHolderInterface<? extends Content> mContentHolder;

    public MonetizationAttr(ContentHolderInterface<? extends Content> contentHolder) {
        mContentHolder = contentHolder;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("Monetization", getMonetization());
    }

    /**
     * Checks run in a fixed order and the first match wins, so a sideloaded item that is also
     * borrowed reports "Sideloaded", and a transient item reports "InstantPreview" before any
     * ownership check. Holders that are not a LibraryItem also report "InstantPreview", and a
     * library item matching none of the flags reports "Unknown".
     */
    private String getMonetization() {
        if (mContentHolder instanceof LibraryItem) {
            // The cast is unchecked; only the content and flag accessors of LibraryItem are used
            // after it.
            LibraryItem<Content> libraryItem = (LibraryItem<Content>)mContentHolder;
            if (libraryItem.getContent().isSideloaded()) {
                return "Sideloaded";
            } else if (libraryItem.isTransient()) {
                return "InstantPreview";
            } else if (libraryItem.isSubscriptionItem()) {
                return "SubscriptionItem";
            } else if (libraryItem.isBorrowed()) {
                return "Borrowed";
            } else if (libraryItem.isPreview()) {
                return "Preview";
            } else if (libraryItem.isPurchased()) {
                return "Paid";
            } else if (libraryItem.isFree()){
                return "Free";
            } else {
                return "Unknown";
            }
        } else {
            return "InstantPreview";
        }
    }

}
