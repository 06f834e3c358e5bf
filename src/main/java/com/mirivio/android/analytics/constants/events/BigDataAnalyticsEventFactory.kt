/*
 * Builds events that go only to big data, through AnalyticsEvent.createBigDataOnlyEvent, which
 * takes an event name and optional key/value pairs. The methods take no input and share no state.
 * Five of them build the same LeaveContent event and differ only in the fixed ContentFormat value.
 * The others build UserMetadataUpdate, BookProgress and StartReadingBook events.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import javax.inject.Inject

class BigDataAnalyticsEventFactory @Inject constructor() {

    /**
     * Passes no pairs, so the event consists of its name alone.
     */
    public fun createUserMetadataUpdateEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("UserMetadataUpdate")
    }

    /**
     * Builds LeaveContent with ContentFormat fixed to "EPUB3" and eleven other keys set to null.
     * The other four LeaveContent methods repeat this exact key list and differ only in
     * ContentFormat, so a new key has to be added to all five to keep them alike.
     */
    public fun createLeaveContentEpub3Event(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("LeaveContent",
                Pair("ContentFormat", "EPUB3"),
                Pair("volumeid", null),
                Pair("SecondsRead", null),
                Pair("PagesTurned", null),
                Pair("StartFile", null),
                Pair("StartSpan", null),
                Pair("Monetization", null),
                Pair("UserInvoked", null),
                Pair("title", null),
                Pair("author", null),
                Pair("isbn", null),
                Pair("progress", null))
    }

    /**
     * Sets ContentFormat to "ZAVE"; the key list is the same as in createLeaveContentEpub3Event.
     */
    public fun createLeaveContentZave(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("LeaveContent",
                Pair("ContentFormat", "ZAVE"),
                Pair("volumeid", null),
                Pair("SecondsRead", null),
                Pair("PagesTurned", null),
                Pair("StartFile", null),
                Pair("StartSpan", null),
                Pair("Monetization", null),
                Pair("UserInvoked", null),
                Pair("title", null),
                Pair("author", null),
                Pair("isbn", null),
                Pair("progress", null))
    }

    /**
     * Sets ContentFormat to "FLEPUB"; the other keys match the other LeaveContent methods.
     */
    public fun createLeaveContentFlePubEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("LeaveContent",
                Pair("ContentFormat", "FLEPUB"),
                Pair("volumeid", null),
                Pair("SecondsRead", null),
                Pair("PagesTurned", null),
                Pair("StartFile", null),
                Pair("StartSpan", null),
                Pair("Monetization", null),
                Pair("UserInvoked", null),
                Pair("title", null),
                Pair("author", null),
                Pair("isbn", null),
                Pair("progress", null))
    }

    /**
     * Sets ContentFormat to "SMILFLEPUB"; the key list is unchanged.
     */
    public fun createLeaveContentSmilFlePubEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("LeaveContent",
                Pair("ContentFormat", "SMILFLEPUB"),
                Pair("volumeid", null),
                Pair("SecondsRead", null),
                Pair("PagesTurned", null),
                Pair("StartFile", null),
                Pair("StartSpan", null),
                Pair("Monetization", null),
                Pair("UserInvoked", null),
                Pair("title", null),
                Pair("author", null),
                Pair("isbn", null),
                Pair("progress", null))
    }

    /**
     * Sets ContentFormat to "ComicFLEPUB", the only mixed-case format value in this class.
     */
    public fun createLeaveContentComicFlePub(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("LeaveContent",
                Pair("ContentFormat", "ComicFLEPUB"),
                Pair("volumeid", null),
                Pair("SecondsRead", null),
                Pair("PagesTurned", null),
                Pair("StartFile", null),
                Pair("StartSpan", null),
                Pair("Monetization", null),
                Pair("UserInvoked", null),
                Pair("title", null),
                Pair("author", null),
                Pair("isbn", null),
                Pair("progress", null))
    }

    /**
     * Sends only volumeid and progress, two keys it shares with LeaveContent.
     */
    public fun createBookProgressEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("BookProgress",
                Pair("volumeid", null),
                Pair("progress", null))
    }

    /**
     * Declares StartFile and StartSpan as LeaveContent does, but uses a lowercase contenttype key
     * instead of ContentFormat.
     */
    public fun createStartReadingBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataOnlyEvent("StartReadingBook",
                Pair("volumeid", null),
                Pair("contenttype", null),
                Pair("StartFile", null),
                Pair("StartSpan", null))
    }
}
