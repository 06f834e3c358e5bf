/*
 * Holds the audiobook fields Gson reads from a store product response, on top of the shared
 * product fields. When content or a price is requested, it hands itself to an
 * AudiobookMetadataTransformer.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

import java.util.List;

public final class AudiobookMetadata extends ProductMetadata<Audiobook> {

    @SerializedName("Language")
    String mLanguage;

    @SerializedName("Isbn")
    String mIsbn;

    @SerializedName("Subtitle")
    String mSubtitle;

    @SerializedName("Series")
    Series mSeries;

    @SerializedName("Duration")
    Integer mDuration;

    @SerializedName("IsAbridged")
    Boolean mIsAbridged;

    @SerializedName("Filesize")
    Long mFilesize;

    @SerializedName("ApplicableSubscriptions")
    List<String> mApplicableSubscriptions;

    @SerializedName("PhoneticPronunciations")
    PhoneticPronunciations mPhoneticPronunciations;

    @Override
    MetadataTransformer<Audiobook, ? extends ProductMetadata<Audiobook>> getTransformer() {
        // Each call builds a new transformer that keeps a reference to this object, so toContent
        // and toPrice each work through their own transformer.
        return new AudiobookMetadataTransformer(this);
    }
}
