/*
 * Singleton front end for bookmark storage. It checks its input before handing work to a
 * BookmarkDbProvider, and it logs instead of writing when given a null bookmark or an empty
 * collection.
 */
package com.mirivio.android.providers.BookmarkProvider;

import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkProvider {

    /**
     * Built when the field is initialised, so Application.getContext() must already be usable when
     * Dagger creates this singleton.
     */
    private final BookmarkDbProvider mDb = new BookmarkDbProvider(Application.getContext());

    @Inject
    BookmarkProvider() {
    }

    public void saveBookmark(Bookmark bookmark) {
        if (bookmark != null) {
            mDb.saveBookmarks(bookmark);
        } else {
            BookmarkIssueLoggerKt.logTitleMessage(BookmarkProvider.class.getSimpleName(), "cannot save bookmark is null");
        }
    }

    public void saveBookmarks(Collection<Bookmark> bookmarks) {
        // An empty collection is logged and never reaches the database.
        if (!bookmarks.isEmpty()) {
            mDb.saveBookmarks(bookmarks.toArray(new Bookmark[bookmarks.size()]));
        } else {
            BookmarkIssueLoggerKt.logTitleMessage(BookmarkProvider.class.getSimpleName(), "cannot save bookmarks list is empty");
        }
    }

    public List<Bookmark> getBookmarks(Collection<String> entitlementIds) {
        return mDb.getBookmarks(entitlementIds);
    }

    public Bookmark getBookmark(String entitlementId) {
        List<Bookmark> bookmarks = mDb.getBookmarks(Collections.singleton(entitlementId));
        // getBookmarks never returns null, so this gives the first matching row or null when there
        // is none.
        return bookmarks.isEmpty() ? null : bookmarks.get(0);
    }
}
