/*
 * Joins local content records with their entitlements, bookmarks and reading statuses to form
 * LibraryItem objects. The single-item and id-based entry points load content through the app
 * component's content provider. All of them lead to getLibraryItems(contents, includeNonLibrary),
 * which makes one batched lookup per data source, first keyed by content ids and then by
 * entitlement ids. buildLibraryItems then assembles the items in the input order. Unless
 * includeNonLibrary is true, an item is kept only if its entitlement reports isInLibrary for the
 * subscription provider.
 */
package com.mirivio.android.providers.content;

import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LibraryItemsGetter {

  /**
   * Returns null when no local content exists for the id or when the item is filtered out.
   */
  static LibraryItem<Content> getLibraryItem(String contentId, boolean includeNonLibrary) {
    return getLibraryItem(Application.getAppComponent().contentProvider().getLocalContent(contentId, includeNonLibrary), includeNonLibrary);
  }

  /**
   * Wraps the content in a one-element list and takes the first result. The result is null when
   * the content is null or the item was dropped.
   */
  static <T extends Content> LibraryItem<T> getLibraryItem(T content, boolean includeNonLibrary) {
    LibraryItem<T> result = null;

    if (content != null) {
      List<LibraryItem<T>> libItems = getLibraryItems(Collections.singletonList(content), includeNonLibrary);

      if (!libItems.isEmpty()) {
        result = libItems.get(0);
      }
    }

    return result;
  }

  /**
   * Non-library items are always excluded on this path.
   */
  static List<LibraryItem<Content>> getLibraryItemsByContentId(Collection<String> contentIds) {
    return getLibraryItems(Application.getAppComponent().contentProvider().getLocalContents(contentIds));
  }

  static <T extends Content> List<LibraryItem<T>> getLibraryItems(Collection<T> contents) {
    return getLibraryItems(contents, false);
  }

  /**
   * Null or empty input returns a new empty list without querying any provider.
   */
  static <T extends Content> List<LibraryItem<T>> getLibraryItems(Collection<T> contents, boolean includeNonLibrary) {
    List<LibraryItem<T>> result;

    if (contents != null && !contents.isEmpty()) {
      Collection<String>               contentIds                    = Helper.map(contents, Content::getId);
      Collection<ReadableEntitlement>  entitlements                  = Application.getAppComponent().entitlementsProvider().getEntitlementsByContentIds(contentIds);
      Collection<String>               entitlementIds                = Helper.map(entitlements, entitlement -> entitlement.mId);
      // buildLibraryItems looks this map up with content.getId(), so an entitlement is matched to
      // content by its revision id.
      Map<String, ReadableEntitlement> contentIdsToEntitlements      = Helper.createMap(entitlements, entitlement  -> entitlement.mRevisionId);
      Map<String, Bookmark> entitlementIdsToBookmarks                = getBookmarksMap(entitlementIds);
      // Each value pairs a reading status with a priority timestamp; entitlements with no stored
      // state are absent from the map.
      Map<String, Pair<ReadingStatus, Long>> entitlementIdsToReadingStatuses = Application.getAppComponent().readingStateDbProvider().getReadingStatusesAndPriorityTimestamps(entitlementIds);

      result = buildLibraryItems(contents, contentIdsToEntitlements, entitlementIdsToBookmarks, entitlementIdsToReadingStatuses, includeNonLibrary);
    } else {
      result = new ArrayList<>(0);
    }

    return result;
  }

  private static <T extends Content> List<LibraryItem<T>> buildLibraryItems(
      Collection<T> contents,
      Map<String, ReadableEntitlement> contentIdsToEntitlements,
      Map<String, Bookmark> entitlementIdsToBookmarks,
      Map<String, Pair<ReadingStatus, Long>> entitlementIdsToReadingStatuses,
      boolean includeNonLibrary
  ) {
    List<LibraryItem<T>> result = new ArrayList<>(contents.size());

    for (T content : contents) {
      ReadableEntitlement            entitlement           = contentIdsToEntitlements.get(content.getId());
      Bookmark                       bookmark              = entitlement != null   ? entitlementIdsToBookmarks.get(entitlement.mId)      : null;
      Pair<ReadingStatus, Long>      readingState          = entitlement != null   ? entitlementIdsToReadingStatuses.get(entitlement.mId): null;
      // Content with no entitlement or no stored state gets ReadingStatus.Undefined and a null
      // timestamp.
      ReadingStatus                  readingStatus         = readingState != null  ? readingState.first                                   : ReadingStatus.Undefined;
      LibraryItem<T>                 libraryItem           = LibraryItem.createLibraryItem(content, entitlement, bookmark, readingState != null ? readingState.second : null);

      // A null item from createLibraryItem is skipped. When includeNonLibrary is true, isInLibrary
      // is never called.
      if (libraryItem != null && (includeNonLibrary || entitlement.isInLibrary(Application.getAppComponent().subscriptionProvider()))) {
        libraryItem.setReadingStatus(readingStatus);
        result.add(libraryItem);
      }
    }

    return result;
  }

  /**
   * Bookmarks are keyed by entitlement id. If two bookmarks share an id, the later one in the list
   * replaces the earlier one.
   */
  private static Map<String, Bookmark> getBookmarksMap(Collection<String> entitlementIds) {
    Map<String, Bookmark> mappedBookmarks = new HashMap<>(entitlementIds.size());

    List<Bookmark> bookmarks = Application.getAppComponent().bookmarkProvider().getBookmarks(entitlementIds);

    for(Bookmark bookmark: bookmarks) {
      mappedBookmarks.put(bookmark.getEntitlementId(), bookmark);
    }

    return mappedBookmarks;
  }
}
