/*
 * Each constant supplies its own group key and is tied to the SortType that compare delegates to.
 * group walks the items, buckets them by key into ContentPile objects created with the inner sort
 * type, and adds each item to its pile. Items whose key cannot be found fall back to their own
 * content id where the constant provides one, which leaves them in a pile of their own.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines the different grouping options that can be applied to the Library/Store.
 */
public enum GroupType {
    /**
     * Non-Book content, or a Book with no author, is keyed by its own content id and so forms a
     * single-item pile. For example, two books by author "A" share the key "A".
     */
    BY_AUTHOR(SortType.BY_AUTHOR) {
        @Override
        public String getGroupKey(ContentHolderInterface<Content> holder) {
            Content content = holder.getContent();
            String authorId = content.getId();
            if (content instanceof Book) {
                Book book = (Book) content;
                // In the Japan app the kana reading of the author is used as the group key when available.
                if ( Application.IS_JAPAN_APP
                        && (book.getPhoneticPronunciations() != null)
                        && !TextUtils.isEmpty(book.getPhoneticPronunciations().mAttributionKana)) {
                    authorId = book.getPhoneticPronunciations().mAttributionKana;
                } else if (!TextUtils.isEmpty(content.getAuthor())) {
                    authorId = content.getAuthor();
                }
            }
            return authorId;
        }
    },
    /**
     * The series id is trimmed, so " S1 " and "S1" share one pile. Books without a series are
     * keyed by their own id.
     */
    BY_SERIES(SortType.BY_SERIES) {
        @Override
        public String getGroupKey(ContentHolderInterface<Content> holder) {
            Content content = holder.getContent();
            String seriesId = content.getId();
            if (content instanceof Book) {
                final Book book = (Book) content;
                if (!TextUtils.isEmpty(book.getSeriesId())) {
                    seriesId = book.getSeriesId().trim();
                }
            }
            return seriesId;
        }
    },
    /**
     * Every holder must contain a Magazine, or the cast throws ClassCastException. A null
     * publication name is a valid HashMap key, so all such magazines share one pile.
     */
    BY_PUBLISHER(SortType.BY_PUBLISHER) {
        @Override
        public String getGroupKey(ContentHolderInterface<Content> holder) {
            Magazine magazine = (Magazine) holder.getContent();
            return magazine.getPublicationName();
        }
    };

    private final SortType mSortType;

    private GroupType(SortType sortType) {
        mSortType = sortType;
    }

    public <V extends ContentHolderInterface<? extends Content>> int compare(V contentCurrent, V contentOther) {
        return mSortType.compare(contentCurrent, contentOther);
    }

    /**
     * Takes the list and groups each item by its specific grouping
     */
    public Map<String, ContentPile<Content>> group(List<ContentHolderInterface<Content>> data, SortType innerSortType) {
        HashMap<String, ContentPile<Content>> contentPiles = new HashMap<String, ContentPile<Content>>();
        for (ContentHolderInterface<Content> aData : data) {
            // Every element must be a LibraryItem, or the cast throws.
            LibraryItem<Content> libraryItem = (LibraryItem<Content>) aData;
            String groupKey = getGroupKey(libraryItem);

            ContentPile<Content> contentPile = contentPiles.get(groupKey);
            if (contentPile == null) {
                // The magazine flag comes from the first item added under that key.
                contentPile = ContentPile.createPile(innerSortType, libraryItem.getContent().getType() == ContentType.Magazine);
                contentPiles.put(groupKey, contentPile);
            }
            contentPile.addContent(libraryItem);
        }
        // A HashMap gives no group order, so callers must sort the keys if order matters.
        return contentPiles;
    }

    /**
     * Returns the key of the group the given content belongs to for this type of grouping.
     */
    public abstract String getGroupKey(ContentHolderInterface<Content> holder);
}
