/*
 * Builds a Volume from book metadata. The shared fields come from the base transformer, and the
 * book fields and subscriptions are set next. The download filler then picks the full,
 * table-of-contents and sample EPUB links.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.mirivio.android.content.Volume;

import java.util.Collections;
import java.util.List;

final class BookMetadataTransformer extends MetadataTransformer<Volume, BookMetadata> {

    BookMetadataTransformer(final BookMetadata metadata) {
        super(metadata);
    }

    @Override
    Volume newContent() {
        return new Volume();
    }

    @Override
    Volume toContent() {
        final Volume volume = super.toContent();

        volume.setLanguage(mMetadata.mLanguage);

        volume.setISBN(mMetadata.mIsbn);
        volume.setSubtitle(mMetadata.mSubtitle);
        // Series is optional, so book metadata that has no "Series" object keeps the volume's
        // default series fields.
        if (mMetadata.mSeries != null) {
            volume.setSeriesName(mMetadata.mSeries.mSeriesName);
            volume.setSeriesNumber(mMetadata.mSeries.mNumber);
            volume.setSeriesId(mMetadata.mSeries.mSeriesId);
            volume.setSeriesNumberFloat(mMetadata.mSeries.mNumberFloat);
        }

        // A missing subscriptions list is replaced with an empty list, so the volume never gets
        // null.
        List<String> applicableSubscriptions = mMetadata.mApplicableSubscriptions;
        if (applicableSubscriptions == null) {
            applicableSubscriptions = Collections.emptyList();
        }

        volume.setApplicableSubscriptions(applicableSubscriptions);

        // Writes URL and size into the EPUB data the volume already holds. It marks the EPUB type
        // unsupported when neither the full nor the sample link matched.
        OneStoreDownloadUrlFiller.fillUrls(volume, mMetadata);

        // Unlike the audiobook path, the parsed pronunciation object itself is handed over. An
        // empty one is skipped, so the volume keeps whatever value it had.
        if (mMetadata.mPhoneticPronunciations != null && !mMetadata.mPhoneticPronunciations.isEmpty()) {
            volume.setPhoneticPronunciations(mMetadata.mPhoneticPronunciations);
        }

        return volume;
    }
}
