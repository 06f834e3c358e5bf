/*
 * Base of the per-type converters. A subclass supplies an empty content object through newContent,
 * and toContent fills the fields every product shares before the subclass adds its own. toPrice
 * builds a Price from the same metadata. The metadata sits in a final field that subclasses read
 * directly.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

abstract class MetadataTransformer<K extends Content, T extends ProductMetadata<K>> {

    final T mMetadata;

    MetadataTransformer(final T metadata) {
        mMetadata = metadata;
    }

    /**
     * Called once per toContent call; it returns the object that toContent fills and hands back.
     */
    abstract K newContent();

    K toContent() {
        final K content = newContent();

        // The revision id is the content id, and toPrice also uses it as the key of the Price.
        content.setId(mMetadata.mRevisionId);
        content.setTitle(mMetadata.mTitle);
        // Publisher is set only when the metadata has a "Publisher" object.
        if (mMetadata.mPublisher != null) {
            content.setPublisher(mMetadata.mPublisher.mName);
        }
        content.setDescription(mMetadata.mDescription);
        // Internet archive content is tagged with its origin, and its image id differs from other
        // content.
        if (isInternetArchive()) {
            content.setContentOrigin(ContentOrigin.INTERNET_ARCHIVE);

            // Internet archive content uses the revision id as its image id.
            content.setImageId(mMetadata.mRevisionId);
        } else {
            content.setImageId(mMetadata.mCoverImageId);
        }

        content.setSlug(mMetadata.mSlug);

        // Authors are the contributors whose isAuthor is true, joined by comma and space. The same
        // string goes through invertName and is trimmed to give the inverted form.
        String authors = TextUtils.join(", ", Helper.map(Helper.filter(mMetadata.mContributorRoles, Contributor::isAuthor), Contributor::getName));
        content.setAuthor(authors);
        content.setInvertedAuthor(StringUtil.INSTANCE.invertName(authors).trim());

        content.setCrossRevisionId(mMetadata.mCrossRevisionId);
        content.setRelatedGroupId(mMetadata.mRelatedGroupId);

        return content;
    }

    /**
     * Starts from a price keyed by revision id, and each price part is set only when the response
     * carried it. The love discount flag and the credit price are always set, and they default to
     * false and 0 because they are primitives.
     */
    Price toPrice() {
        final Price price = new Price(mMetadata.mRevisionId);
        if (mMetadata.mCurrentDisplayPrice != null) {
            price.setValues(Price.Type.DEFAULT, mMetadata.mCurrentDisplayPrice.mCurrencyCode, mMetadata.mCurrentDisplayPrice.mTotalAmount);
        }
        if (mMetadata.mCurrentLoveDisplayPrice != null) {
            price.setValues(Price.Type.LOVE, mMetadata.mCurrentLoveDisplayPrice.mCurrencyCode, mMetadata.mCurrentLoveDisplayPrice.mTotalAmount);
        }
        if (mMetadata.mCurrentLovePointsPrice != null) {
            price.setLovePoints(mMetadata.mCurrentLovePointsPrice.intValue());
        }
        price.setIsEligibleForLoveDiscount(mMetadata.mIsEligibleForKoboLove);
        price.setCreditPrice(mMetadata.mCreditPrice);

        return price;
    }

    // Internet archive content is recognised by its fixed cover image id.
    private boolean isInternetArchive() {
        // Comparing from the constant side means a null cover image id just yields false.
        return "c0ffee00-0000-0000-0000-000000000000".equals(mMetadata.mCoverImageId);
    }
}
