/*
 * Chooses the DownloadProgressCalculator for a content item by its type: books and magazines go
 * straight to their own calculator factories, while audiobooks first need a directory picked by
 * looking up the item's entitlement. No calculator is cached here; each call asks the matching
 * factory again.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Packages up a set of progress calculator implementations and maps content types to the correct calculator.
 */
@Singleton
class ProgressCalculatorsFactory {
    private final BookProgressCalculatorFactory mBookCalculators;
    private final AudiobookProgressCalculatorFactory mAudioCalculators;
    private final MagazineProgressCalculatorFactory mMagazineCalculators;
    private final AudiobookDirs mAudiobookDirs;
    private final EntitlementsProvider mEntitlementsProvider;

    @Inject
    ProgressCalculatorsFactory(final AudiobookProgressCalculatorFactory audioCalculators,
                               final MagazineProgressCalculatorFactory magazineCalculators,
                               final BookProgressCalculatorFactory bookCalculators,
                               final AudiobookDirs audiobookDirs,
                               final EntitlementsProvider entitlementsProvider) {
        mAudioCalculators = audioCalculators;
        mMagazineCalculators = magazineCalculators;
        mBookCalculators = bookCalculators;
        mAudiobookDirs = audiobookDirs;
        mEntitlementsProvider = entitlementsProvider;
    }

    /**
     * Expects non-null content whose class matches its type, since the Volume and Audiobook
     * branches cast; a mismatch throws ClassCastException.
     */
    DownloadProgressCalculator getCalculator(Content content) {
        DownloadProgressCalculator calculator;
        switch (content.getType()) {
            case Volume:
                calculator = mBookCalculators.create((Volume) content);
                break;
            case Audiobook:
                final String contentId = content.getId();
                final ReadableEntitlement entitlement =
                        mEntitlementsProvider.getEntitlementByContentId(contentId);
                // A missing entitlement counts as a preview, so content with no entitlement record
                // reads its progress from the preview directory rather than the full one.
                final boolean isPreview = entitlement == null || entitlement.isPreview();

                final AudiobookDir dir = isPreview ?
                        mAudiobookDirs.getPreview(contentId) :
                        mAudiobookDirs.get(contentId);
                calculator = mAudioCalculators.create((Audiobook) content, dir);
                break;
            case Magazine:
                // Magazines need only the id; their calculator does not receive the Content
                // object.
                calculator = mMagazineCalculators.create(content.getId());
                break;
            default:
                // Any type other than Volume, Audiobook or Magazine throws
                // IllegalArgumentException instead of returning a calculator.
                throw new IllegalArgumentException("Unsupported type: " + content.getType());
        }

        return calculator;
    }
}
