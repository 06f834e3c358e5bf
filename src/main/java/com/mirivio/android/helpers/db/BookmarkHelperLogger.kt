/*
 * Injectable singleton that forwards a class name and bookmark to the top-level
 * logBookmarkNotAtStart function, without adding logic of its own.
 */
package com.mirivio.android.helpers.db

import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.util.issue.logBookmarkNotAtStart
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookmarkHelperLogger
@Inject constructor() {

    fun logBookmarkIssueWithCrashlytics(className: String, bookmark: Bookmark) {
        logBookmarkNotAtStart(className, bookmark)
    }

}
