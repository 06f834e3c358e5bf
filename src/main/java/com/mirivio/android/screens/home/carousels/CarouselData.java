/*
 * Holds a carousel id and its content holders. CarouselLoader produces it, and HomeCarouselFilter
 * rebuilds it after filtering.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.content.ContentHolderInterface;

import java.util.Collection;
import java.util.Collections;

public class CarouselData {
    private final String mCarouselId;
    private final Collection<? extends ContentHolderInterface<?>> mContents;

    CarouselData(String carouselId, Collection<? extends ContentHolderInterface<?>> contents) {
        mCarouselId = carouselId;
        mContents = contents;
    }

    String getCarouselId() {
        return mCarouselId;
    }

    public Collection<? extends ContentHolderInterface<?>> getContents() {
        // This is a read-only view, not a copy: callers cannot modify it, but changes to the
        // constructor's collection still show through, and null contents throw here.
        return Collections.unmodifiableCollection(mContents);
    }
}
