/*
 * Lays out the chapters of a fixed-layout ePub into page spreads and maps spreads back to chapter
 * positions. initializeSpreadToc combines the volume's rendition spread type, its SMIL flag and
 * the current orientation to choose between one chapter per spread and paired pages ordered by the
 * page progression direction. getFirstChapterNumber and convertSpreadNumberToChapterNumber turn a
 * spread index back into a TOC position by identity lookup in the same TOC. The class holds no
 * state, and getInstance hands out one shared instance.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo.PageProgression;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.TOCItemList;

import java.util.ArrayList;
import java.util.List;

// Fixed-Layout ePub methods
public class FLEPubUtil {

    private static final FLEPubUtil INSTANCE = new FLEPubUtil();

    // singleton
    private FLEPubUtil() { }

    public static FLEPubUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True exactly for the types whose single-versus-double choice in
     * shouldShowSpreadsInDoublePageView changes with orientation: BOTH, and AUTO with SMIL, give
     * double pages in both orientations, and any other type not listed here gives single pages in
     * both.
     */
    public boolean needToReloadSpreadsOnOrientationChange(final Volume volume) {
        final RenditionSpreadType renditionSpreadType = volume.getEPubInfo().getRenditionSpreadType();
        final boolean hasSMILData = volume.getEPubInfo().hasSMILData();
        return (renditionSpreadType == RenditionSpreadType.PORTRAIT
                || renditionSpreadType == RenditionSpreadType.LANDSCAPE
                || (!hasSMILData && (renditionSpreadType == RenditionSpreadType.AUTO) ));
    }

    /**
     * For example, AUTO without SMIL gives a double page in landscape but a single page in
     * portrait, while LANDSCAPE gives the reverse.
     */
    public boolean shouldShowSpreadsInDoublePageView(final RenditionSpreadType renditionSpreadType,
                                                     final boolean hasSMILData,
                                                     final boolean isLandscape) {
        boolean showDoublePage = false;
        if (renditionSpreadType == RenditionSpreadType.BOTH) {
            // show double page if valid for both portrait and landscape
            showDoublePage = true;
        } else if (isLandscape) {
            // if landscape: show double page if valid for landscape or if spread type is AUTO
            if (renditionSpreadType == RenditionSpreadType.LANDSCAPE ||
                    renditionSpreadType == RenditionSpreadType.AUTO  ) {
                showDoublePage = true;
            } else {
                showDoublePage = false;
            }
        } else {
            // if portrait: show double page if valid for portrait or if spread type is AUTO and there is SMIL data.
            //  always show single page if type is LANDSCAPE.
            if (renditionSpreadType == RenditionSpreadType.PORTRAIT ||
                    (renditionSpreadType == RenditionSpreadType.AUTO &&  hasSMILData) ) {
                showDoublePage = true;
            } else {
                showDoublePage = false;
            }
        }
        return showDoublePage;
    }

    public List<PageSpread> initializeSpreadToc(final Volume volume,
                                                final TOCItemList toc) {
        final List<PageSpread> spreadsToc;
        final RenditionSpreadType renditionSpreadType = volume.getEPubInfo().getRenditionSpreadType();
        final boolean hasSMILData = volume.getEPubInfo().hasSMILData();
        // Orientation is sampled at call time, so the spreads returned match only the orientation
        // current at that moment.
        final boolean isLandscape = Application.getAppComponent().deviceUtil().isLandscape();
        if (shouldShowSpreadsInDoublePageView(renditionSpreadType, hasSMILData, isLandscape)) {
            spreadsToc = initializeSpreadTocForDoublePageView(volume, toc);
        } else {
            // else: 1 page per spread
            spreadsToc = initializeSpreadTocForOnePageView(toc);
        }
        return spreadsToc;
    }

    private List<PageSpread> initializeSpreadTocForOnePageView(final TOCItemList toc) {
        final List<PageSpread> spreadsToc = new ArrayList<>();
        // Wraps each TOC item alone in its own spread, in the order getEPubItems returns them.
        for (final EPubItem epubItem : toc.getEPubItems()) {
            final PageSpread spread = new PageSpread(epubItem);
            spreadsToc.add(spread);
        }
        return spreadsToc;
    }

    /**
     * Walks the TOC once, choosing a side for each chapter and emitting a spread as soon as one is
     * complete; a first-side page waits in prevItem and prevSpreadType and is flushed alone if no
     * second-side page pairs with it. Trace for left-to-right with four chapters all marked NONE:
     * the first becomes CENTER and gets its own spread, the second goes LEFT and waits, the third
     * goes RIGHT and pairs with it, and the fourth goes LEFT and is flushed alone after the loop,
     * giving [1], [2|3], [4|empty].
     */
    public List<PageSpread> initializeSpreadTocForDoublePageView(final Volume volume,
                                                                 final TOCItemList toc) {
        final List<PageSpread> spreadsToc = new ArrayList<>();
        final PageProgression pageProgression = volume.getEPubInfo().getPageProgression();
        PageSpreadType prevSpreadType = null;
        EPubItem prevItem = null;
        final PageSpreadType firstSpreadType, secondSpreadType;
        // Right-to-left books start each pair on the right page, so the two sides swap; everything
        // below works in terms of first and second side rather than left and right.
        if (pageProgression == PageProgression.RIGHT_TO_LEFT) {
            firstSpreadType = PageSpreadType.RIGHT;
            secondSpreadType = PageSpreadType.LEFT;
        } else {
            firstSpreadType = PageSpreadType.LEFT;
            secondSpreadType = PageSpreadType.RIGHT;
        }

        for (int i = 0; i < toc.size(); i++) {
            final SpineItem spineItem = toc.getSpineItem(i);
            final EPubItem epubItem = toc.getEPubItem(i);

            // Figure out which page spread side this item is going into
            final PageSpreadType currSpreadType;
            // NONE alternates from the previous side; with no previous page the item is centered,
            // and after a CENTER page it restarts on the first side because CENTER is neither
            // first nor second.
            if (spineItem.getPageSpreadType() == PageSpreadType.NONE) {
                // none means alternate from the previous side
                if (prevSpreadType == null) {
                    currSpreadType = PageSpreadType.CENTER;
                } else if (prevSpreadType == firstSpreadType) {
                    currSpreadType = secondSpreadType;
                } else {
                    currSpreadType = firstSpreadType;
                }
            } else {
                currSpreadType = spineItem.getPageSpreadType();
            }

            // A centered page stands alone: any page still waiting on the first side is flushed
            // before the centered one gets its own spread.
            if (currSpreadType == PageSpreadType.CENTER) {
                addPrevSpreadIfNecessary(spreadsToc, pageProgression, prevItem, firstSpreadType, prevSpreadType);
                final PageSpread spread = new PageSpread(epubItem);
                prevSpreadType = PageSpreadType.CENTER;
                spreadsToc.add(spread);
            }
            // Only the item placed on the second side is replaced by null when its chapter is
            // locked, leaving that slot empty; prevItem still records the real item.
            EPubItem itemToInsert = epubItem;
            if (Application.getAppComponent().epubUtil().isChapterLocked(epubItem.getFullPath())) {
                itemToInsert = null;
            }
            if (currSpreadType == secondSpreadType) {
                final PageSpread spread;
                // A page waiting on the first side becomes this page's partner; when this is the
                // very first page, or the previous page was already closed off on the second side
                // or as CENTER, getSpread receives null for the first slot.
                if ((prevItem == null) || (prevSpreadType == firstSpreadType)) {
                    // no open space
                    spread = getSpread(pageProgression, prevItem, itemToInsert);
                } else {
                    // plenty of room here, insert in the open space
                    spread = getSpread(pageProgression, null, itemToInsert);
                }
                spreadsToc.add(spread);
            } else if (currSpreadType == firstSpreadType) {
                addPrevSpreadIfNecessary(spreadsToc, pageProgression, prevItem, firstSpreadType, prevSpreadType);
            }

            prevSpreadType = currSpreadType;
            prevItem = epubItem;
        }
        // Handle last item if it was the loner (for non-centered items)
        addPrevSpreadIfNecessary(spreadsToc, pageProgression, prevItem, firstSpreadType, prevSpreadType);
        return spreadsToc;
    }

    /**
     * PageSpread receives the two items in the given order for left-to-right and swapped for
     * right-to-left, so first always means the earlier page in reading order.
     */
    private PageSpread getSpread(final PageProgression pageProgression, final EPubItem first, final EPubItem second) {
        // always returns spread in progression reading direction (Left spread for LTR, Right spread for RTL)
        if (pageProgression == PageProgression.RIGHT_TO_LEFT) {
            return new PageSpread(second, first);
        } else {
            return new PageSpread(first, second);
        }
    }

    private void addPrevSpreadIfNecessary(final List<PageSpread> spreadsToc, final PageProgression pageProgression,
                                          final EPubItem prevItem, final PageSpreadType firstSpreadType,
                                          final PageSpreadType prevSpreadType) {
        // Flushes only when the last placed page sat on the first side and is still unpaired;
        // after a second-side or CENTER page its spread has already been added.
        if ((prevItem != null) && (prevSpreadType == firstSpreadType)) {
            final PageSpread spread = getSpread(pageProgression, prevItem, null);
            spreadsToc.add(spread);
        }
    }

    /**
     * Tries the side read first (right for right-to-left, left otherwise) and falls back to the
     * other side when that lookup gives -1, for example when the reading-first slot is empty; it
     * can still return -1 if neither side is found.
     */
    public int getFirstChapterNumber(final List<PageSpread> spreadsToc, final TOCItemList toc, final int spreadNum,
                                     final PageProgression pageProgression) {
        // initialize chapter number to left page of spread for LTR pageProgression, right page of spread for RTL
        final boolean rightSide = pageProgression == PageProgression.RIGHT_TO_LEFT;

        int firstChapterNum = convertSpreadNumberToChapterNumber(spreadsToc, toc, spreadNum, rightSide);
        if (firstChapterNum == -1) {
            firstChapterNum = convertSpreadNumberToChapterNumber(spreadsToc, toc, spreadNum, !rightSide);
        }

        return firstChapterNum;
    }

    public int convertSpreadNumberToChapterNumber(final List<PageSpread> spreadsToc, final TOCItemList toc,
                                                  final int spreadNum, final boolean rightSide) {
        // Stays -1 when spreadsToc is null or the chosen chapter is not found in toc; spreadNum
        // must be a valid index into spreadsToc, or get() throws.
        int chapterNum = -1;
        if (spreadsToc != null) {
            final PageSpread spread = spreadsToc.get(spreadNum);
            final EPubItem spreadChapter;
            if (spread.isCenter()) {
                spreadChapter = spread.getCenter();
            } else {
                if (rightSide) {
                    spreadChapter = spread.getRight();
                } else {
                    spreadChapter = spread.getLeft();
                }
            }
            // Matches by reference rather than equals, so the spread must hold the very EPubItem
            // objects taken from this toc; the first matching index wins.
            for (int i = 0; i < toc.size(); i++) {
                final EPubItem chapter = toc.getEPubItem(i);
                if (chapter == spreadChapter) {
                    chapterNum = i;
                    break;
                }
            }
        }
        return chapterNum;
    }
}
