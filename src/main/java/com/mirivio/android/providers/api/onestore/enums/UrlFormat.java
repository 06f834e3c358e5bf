/*
 * Enumerates content download formats and keeps static, ordered lists of the formats supported for
 * book previews, full books, full magazines and audiobook manifests, plus a deprecated
 * table-of-contents list. The static block fills each list once at class load, and each getter
 * wraps its list in a read-only view. KXML, PDF, JPUB, JPUB_SAMPLE, EPUB3WEB, ADF_AVE,
 * ADF_AVE_SAMPLE, ADF_SWF_SAMPLE and the ADF preview constants belong to no list.
 */
package com.mirivio.android.providers.api.onestore.enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum UrlFormat {
    @Deprecated
    KXML,
    KEPUB,
    PDF,
    EPUB_SAMPLE,
    @Deprecated
    EPUB_TABLEOFCONTENTS,
    EPUB,
    FLEPUB,
    @Deprecated
    JPUB,
    @Deprecated
    JPUB_SAMPLE,
    EPUBAV,
    EPUB3,
    EPUBAV_SAMPLE,
    @Deprecated
    EPUBAV_TABLEOFCONTENTS,
    EPUB3_SAMPLE,
    @Deprecated
    EPUB3_TABLEOFCONTENTS,
    EPUB3FL,
    EPUB3FL_SAMPLE,
    EPUB3AV,
    EPUB3AV_SAMPLE,
    EPUB3OMF,
    EPUB3OMF_SAMPLE,
    EPUB3WEB,
    ADF_AVE,
    ADF_AVE_SAMPLE,
    ADF_SWF_SAMPLE,
    ADF_WEB_PREVIEW,
    ADF_TABLET_PREVIEW,
    ADF_TABLET_LOW,
    ADF_PHONE_LOW,
    ADF_PHONE_HIGH,
    ADF_PHONE_PREVIEW,
    ADF_TABLET_HIGH,
    MANIFEST;

    /**
     * final fixes only the reference; the static block below adds the entries, and nothing shown
     * here changes them afterwards.
     */
    private final static List<UrlFormat> supportedPrioritizedBookPreviewFormats = new ArrayList<UrlFormat>();
    @Deprecated
    private final static List<UrlFormat> bookTocFormats = new ArrayList<UrlFormat>();
    private final static List<UrlFormat> supportedPrioritizedFullBookFormats = new ArrayList<UrlFormat>();
    private final static List<UrlFormat> supportedPrioritizedFullMagazineFormats = new ArrayList<UrlFormat>();
    private final static List<UrlFormat> supportedPrioritizedAudiobookManifestFormats = new ArrayList<UrlFormat>();
    static {
        // Insertion order is what the getter exposes, so a front-to-back scan meets EPUB3_SAMPLE
        // before EPUB_SAMPLE, and meets both before the FL, OMF and AV samples.
        supportedPrioritizedBookPreviewFormats.add(EPUB3_SAMPLE);
        supportedPrioritizedBookPreviewFormats.add(EPUB_SAMPLE);
        supportedPrioritizedBookPreviewFormats.add(EPUB3FL_SAMPLE);
        supportedPrioritizedBookPreviewFormats.add(EPUB3OMF_SAMPLE);
        supportedPrioritizedBookPreviewFormats.add(EPUB3AV_SAMPLE);
        supportedPrioritizedBookPreviewFormats.add(EPUBAV_SAMPLE);

        // Only the three deprecated table-of-contents constants go here, and no other list
        // includes them.
        bookTocFormats.add(EPUB_TABLEOFCONTENTS);
        bookTocFormats.add(EPUBAV_TABLEOFCONTENTS);
        bookTocFormats.add(EPUB3_TABLEOFCONTENTS);

        // KEPUB leads the full-book order and EPUBAV comes last; the deprecated KXML and JPUB are
        // left out.
        supportedPrioritizedFullBookFormats.add(KEPUB);
        supportedPrioritizedFullBookFormats.add(EPUB3);
        supportedPrioritizedFullBookFormats.add(EPUB);
        supportedPrioritizedFullBookFormats.add(EPUB3FL);
        supportedPrioritizedFullBookFormats.add(EPUB3OMF);
        supportedPrioritizedFullBookFormats.add(EPUB3AV);
        supportedPrioritizedFullBookFormats.add(FLEPUB);
        supportedPrioritizedFullBookFormats.add(EPUBAV);

        // Only the LOW and HIGH ADF variants are listed, in the order tablet low, phone low, phone
        // high, tablet high.
        supportedPrioritizedFullMagazineFormats.add(ADF_TABLET_LOW);
        supportedPrioritizedFullMagazineFormats.add(ADF_PHONE_LOW);
        supportedPrioritizedFullMagazineFormats.add(ADF_PHONE_HIGH);
        supportedPrioritizedFullMagazineFormats.add(ADF_TABLET_HIGH);

        // Audiobooks have a single manifest format, MANIFEST.
        supportedPrioritizedAudiobookManifestFormats.add(MANIFEST);
    }

    /**
     * Returns an unmodifiable view of the list rather than a copy, and add or remove calls on it
     * throw UnsupportedOperationException.
     */
    public static List<UrlFormat> getBookPreviewFormats() {
        return Collections.unmodifiableList(supportedPrioritizedBookPreviewFormats);
    }

    public static List<UrlFormat> getBookTocFormats() {
        return Collections.unmodifiableList(bookTocFormats);
    }

    public static List<UrlFormat> getFullBookFormats() {
        return Collections.unmodifiableList(supportedPrioritizedFullBookFormats);
    }

    public static List<UrlFormat> getFullMagazineFormats() {
        return Collections.unmodifiableList(supportedPrioritizedFullMagazineFormats);
    }

    public static List<UrlFormat> getAudiobookManifestFormats() {
        return Collections.unmodifiableList(supportedPrioritizedAudiobookManifestFormats);
    }

}
