/*
 * Builds Magazine content from issue metadata on top of the shared fields, then stores the issue
 * download link chosen for magazine formats and DRM types.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.mirivio.android.content.Magazine;

final class MagazineIssueMetadataTransformer extends MetadataTransformer<Magazine, MagazineIssueMetadata> {

    MagazineIssueMetadataTransformer(MagazineIssueMetadata metadata) {
        super(metadata);
    }

    @Override
    Magazine newContent() {
        return new Magazine();
    }

    @Override
    Magazine toContent() {
        final Magazine magazine = super.toContent();

        // Requires a "Publication" object in the response, since it is read here without a null
        // check.
        magazine.setPublicationID(mMetadata.mPublication.mPublicationId);
        magazine.setPublicationName(mMetadata.mPublication.mTitle);
        // A missing issue date or issue number becomes 0 rather than null.
        magazine.setPublicationDate(mMetadata.mIssueDate != null ? mMetadata.mIssueDate.longValue() : 0);
        magazine.setIssueNumber(mMetadata.mIssueNumber != null ? mMetadata.mIssueNumber.intValue() : 0);

        OneStoreDownloadUrlFiller.fillUrl(magazine, mMetadata);

        return magazine;
    }
}
