/*
 * Volume is a Book whose reading structure comes from its EPubInfo. The item map, the
 * reading-order chapter list and the table of contents there drive chapter paths, decrypt-key
 * lookups and the rows built by getChaptersForTOC. The TOC builders share one pattern: each
 * EPubItem and its anchors become Chapter rows numbered by reading order, and either list order or
 * navigation order decides the output order. setId keeps the EPubInfo volume id in step with the
 * book id, and the EPubInfo type and the content origin decide the capability checks.
 */
package com.mirivio.android.content;

import android.content.res.Configuration;

import com.mirivio.android.Application;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.FLEPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Volume extends Book {

    /**
     * Created with the object and never replaced, so callers holding getEPubInfo() see later
     * changes; setId copies each new id into it.
     */
    private final EPubInfo epubInfo = new EPubInfo();

    /**
     * Stays UNKNOWN until setIsImagesOnly stores a result.
     */
    private ImagesOnlyStatus isImagesOnly = ImagesOnlyStatus.UNKNOWN;

    private byte[] obfuscationKey;

    public Volume() {
        super(ContentType.Volume, ContentOrigin.KOBO);
    }

    public Volume(ContentOrigin contentOrigin) {
        super(ContentType.Volume, contentOrigin);
        // Side-loaded volumes start at EPub level 3; other origins keep whatever level EPubInfo
        // starts with.
        if (contentOrigin == ContentOrigin.SIDE_LOADED) {
            this.epubInfo.setCurrentEPubLevel(3);
        }
    }

    @Override
    public Volume getContent() {
        return this;
    }

    public boolean needsKoboHtmlInjection() {
        // True for plain EPUB, and for EPUB3 only when side-loaded; KEPUB and the other types
        // return false.
        final EPubInfo.Type type = this.epubInfo.getType();
        return type == EPubInfo.Type.EPUB || (isSideloaded() && type == EPubInfo.Type.EPUB3);
    }

    public String getChapterRelativePath(int chapterNumber) {
        final String fullPath = epubInfo.getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterNumber).getFullPath();
        return Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, getId());
    }

    /**
     * Picks one of four layouts. With a navigation document and nav set, rows follow navigation
     * order. Fixed-layout or comic books get a cover row (chapter 0, level 1) and then one row per
     * page or per spread. Other EPUB3 books also follow navigation order. Everything else follows
     * TOC list order, falling back to reading order when the TOC is empty. In the fixed-layout
     * case, an empty reading-order list gives an empty result without even the cover.
     */
    public List<Chapter> getChaptersForTOC(final int orientation, final boolean nav) {
        final List<Chapter> chapters = new ArrayList<Chapter>();
        final TOCItemList tocItems = this.epubInfo.getEPubItems().getOrderedTableOfContents();
        final TOCItemList chapterItems = this.epubInfo.getEPubItems().getChaptersInReadingOrder();
        final EPubInfo ePubInfo = this.epubInfo;
        if (ePubInfo.getNavigationDocumentPath() != null && nav) {
            addNavOrderedChapters(chapters, tocItems);
        } else {
            if (ePubInfo.isFLEPubOrComic()) {
                if (!chapterItems.isEmpty()) {
                    final String pageNumberFormat = Application.getContext().getString(R.string.flepub_page_number);
                    final String pageRangeFormat = Application.getContext().getString(R.string.flepub_page_range);
                    final Chapter chapter = new Chapter(getId(), 0, Application.getContext().getString(R.string.flepub_page_cover), 1);
                    chapters.add(chapter);
                    final boolean isDoubleChapterSpread = FLEPubUtil.getInstance().shouldShowSpreadsInDoublePageView(ePubInfo.getRenditionSpreadType(), ePubInfo.hasSMILData(), orientation == Configuration.ORIENTATION_LANDSCAPE);
                    if (isDoubleChapterSpread) {
                        final EPubInfo.PageProgression pageProgression = ePubInfo.getPageProgression();
                        final List<PageSpread> initializeSpreadTocForDoublePageView = FLEPubUtil.getInstance().initializeSpreadTocForDoublePageView(this, chapterItems);
                        // Spread 0 is skipped because the cover row is already added. A two-page
                        // spread starting at chapter 5 is labelled with the range format filled
                        // with 5 and 6; a single page gets the page format with 5.
                        for (int i = 1; i < initializeSpreadTocForDoublePageView.size(); ++i) {
                            final PageSpread pageSpread = initializeSpreadTocForDoublePageView.get(i);
                            final int firstChapterNumber = FLEPubUtil.getInstance().getFirstChapterNumber(initializeSpreadTocForDoublePageView, chapterItems, i, pageProgression);
                            final EPubItem epubItem = chapterItems.getEPubItem(firstChapterNumber);
                            if (pageSpread.hasTwoPages()) {
                                this.addChapterAndAnchors(chapters, epubItem, firstChapterNumber, String.format(pageRangeFormat, firstChapterNumber, firstChapterNumber + 1), nav);
                            } else {
                                this.addChapterAndAnchors(chapters, epubItem, firstChapterNumber, String.format(pageNumberFormat, firstChapterNumber), nav);
                            }
                        }
                    } else {
                        // Starts at 1 because reading-order item 0 is the cover, and page j keeps
                        // the label j, so five items give pages 1 to 4.
                        for (int j = 1; j < chapterItems.size(); ++j) {
                            final EPubItem epubItem2 = chapterItems.getEPubItem(j);
                            this.addChapterAndAnchors(chapters, epubItem2, j, String.format(pageNumberFormat, j), nav);
                        }
                    }
                }
            } else {
                if (ePubInfo.getType() == EPubInfo.Type.EPUB3) {
                    addNavOrderedChapters(chapters, tocItems);
                } else {
                    // This path passes nav as true, so items hidden from the TOC are dropped while
                    // their visible anchors stay.
                    this.addChapterAndAnchors(chapters, tocItems.isEmpty() ? chapterItems : tocItems);
                }
            }
        }
        return chapters;
    }

    /**
     * Returns null both when the item map is missing and when it has no item for fullPath.
     */
    public String getDecryptKey(String fullPath) {
        if (this.epubInfo.getEPubItems() == null) {
            return null;
        }
        final EPubItem epubItem = this.epubInfo.getEPubItems().get(fullPath);
        if (epubItem != null) {
            return epubItem.getDecryptKey();
        }
        return null;
    }

    public EPubInfo getEPubInfo() {
        return this.epubInfo;
    }

    public byte[] getObfuscationKey() {
        return this.obfuscationKey;
    }

    public boolean hasValidEPubs() {
        // Origins that can't be in the cloud library always count as valid; the others need an
        // EPub level of at least 2.
        return !getContentOrigin().canBeInCloudLibrary() || this.epubInfo.getHighestEpubLevel() >= 2;
    }

    public ImagesOnlyStatus isImagesOnly() {
        return this.isImagesOnly;
    }

    @Override
    public boolean isSocialReadingSupported() {
        final EPubInfo.Type type = this.epubInfo.getType();
        // Needs both the origin the no-argument constructor uses and a KEPUB or EPUB3 type, so
        // side-loaded volumes always return false.
        return this.getContentOrigin() == ContentOrigin.KOBO && (type == EPubInfo.Type.KEPUB || type == EPubInfo.Type.EPUB3);
    }

    @Override
    public void setId(final String id) {
        // Calls super first, then copies the id so the book and its EPubInfo report the same
        // volume id.
        super.setId(id);
        this.epubInfo.setVolumeID(id);
    }

    public void setIsImagesOnly(final ImagesOnlyStatus isImagesOnly) {
        this.isImagesOnly = isImagesOnly;
    }

    public void setObfuscationKey(final byte[] obfuscationKey) {
        this.obfuscationKey = obfuscationKey;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        // Both the parent rule and one of the four listed types must hold; plain EPUB is left out.
        return super.supportsCloudBookmarking() && Helper.equalsAny(this.epubInfo.getType(), EPubInfo.Type.KEPUB, EPubInfo.Type.FLEPUB, EPubInfo.Type.EPUB3, EPubInfo.Type.COMICS);
    }

    private void addChapterAndAnchors(final Collection<Chapter> chapters, final TOCItemList tocItems) {
        final Map<String, Integer> chapterNumMap = this.epubInfo.getEPubItems().getChaptersInReadingOrderAsMap();
        for (int i = 0; i < tocItems.size(); ++i) {
            final EPubItem epubItem = tocItems.getEPubItem(i);
            if (epubItem.isChapter()) {
                final int chapterNum = getChapterNum(chapterNumMap, epubItem);
                this.addChapterAndAnchors(chapters, epubItem, chapterNum, null, true);
            }
        }
    }

    /**
     * Locked chapters skip the lookup and get the reading-order map's size as their number, for
     * example 10 for a 10-entry map. Others take the number stored for their decoded full path.
     */
    private int getChapterNum(Map<String, Integer> chapterNumMap, EPubItem epubItem) {
        int chapterNum;
        if (Application.getAppComponent().epubUtil().isChapterLocked(epubItem.getDecodedFullPath())) {
            chapterNum = chapterNumMap.size();
        } else {
            chapterNum = chapterNumMap.get(epubItem.getDecodedFullPath());
        }
        return chapterNum;
    }

    /**
     * When nav is false, the item itself is always added; when it is true, the item is added only
     * if marked for the TOC. Visible anchors are added after the item regardless of nav and reuse
     * its chapter number, so they open the same chapter at the anchor value. A null chapterTitle
     * falls back to the item title.
     */
    private void addChapterAndAnchors(final Collection<Chapter> chapters, final EPubItem epubItem, final int chapterNum, final String chapterTitle, final boolean nav) {
        if ((!nav) || epubItem.getShowInTOC()) {
            final String title = (chapterTitle != null) ? chapterTitle : epubItem.getTitle();
            chapters.add(new Chapter(this.getId(), chapterNum, title, epubItem.getLevel()));
        }
        for (Anchor chapterAnchor: epubItem.getAnchorsList()) {
            if (chapterAnchor.getShowInTOC()) {
                chapters.add(new Chapter(this.getId(), chapterNum, chapterAnchor.getValue(), chapterAnchor.getTitle(), chapterAnchor.getLevel()));
            }
        }
    }

    /**
     * Rows go into a TreeMap keyed by nav order, so the output follows ascending nav order, not
     * list order. Only entries at level 3 or less are kept. When two entries share a nav order,
     * the one put last wins. An anchor can appear even when its item is hidden.
     */
    private void addNavOrderedChapters(final Collection<Chapter> chapters, final TOCItemList tocItems) {
        final Map<String, Integer> chapterNumMap = this.epubInfo.getEPubItems().getChaptersInReadingOrderAsMap();
        final SortedMap<Integer, Chapter> navOrderedChapters = new TreeMap<Integer, Chapter>();
        for (int i = 0; i < tocItems.size(); ++i) {
            EPubItem epubItem = tocItems.getEPubItem(i);
            if (epubItem.isChapter()) {
                final int chapterNum = getChapterNum(chapterNumMap, epubItem);
                if (epubItem.getShowInTOC() && epubItem.getLevel() <= 3) {
                    navOrderedChapters.put(epubItem.getNavOrder(), new Chapter(this.getId(), chapterNum, epubItem.getTitle(), epubItem.getLevel()));
                }
                for (Anchor chapterAnchor: epubItem.getAnchorsList()) {
                    if (chapterAnchor.getShowInTOC() && chapterAnchor.getLevel() <= 3) {
                        final Chapter chapter = new Chapter(this.getId(), chapterNum, chapterAnchor.getValue(), chapterAnchor.getTitle(), chapterAnchor.getLevel());
                        navOrderedChapters.put(chapterAnchor.getNavOrder(), chapter);
                    }
                }
            }
        }
        for (Map.Entry<Integer, Chapter> e : navOrderedChapters.entrySet()) {
            chapters.add(e.getValue());
        }
    }

    public boolean hasParsedOrderedTableOfContents() {
        final EPubDecryptKeysStringStorableHashmap ePubItems = this.epubInfo.getEPubItems();
        // True only when the item map exists and its reading-order list is non-null and non-empty.
        return ePubItems != null && ePubItems.getChaptersInReadingOrder() != null && !ePubItems.getChaptersInReadingOrder().isEmpty();
    }

    public enum ImagesOnlyStatus {
        UNKNOWN,
        TRUE,
        FALSE;

        /**
         * Matches by ordinal, so 0, 1 and 2 give UNKNOWN, TRUE and FALSE, and any other value,
         * such as -1 or 5, gives UNKNOWN. Reordering the constants changes what stored numbers
         * mean.
         */
        public static ImagesOnlyStatus fromInt(final int n) {
            final ImagesOnlyStatus[] values = values();
            for (int length = values.length, i = 0; i < length; ++i) {
                final ImagesOnlyStatus imagesOnlyStatus = values[i];
                if (imagesOnlyStatus.ordinal() == n) {
                    return imagesOnlyStatus;
                }
            }
            return ImagesOnlyStatus.UNKNOWN;
        }

        public static int toInt(ImagesOnlyStatus imagesOnlyStatus) {
            // null is stored as 0, the ordinal of UNKNOWN, so fromInt(toInt(null)) gives UNKNOWN.
            if (imagesOnlyStatus == null) {
                imagesOnlyStatus = ImagesOnlyStatus.UNKNOWN;
            }
            return imagesOnlyStatus.ordinal();
        }
    }

}
