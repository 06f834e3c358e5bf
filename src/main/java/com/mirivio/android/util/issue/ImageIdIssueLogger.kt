/*
 * Reports cover images whose image id or URL is marked with an "S-" prefix to Crashlytics as
 * non-fatal exceptions, tagged with the screen name that the injected PageViewTracker emits. Both
 * overloads follow the same path: test the input, subscribe to the tracker, then log once it
 * emits.
 */
package com.mirivio.android.util.issue

import android.annotation.SuppressLint

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.mirivio.android.Application
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.views.coverview.CoverViewInfo

import java.util.regex.Pattern

import javax.inject.Inject

class ImageIdIssueLogger {
    @Inject lateinit var pageViewTracker: PageViewTracker

    /**
     * Injection runs during construction, so pageViewTracker is set before either logging method
     * can be called.
     */
    init {
        Application.getAppComponent().inject(this)
    }

    @SuppressLint("CheckResult")
    fun logIfSidedLoadedUrl(coverViewInfo: CoverViewInfo) {
        // A null imageId makes the safe call yield null, which is not equal to true, so such
        // covers are never logged.
        if (coverViewInfo.imageId?.startsWith("S-") == true) {
            pageViewTracker.getLatestPageUrlIfScreenEmpty("")
                    .subscribe { screenName ->
                            Crashlytics.logException(Exception("ImageId Issue. ScreenName: $screenName, ${Gson().toJson(coverViewInfo)}"))
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun logIfSidedLoadedUrl(url: String) {
        if (IMAGE_URL_PATTERN.matcher(url).matches()) {
            pageViewTracker.getLatestPageUrlIfScreenEmpty("")
                    .subscribe { screenName ->
                        Crashlytics.logException(Exception("ImageId Issue. ScreenName: $screenName, ${Gson().toJson(url)}"))
                    }
        }
    }

    companion object {
        // Image URLs whose last path segment starts with "S-"
        private val IMAGE_URL_PATTERN = Pattern.compile("(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]/S-[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[/*/.jpg|.png]")
    }
}
