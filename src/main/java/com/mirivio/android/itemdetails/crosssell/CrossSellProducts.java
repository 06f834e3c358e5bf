/*
 * Holds one cross-sell result: the product contents plus the group id, revision id and content
 * type that are needed to open the full list. The size, top-item and emptiness checks drive what
 * CrossSellFeature shows and where a click leads.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Container to encapsulate the Content to be displayed as relevant cross sell books
 */
public class CrossSellProducts {


    /**
     * Stored as passed in, not copied, so size and emptiness are read from the caller's collection
     * each time.
     */
    private final Collection<Content> mCrossSellContents;
    private final String mCrossSellGroupId;
    private final ContentType mCrossSellContentType;
    private final String mCrossSellRevisionId;

    /**
     * The type is the last parameter but is assigned before the revision id; arguments are matched
     * by position, not by field order.
     */
    public CrossSellProducts(Collection<Content> crossSellContents, String crossSellGroupId, String crossSellRevisionId, ContentType contentType) {
        mCrossSellContents = crossSellContents;
        mCrossSellGroupId = crossSellGroupId;
        mCrossSellContentType = contentType;
        mCrossSellRevisionId = crossSellRevisionId;
    }

    /**
     * Returns a new ArrayList on each call, so callers can change it without touching the held
     * collection; the order follows the collection's iteration.
     */
    public List<Content> getCrossSellContents() {
        return new ArrayList<>(mCrossSellContents);
    }

    String getCrossSellGroupId() {
        return mCrossSellGroupId;
    }

    String getCrossSellRevisionId() {
        return mCrossSellRevisionId;
    }

    ContentType getCrossSellContentType() {
        return mCrossSellContentType;
    }

    int getProductsSize() {
        return mCrossSellContents.size();
    }

    /**
     * Copies the whole collection to take the first element, and throws IndexOutOfBoundsException
     * when it is empty, so callers check the size or hasCrossSellProducts first.
     */
    Content getTop() {
        return getCrossSellContents().get(0);
    }

    boolean hasCrossSellProducts() {
        return !mCrossSellContents.isEmpty();
    }
}
