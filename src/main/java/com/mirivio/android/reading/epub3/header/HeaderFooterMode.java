/*
 * Maps each screen layout to the page information elements visible in three places: the header,
 * the header when expiration info is to be shown, and the footer. isElementVisible picks one of
 * the three sets by location and tests whether the element is in it. PageInformationView calls it
 * once per element to choose between VISIBLE and GONE.
 */
package com.mirivio.android.reading.epub3.header;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

enum HeaderFooterMode {

    /**
     * In a single column, the expiration variant replaces the book title rather than adding to it.
     * The chapter title and page info move to the footer.
     */
    TABLET_SINGLE_COLUMN(EnumSet.of(HeaderFooterElement.BOOK_TITLE), EnumSet.of(HeaderFooterElement.EXPIRATION_INFO),
            EnumSet.of(HeaderFooterElement.CHAPTER_INFO, HeaderFooterElement.CHAPTER_TITLE)),
    /**
     * With two columns, the header carries the title and chapter details, and the expiration
     * variant adds the label. The footer shows nothing.
     */
    TABLET_TWO_COLUMNS(EnumSet.of(HeaderFooterElement.BOOK_TITLE, HeaderFooterElement.CHAPTER_TITLE, HeaderFooterElement.CHAPTER_INFO),
            EnumSet.of(HeaderFooterElement.BOOK_TITLE, HeaderFooterElement.CHAPTER_TITLE, HeaderFooterElement.CHAPTER_INFO, HeaderFooterElement.EXPIRATION_INFO),
            Collections.<HeaderFooterElement>emptySet()),
    /**
     * On phones the header is empty unless expiration info is shown. The footer shows only the
     * chapter info, without the chapter title.
     */
    PHONE(Collections.<HeaderFooterElement>emptySet(), EnumSet.of(HeaderFooterElement.EXPIRATION_INFO),
            EnumSet.of(HeaderFooterElement.CHAPTER_INFO));

    private final Collection<HeaderFooterElement> mHeaderElements;
    private final Collection<HeaderFooterElement> mHeaderElementsWithExpirationInfoEnabled;
    private final Collection<HeaderFooterElement> mFooterElements;

    HeaderFooterMode(Collection<HeaderFooterElement> headerElements, Collection<HeaderFooterElement> headerElementsWithExpirationEnabled,
                     Collection<HeaderFooterElement> footerElements) {
        mHeaderElements = headerElements;
        mHeaderElementsWithExpirationInfoEnabled = headerElementsWithExpirationEnabled;
        mFooterElements = footerElements;
    }

    /**
     * The sets are fixed per constant, so the answer depends only on the mode, the element and the
     * location.
     */
    boolean isElementVisible(HeaderFooterElement element, HeaderFooterLocation location) {
        Collection<HeaderFooterElement> visibleElements = null;
        switch (location) {
            case HEADER:
                visibleElements = mHeaderElements;
                break;
            case HEADER_WITH_EXPIRATION_INFO:
                visibleElements = mHeaderElementsWithExpirationInfoEnabled;
                break;
            case FOOTER:
                visibleElements = mFooterElements;
                break;
            default:
                break;
        }
        return visibleElements.contains(element);
    }

    enum HeaderFooterElement {
        BOOK_TITLE, CHAPTER_TITLE, CHAPTER_INFO, EXPIRATION_INFO
    }

    enum HeaderFooterLocation {
        HEADER, HEADER_WITH_EXPIRATION_INFO, FOOTER
    }

}
