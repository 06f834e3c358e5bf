/*
 * Holds the book fields Gson reads for a store product whose content is a Volume, and supplies the
 * transformer that turns them into that Volume.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

import java.util.List;

public class BookMetadata extends ProductMetadata<Volume> {

    @SerializedName("Language")
    String mLanguage;

    @SerializedName("Isbn")
    String mIsbn;

    @SerializedName("Subtitle")
    String mSubtitle;

    @SerializedName("Series")
    Series mSeries;

    @SerializedName("ApplicableSubscriptions")
    List<String> mApplicableSubscriptions;

    @SerializedName("PhoneticPronunciations")
    PhoneticPronunciations mPhoneticPronunciations;

    @Override
    MetadataTransformer<Volume, BookMetadata> getTransformer() {
        // Each call creates a new transformer bound to this metadata.
        return new BookMetadataTransformer(this);
    }

}
