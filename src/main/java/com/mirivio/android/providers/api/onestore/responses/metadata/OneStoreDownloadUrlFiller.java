/*
 * Chooses download links for books, magazines and audiobooks from a product's download entries.
 * Each content type passes its own ordered format and DRM lists. findDownloadInfoByType searches
 * by platform first, then DRM type, then format, and returns the first entry matching all three.
 * When entries exist but none match, a placeholder carrying the unsupported marker is returned. A
 * volume whose full and sample EPUBs both got that marker is typed unsupported.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.Collections;

public final class OneStoreDownloadUrlFiller {
    /**
     * Marker URL stored when entries exist but none fit; updateUnsupportedEpubType compares
     * against it.
     */
    private static final String UNSUPPORTED_DOWNLOAD_URL = "UNSUPPORTED_DOWNLOAD_URL";

    /**
     * The unsupported check must run last, because it reads the full and sample URLs written just
     * before it.
     */
    public static void fillUrls(final Volume volume, final BookMetadata metadata) {
        fill(volume.getEPubInfo().getFullEPub(), metadata.mDownloadUrls, UrlFormat.getFullBookFormats(), DRMType.getFullBookDrmTypes());
        fill(volume.getEPubInfo().getTocEPub(), metadata.mDownloadUrls, UrlFormat.getBookTocFormats(), Collections.emptyList());
        fillSampleUrl(volume, metadata.mDownloadUrls);
        updateUnsupportedEpubType(volume);
    }

    public static void fillUrl(final Magazine magazine, final MagazineIssueMetadata metadata) {
        DownloadUrl downloadInfo =
                findDownloadInfoByType(metadata.mDownloadUrls, UrlFormat.getFullMagazineFormats(), DRMType.getMagazineDrmTypes());
        // No entries at all give null; entries without a match give the marker string.
        magazine.setDownloadUrl(downloadInfo == null ? null : downloadInfo.mDownloadUrl);
    }

    static void fillUrl(final Audiobook audiobook, final AudiobookMetadata metadata) {
        DownloadUrl downloadInfo =
                findDownloadInfoByType(metadata.mDownloadUrls, UrlFormat.getAudiobookManifestFormats(), DRMType.getAudiobookDrmTypes());
        audiobook.setManifestUrl(downloadInfo == null ? null : downloadInfo.mDownloadUrl);
    }

    public static void fillSampleUrl(final Volume volume, final Collection<DownloadUrl> availableUrls) {
        fill(volume.getEPubInfo().getSampleEPub(), availableUrls, UrlFormat.getBookPreviewFormats(), DRMType.getPreviewDrmTypes());
    }

    private static void updateUnsupportedEpubType(final Volume volume) {
        final String fullEPubUrl = volume.getEPubInfo().getFullEPub().getURL();
        final String sampleEPubUrl = volume.getEPubInfo().getSampleEPub().getURL();
        // Both links must hold the marker; a null link from an empty entry list does not count as
        // unsupported.
        if (isDownloadUrlUnsupported(fullEPubUrl) && isDownloadUrlUnsupported(sampleEPubUrl)) {
            volume.getEPubInfo().setType(EPubInfo.Type.UNSUPPORTED);
        }
    }

    private static boolean isDownloadUrlUnsupported(final String downloadUrl) {
        // A null or empty URL is never reported as unsupported.
        return !TextUtils.isEmpty(downloadUrl) && TextUtils.equals(downloadUrl, UNSUPPORTED_DOWNLOAD_URL);
    }

    private static void fill(final EPubInfo.EPubData ePubData,
                             final Collection<DownloadUrl> availableUrls,
                             final Iterable<UrlFormat> supportedFormats,
                             final Iterable<DRMType> supportedDrms) {
        DownloadUrl downloadInfo = findDownloadInfoByType(availableUrls, supportedFormats, supportedDrms);
        String url = downloadInfo == null ? null : downloadInfo.mDownloadUrl;
        // Size is 0 when nothing was found, and the placeholder also has size 0 because its size
        // was never set.
        long size = downloadInfo == null ? 0 : downloadInfo.mSize;
        ePubData.setURL(url);
        ePubData.setSize(size);
    }

    private static DownloadUrl findDownloadInfoByType(final Collection<DownloadUrl> availableUrls,
                                                      final Iterable<UrlFormat> supportedFormats,
                                                      final Iterable<DRMType> supportedDrms) {
        // Null or empty input returns null rather than the placeholder, so callers store no link
        // at all.
        if (availableUrls == null || availableUrls.isEmpty()) {
            return null;
        }
        // Platform order outranks DRM and format order. For example, if the first platform has
        // only an entry with the second-choice DRM and the second platform has an entry with the
        // first-choice DRM, the first platform's entry is returned.
        for (Platforms supportedPlatform : Platforms.getSupportedPlatforms()) {
            Collection<DownloadUrl> filteredUrls = Helper.filter(availableUrls, e -> e.mPlatform == supportedPlatform);
            if (!filteredUrls.isEmpty()) {
                for (DRMType supportedDrm : supportedDrms) {
                    Collection<DownloadUrl> filteredUrls2 = Helper.filter(filteredUrls, e -> e.mDrmType == supportedDrm);
                    if (!filteredUrls2.isEmpty()) {
                        for (UrlFormat supportedFormat : supportedFormats) {
                            Collection<DownloadUrl> filteredUrls3 = Helper.filter(filteredUrls2, e -> e.mUrlFormat == supportedFormat);
                            if (!filteredUrls3.isEmpty()) {
                                // If several entries match all three, the first one the filtered
                                // collection yields is taken.
                                return filteredUrls3.iterator().next();
                            }
                        }
                    }
                }
            }
        }
        // Reached when entries exist but no platform, DRM and format combination matches.
        return unsupportedDownloadInfo();
    }

    private static DownloadUrl unsupportedDownloadInfo() {
        final DownloadUrl downloadInfo = new DownloadUrl();
        downloadInfo.mDownloadUrl = UNSUPPORTED_DOWNLOAD_URL;
        return downloadInfo;
    }
}
