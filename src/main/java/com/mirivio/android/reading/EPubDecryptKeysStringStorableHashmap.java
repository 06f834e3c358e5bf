/*
 * Maps keys to the EPubItems of one volume and derives two chapter orderings from them: a table of
 * contents and a reading order. The table of contents prefers chapters with a nav order, then
 * chapters with an NCX order, and last the volume's spine from the injected content provider.
 * Reading order prefers the spine and falls back to NCX order. Both lists are cached and rebuilt
 * whenever they are empty. get and containsKey lowercase String keys, while put does not, so
 * entries must be stored under lowercase keys to be found.
 */
package com.mirivio.android.reading;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class EPubDecryptKeysStringStorableHashmap extends HashMap<String, EPubItem> {

    private static final long serialVersionUID = 1L;

    /**
     * Set by the app component in the constructor, before any list is built.
     */
    @Inject
    SaxLiveContentProvider mContentProvider;
    private TOCItemList orderedTOC;
    private TOCItemList orderedSpine;

    private final String volumeID;

    public EPubDecryptKeysStringStorableHashmap(String volumeID) {
        Application.getAppComponent().inject(this);
        this.volumeID = volumeID;
    }

    public TOCItemList getChaptersInReadingOrder() {
        // An empty cached list counts as not built, so a volume with no chapters queries the
        // provider again on every call.
        if (orderedSpine == null || orderedSpine.isEmpty()) {
            populateChaptersInReadingOrder();
        }
        return orderedSpine;
    }

    public TOCItemList getOrderedTableOfContents() {
        if (orderedTOC == null || orderedTOC.isEmpty()) {
            populateOrderedTableOfContents();
        }
        return orderedTOC;
    }

    /**
     * Maps each chapter's full path to its position in reading order, and LinkedHashMap keeps that
     * order when iterating. A repeated path keeps its first slot but takes the later index.
     */
    public Map<String, Integer> getChaptersInReadingOrderAsMap() {
        TOCItemList orderedTOC = getChaptersInReadingOrder();
        Map<String, Integer> orderedTOCMap = new LinkedHashMap<>(orderedTOC.size());

        for (int i = 0; i < orderedTOC.size(); i++) {
            EPubItem epubItem = orderedTOC.getEPubItem(i);
            orderedTOCMap.put(epubItem.getFullPath(), i);
        }
        return orderedTOCMap;
    }

    /**
     * Builds both lists eagerly; after this the getters return the cached lists unless they came
     * out empty.
     */
    public void init() {
        populateOrderedTableOfContents();
        populateChaptersInReadingOrder();

    }

    private void populateOrderedTableOfContents() {
        Collection<EPubItem> itemCollection = this.values();

        TOCItemList output = getTOC(itemCollection);


        if (output.isEmpty()) {
            List<SpineItem> spineItems = mContentProvider.getSpineItemsForVolume(volumeID);
            if (spineItems != null && !spineItems.isEmpty()) {
                output = getChapterListFromSpine(itemCollection, spineItems);
            }
        }
        orderedTOC = output;

    }

    private void populateChaptersInReadingOrder() {
        Collection<EPubItem> itemCollection = this.values();

        TOCItemList output ;
        List<SpineItem> spineItems = mContentProvider.getSpineItemsForVolume(volumeID);
        if (spineItems != null && !spineItems.isEmpty()) {
            output = getChapterListFromSpine(itemCollection, spineItems);
        } else {
            output = getTocFromNCX(itemCollection);
        }
        orderedSpine = output;
    }

    /**
     * For each spine entry in order, takes the first chapter whose OPF id equals the entry's
     * idref. Entries with no match are skipped, and the work grows with spine size times item
     * count.
     */
    private TOCItemList getChapterListFromSpine(Collection<EPubItem> collection, List<SpineItem> spineItems) {
        TOCItemList output = new TOCItemList(spineItems.size());

        for (SpineItem spineItem : spineItems) {
            for (EPubItem epubItem : collection) {
                String opfId = epubItem.getOpfID();
                if (epubItem.isChapter() && opfId != null && opfId.equals(spineItem.getEPubItemIdRef())) {
                    output.add(epubItem, spineItem);
                    break;
                }
            }
        }

        return output;
    }

    private TOCItemList getTocFromNCX(Collection<EPubItem> collection) {
        return getChapterListForTOCHelper(collection, true);
    }

    private TOCItemList getTOC(Collection<EPubItem> collection) {
        TOCItemList toc = getChapterListForTOCHelper(collection, false);
        if (toc.isEmpty()) {
            toc = getChapterListForTOCHelper(collection, true);
        }
        return toc;
    }

    /**
     * Keeps chapter items whose NCX or nav order, as chosen by isNCX, is zero or more; items with
     * a negative order are left out, and TOCItemList receives the kept items together with isNCX.
     */
    private TOCItemList getChapterListForTOCHelper(Collection<EPubItem> collection, boolean isNCX) {
        List<EPubItem> epubItems = new ArrayList<>();

        for (EPubItem epubItem : collection) {
            if (epubItem.isChapter()) {
                if (isNCX && epubItem.getNcxOrder() >= 0) {
                    epubItems.add(epubItem);
                } else if (!isNCX && epubItem.getNavOrder() >= 0) {
                    epubItems.add(epubItem);
                }
            }
        }

        return new TOCItemList(epubItems, isNCX);
    }


    /**
     * Links each item to the entry stored under its image key; a key with no entry sets null.
     */
    public void populateImageItems() {
        Collection<EPubItem> itemCollection = this.values();
        for (EPubItem epubItem : itemCollection) {
            if (!TextUtils.isEmpty(epubItem.getImageItemKey())) {
                EPubItem imageItem = this.get(epubItem.getImageItemKey());
                epubItem.setImageItem(imageItem);
            }
        }
    }


    @Override
    public EPubItem get(Object key) {
        if (key instanceof String) {
            // Lowercases with Locale.ENGLISH so the lookup key does not vary with the device
            // language, for example with a Turkish dotted I.
            return super.get(((String) key).toLowerCase(Locale.ENGLISH));
        }
        return super.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        if (key instanceof String) {
            return super.containsKey(((String) key).toLowerCase(Locale.ENGLISH));
        }
        return super.containsKey(key);
    }

}
