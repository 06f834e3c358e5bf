/*
 * Turns a content id and content type into the DownloadJob that the download queues run, choosing
 * among four downloader factories by the kind of request. Regular, instant, hidden and magazine
 * requests each have their own method. The audiobook paths also pick a directory from
 * AudiobookDirs and one of two manifest fetchers. All collaborators are injected once and only
 * read afterwards, so no method keeps state between calls.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.AbstractDownloader;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.ProgressiveDownloaderFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;
import com.mirivio.android.download.queue.DownloadJob;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class DownloadJobFactory {
    private final EpubDownloaderFactory mEpubFactory;
    private final AudiobookDownloaderFactory mAudiobookFactory;
    private final ProgressiveDownloaderFactory mMagazineFactory;
    private final HiddenDownloaderFactory mHiddenFactory;
    private final InstantPreviewAudiobookManifestFetcher mInstantPreviewAudiobookManifestFetcher;
    private final DefaultAudiobookManifestFetcher mDefaultAudiobookManifestFetcher;
    private final AudiobookDirs mAudiobookDirs;

    @Inject DownloadJobFactory(final EpubDownloaderFactory epubFactory, final AudiobookDownloaderFactory audiobookFactory,
                               final ProgressiveDownloaderFactory magazineFactory, final HiddenDownloaderFactory hiddenFactory,
                               final InstantPreviewAudiobookManifestFetcher instantPreviewAudiobookManifestFetcher,
                               final DefaultAudiobookManifestFetcher defaultAudiobookManifestFetcher,
                               final AudiobookDirs audiobookDirs) {
        mEpubFactory = epubFactory;
        mAudiobookFactory = audiobookFactory;
        mMagazineFactory = magazineFactory;
        mHiddenFactory = hiddenFactory;
        mInstantPreviewAudiobookManifestFetcher = instantPreviewAudiobookManifestFetcher;
        mDefaultAudiobookManifestFetcher = defaultAudiobookManifestFetcher;
        mAudiobookDirs = audiobookDirs;
    }

    /**
     * Volume goes to the EPUB factory. Audiobook goes to the audiobook factory with its regular
     * directory and the default manifest fetcher. Every other type throws
     * IllegalArgumentException, Magazine included, and so does a null type because only == checks
     * are made. Magazines must go through createMagazineJobFor.
     */
    DownloadJob createJobFor(final String contentId, final ContentType type) {
        if (type == ContentType.Volume) {
            return mEpubFactory.create(contentId, false);
        } else if (type == ContentType.Audiobook) {
            return mAudiobookFactory.create(contentId, mAudiobookDirs.get(contentId), mDefaultAudiobookManifestFetcher, false);
        } else {
            throw new IllegalArgumentException("This factory method should not be used for magazines");
        }
    }

    /**
     * Hidden jobs take no type: every id goes to the hidden downloader factory with the flag set
     * to true, unlike the instant Volume path below, which passes false.
     */
    DownloadJob createHiddenJobFor(final String contentId) {
        return mHiddenFactory.create(contentId, true);
    }

    /**
     * For instant jobs, volumes reuse the hidden factory. Audiobooks get the preview directory and
     * the instant preview manifest fetcher, with the flag set to true. Any other type throws, as
     * in createJobFor.
     */
    DownloadJob createInstantJobFor(final String contentId, final ContentType type) {
        if (type == ContentType.Volume) {
            return mHiddenFactory.create(contentId, false);
        } else if (type == ContentType.Audiobook) {
            return mAudiobookFactory.create(contentId, mAudiobookDirs.getPreview(contentId), mInstantPreviewAudiobookManifestFetcher, true);
        } else {
            throw new IllegalArgumentException("This factory method should not be used for magazines");
        }
    }

    /**
     * firstPart is passed on unchanged; NewDownloadManager passes null here, through
     * SimpleDownloadManager, for every magazine queued without a chosen part.
     */
    DownloadJob createMagazineJobFor(final String contentId, final String firstPart) {
        return mMagazineFactory.create(contentId, firstPart);
    }
}
