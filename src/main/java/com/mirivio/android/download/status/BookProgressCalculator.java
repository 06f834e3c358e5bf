/*
 * Computes the download percentage of an e-book volume at the level its entitlement allows. Checks
 * run in this order: entitlement lookup, then the sideloaded shortcut, then whether the saved
 * volume directory exists. Only after these are the partial-download files measured against the
 * size listed in the volume's EPubInfo for that level. The full-part set is always empty because
 * books have no parts.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.Range;

import java.io.File;
import java.util.Collections;

class BookProgressCalculator implements DownloadProgressCalculator {
    private final Volume mVolume;
    private final EntitlementsProvider mEntitlementsProvider;
    private final EPubUtil mEPubUtil;
    private final FileFactory mFileFactory;

    BookProgressCalculator(Volume volume, EntitlementsProvider entitlementsProvider,
                           EPubUtil ePubUtil, FileFactory fileFactory) {
        mVolume = volume;
        mEntitlementsProvider = entitlementsProvider;
        mEPubUtil = ePubUtil;
        mFileFactory = fileFactory;
    }

    @Override
    public ProgressAndFullParts calculate() {
        ProgressAndFullParts result;
        ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(mVolume.getId());
        if (entitlement == null) {
            // The entitlement is checked before the sideloaded flag, so a sideloaded volume
            // without an entitlement still reports -1.
            result = new ProgressAndFullParts(-1, Collections.emptySet());
        } else if (mVolume.isSideloaded()) {
            result = new ProgressAndFullParts(100, Collections.emptySet());
        } else {
            int levelToDownload = getLevelToDownload(entitlement.mAccessibility);
            File volumeDirectory = locatePermDir(levelToDownload);
            if (volumeDirectory != null) {
                // An existing saved directory counts as fully downloaded regardless of any
                // leftover temporary files.
                result = new ProgressAndFullParts(100, Collections.emptySet());
            } else {
                long bytesDownloaded = getTempDirSize(levelToDownload);
                EPubInfo.EPubData epubData = getEPubData(mVolume.getEPubInfo(), levelToDownload);
                if (epubData == null) {
                    // With no EPub entry for the chosen level there is no target size, so -1 is
                    // returned.
                    result = new ProgressAndFullParts(-1, Collections.emptySet());
                } else {
                    long zippedEpubSize = epubData.getSize();
                    // For example, 3,000,000 bytes downloaded of a 12,000,000-byte zipped EPub
                    // gives 25.
                    result = new ProgressAndFullParts(getProgress(bytesDownloaded, zippedEpubSize), Collections.emptySet());
                }
            }
        }
        return result;
    }

    private File locatePermDir(int levelToDownload) {
        File volumeDirectory = mFileFactory.create(mEPubUtil.getEPubSavePath(mVolume.getId(), levelToDownload));
        return volumeDirectory.exists() ? volumeDirectory : null;
    }

    private int getLevelToDownload(ReadableEntitlementAccessibility mAccessibility) {
        return mEPubUtil.getEpubLevelToDownload(mVolume, mAccessibility);
    }

    private long getTempDirSize(int levelToDownload) {
        File zipFile = mFileFactory.create(mEPubUtil.getZippedEPubSavePath(mVolume.getId(), levelToDownload));
        File epubFile = mFileFactory.create(mEPubUtil.getDownloadedEPubSavePath(mVolume.getId(), levelToDownload));
        // Taking the larger file means whichever of the two paths holds more bytes determines
        // progress. Missing files have length 0.
        return Math.max(zipFile.length(), epubFile.length());
    }

    private EPubInfo.EPubData getEPubData(EPubInfo epubInfo, int levelToDownload) {
        return epubInfo.getEpubByLevel(levelToDownload);
    }

    private int getProgress(float actualSize, float targetSize) {
        // A target size of 0 makes the division NaN or Infinity. (int) NaN is 0, and (int)
        // Infinity is Integer.MAX_VALUE, which the clamp turns into 100.
        int progress = (int) (actualSize / targetSize * 100);
        return new Range<>(0, 100).clamp(progress);
    }
}
