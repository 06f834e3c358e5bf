/*
 * Turns parsed audiobook metadata into an Audiobook. The base transformer first fills the shared
 * fields on the object that newContent returns. This class then adds the audiobook fields, the
 * narrators and the manifest link picked by OneStoreDownloadUrlFiller.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.util.Helper;

import java.util.Collections;
import java.util.List;

final class AudiobookMetadataTransformer extends MetadataTransformer<Audiobook, AudiobookMetadata> {

    AudiobookMetadataTransformer(final AudiobookMetadata metadata) {
        super(metadata);
    }

    @Override
    Audiobook newContent() {
        return new Audiobook();
    }

    @Override
    Audiobook toContent() {
        // super.toContent calls newContent, so the audiobook returned here already carries the id,
        // title, authors and image id before the fields below are set.
        final Audiobook audiobook = super.toContent();

        audiobook.setLanguage(mMetadata.mLanguage);
        audiobook.setISBN(mMetadata.mIsbn);
        audiobook.setSubtitle(mMetadata.mSubtitle);
        // Series fields are copied only when the metadata has a "Series" object.
        if (mMetadata.mSeries != null) {
            audiobook.setSeriesName(mMetadata.mSeries.mSeriesName);
            audiobook.setSeriesNumber(mMetadata.mSeries.mNumber);
            audiobook.setSeriesId(mMetadata.mSeries.mSeriesId);
            audiobook.setSeriesNumberFloat(mMetadata.mSeries.mNumberFloat);
        }
        // Narrators are the contributors whose isNarrator is true, joined by comma and space in
        // list order. For example, narrators A and B give "A, B", and no narrators give an empty
        // string.
        audiobook.setNarrator(TextUtils.join(", ", Helper.map(Helper.filter(mMetadata.mContributorRoles, Contributor::isNarrator),
                Contributor::getName)));
        audiobook.setDuration(mMetadata.mDuration);
        audiobook.setIsAbridged(mMetadata.mIsAbridged);
        audiobook.setFilesize(mMetadata.mFilesize);

        // A null manifest URL means the metadata had no download entries. The unsupported marker
        // means entries existed but none matched a supported platform, DRM type and format.
        OneStoreDownloadUrlFiller.fillUrl(audiobook, mMetadata);

        // Kana values are copied field by field into the audiobook's existing pronunciation object
        // rather than replacing it. This happens only when the response had a pronunciations
        // object.
        if (mMetadata.mPhoneticPronunciations != null) {
            audiobook.getPhoneticPronunciations().mAttributionKana = mMetadata.mPhoneticPronunciations.mAttributionKana;
            audiobook.getPhoneticPronunciations().mPublisherKana = mMetadata.mPhoneticPronunciations.mPublisherKana;
            audiobook.getPhoneticPronunciations().mSeriesKana = mMetadata.mPhoneticPronunciations.mSeriesKana;
            audiobook.getPhoneticPronunciations().mTitleKana = mMetadata.mPhoneticPronunciations.mTitleKana;
            audiobook.getPhoneticPronunciations().mSubtitleKana = mMetadata.mPhoneticPronunciations.mSubtitleKana;
        }

        // A missing subscriptions list becomes an empty list, so the audiobook never receives null
        // here.
        List<String> applicableSubscriptions = mMetadata.mApplicableSubscriptions;
        if (applicableSubscriptions == null) {
            applicableSubscriptions = Collections.emptyList();
        }

        audiobook.setApplicableSubscriptions(applicableSubscriptions);

        return audiobook;
    }
}
