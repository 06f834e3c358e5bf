/*
 * Common product fields Gson reads from a store response. Subclasses add type-specific fields and
 * supply a transformer, and toContent and toPrice each delegate to a freshly created one.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.Contributor;

import java.util.List;

/**
 * Product metadata as returned by the store.
 *
 * @param <T> The content type to produce.
 */
public abstract class ProductMetadata<T extends Content> {
    @SerializedName("RevisionId")
    public String mRevisionId;
    @SerializedName("CrossRevisionId")
    String mCrossRevisionId;
    @SerializedName("Title")
    public String mTitle;
    @SerializedName("Slug")
    String mSlug;
    @SerializedName("Description")
    String mDescription;
    /**
     * Also used to recognise internet archive content, whose image id then becomes the revision id
     * instead.
     */
    @SerializedName("CoverImageId")
    String mCoverImageId;

    @SerializedName("EntitlementId")
    public String mEntitlementId;

    @SerializedName("Publisher")
    Publisher mPublisher;

    /**
     * This is the credit price.
     */
    @SerializedName("CreditPrice")
    int mCreditPrice;

    @SerializedName("CurrentDisplayPrice")
    LibrarySyncPrice mCurrentDisplayPrice;
    @SerializedName("CurrentLovePointsPrice")
    Long mCurrentLovePointsPrice;
    @SerializedName("CurrentLoveDisplayPrice")
    LibrarySyncPrice mCurrentLoveDisplayPrice;

    /**
     * Primitive, so an absent value reads as false.
     */
    @SerializedName("IsEligibleForKoboLove")
    boolean mIsEligibleForKoboLove;

    /**
     * Entries here can only be picked once their transient platform, DRM and format fields are
     * set.
     */
    @SerializedName("DownloadUrls")
    List<DownloadUrl> mDownloadUrls;

    @SerializedName("ContributorRoles")
    List<Contributor> mContributorRoles;

    @SerializedName("RelatedGroupId")
    String mRelatedGroupId;

    abstract MetadataTransformer<T, ? extends ProductMetadata<T>> getTransformer();

    /**
     * Each call builds a new transformer and a new content object.
     */
    public T toContent() {
        return getTransformer().toContent();
    }

    public Price toPrice() {
        return getTransformer().toPrice();
    }
}
