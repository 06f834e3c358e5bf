/*
 * Magazine issue fields read from a product response, plus a transformer that turns them into
 * Magazine content.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Magazine;

public class MagazineIssueMetadata extends ProductMetadata<Magazine> {

    @SerializedName("IssueNumber")
    Integer mIssueNumber;

    @SerializedName("Publication")
    Publication mPublication;

    /**
     * Transient, so Gson never fills it; while it is null the transformer uses 0 as the
     * publication date.
     */
    public transient Long mIssueDate;

    @Override
    MetadataTransformer<Magazine, ? extends ProductMetadata<Magazine>> getTransformer() {
        return new MagazineIssueMetadataTransformer(this);
    }
}
