/*
 * Builds the audiobook player's analytics events, each through
 * AnalyticsEvent.createGaAndBigDataEvent under the AUDIOBOOKS category. Every method takes no
 * input and passes a fixed action name, a label, two flags, a big-data name and a list of
 * key/value pairs. Almost every value is null; only the playback Description keys and the Origin
 * of the renew event carry a fixed value. The class holds no state, so its methods can be called
 * in any order and any number of times. Strings that repeat across events are kept in the
 * companion object so every event uses the same spelling.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AnalyticsEvent.Companion.createGaAndBigDataEvent

import javax.inject.Inject

class AudiobooksAnalyticsEventFactory @Inject constructor() {

    /**
     * The action and big-data name are both "Playback". The label "Start" is repeated as the
     * Description value, so changing one means changing the other to keep them equal. Unlike the
     * pause event, this one has no SecondsListened key.
     */
    public fun createStartEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "Start",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "Start"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair(IS_MANUAL_KEY, null))
    }

    /**
     * Has the same keys as createStartEvent plus SECONDS_LISTENED_KEY. Only the label and the
     * Description value change, to "Pause".
     */
    public fun createPauseEvent(): AnalyticsEvent {

        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "Pause",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "Pause"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_MANUAL_KEY, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair(SECONDS_LISTENED_KEY, null))
    }

    /**
     * Seek-button events add IS_PLAYING_KEY, START_SEEK_TIME and END_SEEK_TIME to the playback
     * keys but have no IsManual key. Forward and backward differ only in the label and the
     * matching Description.
     */
    public fun createSeekForwardEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "SeekButtonForward",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekButtonForward"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(START_SEEK_TIME, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair(END_SEEK_TIME, null))
    }

    /**
     * Same as createSeekForwardEvent, with "SeekButtonBackward" as both label and Description.
     */
    public fun createSeekBackwardEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "SeekButtonBackward",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekButtonBackward"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(START_SEEK_TIME, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair(END_SEEK_TIME, null))
    }

    /**
     * Carries the same eleven keys as the seek-button events, listed in a different order, with
     * "Breadcrumb" as both label and Description.
     */
    public fun createBreakdcrumbEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "Breadcrumb",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "Breadcrumb"),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(START_SEEK_TIME, null),
                Pair(END_SEEK_TIME, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null))
    }

    /**
     * Uses the same key list as createBreakdcrumbEvent. A seekbar move is told apart from a
     * seek-button press only by its label, "SeekbarForward" versus "SeekButtonForward".
     */
    public fun createSeekBarForwardEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "SeekbarForward",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekbarForward"),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(START_SEEK_TIME, null),
                Pair(END_SEEK_TIME, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null))
    }

    /**
     * Backward version of createSeekBarForwardEvent; only the label and the Description value
     * differ.
     */
    public fun createSeekBarBackwardEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, PLAYBACK_EVENT, "SeekbarBackward",
                false, false, "Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekbarBackward"),
                Pair("ProgressTime", null),
                Pair(ORIGIN_KEY, null),
                Pair("Monetization", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(START_SEEK_TIME, null),
                Pair(END_SEEK_TIME, null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null))
    }

    /**
     * Screen events use a "%s" label with the first flag set to true. In every method shown, that
     * flag is true exactly when the label contains %s and false when the label is fixed or null.
     * The action and big-data name hold the same text here (OPEN_PLAYER_SCREEN equals
     * "OpenPlayerScreen"), and the event has no Description key.
     */
    public fun createPlayerOpenedEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, OPEN_PLAYER_SCREEN, "%s",
                true, false, "OpenPlayerScreen",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair(IS_PLAYING_KEY, null),
                Pair("IsTablet", null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null))
    }

    /**
     * Has the same ten keys as createPlayerOpenedEvent; only the action and big-data name change,
     * to LeavePlayerScreen.
     */
    public fun createPlayerClosedEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, LEAVE_PLAYER_SCREEN, "%s",
                true, false, "LeavePlayerScreen",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair(IS_PLAYING_KEY, null),
                Pair("IsTablet", null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null))
    }

    /**
     * Reuses the ten player-screen keys, with CHANGE_ORIENTATION as the action.
     */
    public fun createOrientationChangedEvent(): AnalyticsEvent {

        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, CHANGE_ORIENTATION, "%s",
                true, false, "ChangeOrientation",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair(IS_PLAYING_KEY, null),
                Pair("IsTablet", null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null))
    }

    /**
     * Has the same ten player-screen keys in a different order, under the TABLE_OF_CONTENT action.
     */
    public fun createOpenTocEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, TABLE_OF_CONTENT, "%s",
                true, false, "TableOfContents",
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null))
    }

    /**
     * Adds SleepTimerSetting to the ten table-of-contents keys, so the event holds eleven keys,
     * with SleepTimerSetting next to IsSleepTimerSet.
     */
    public fun createSleepTimerSetEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, SLEEP_TIMER_SET, "%s",
                true, false, "SleepTimerSet",
                Pair("SleepTimerSetting", null),
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null))
    }

    /**
     * Calls the same companion function by its qualified name. Unlike the other player events, it
     * sends only volumeid, OriginalSpeed and ResultSpeed, and its action is a literal string
     * rather than a companion constant.
     */
    public fun createPlaybackSpeedChangeEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "PlaybackSpeedChange", "%s",
                true, false, "PlaybackSpeedChange",
                Pair("volumeid", null),
                Pair("OriginalSpeed", null),
                Pair("ResultSpeed", null))
    }

    /**
     * Has a null label and the first flag set to false. It keeps eight of the player-screen keys
     * but leaves out IsSleepTimerSet and PlaybackSpeed.
     */
    public fun createReportProblemEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "ReportProblem", null,
                false, false, "ReportProblem",
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair(IS_PLAYING_KEY, null),
                Pair(ORIGIN_KEY, null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("ProgressTime", null))
    }

    /**
     * Passes no pairs, so the event carries only its category, action, flags and big-data name.
     */
    public fun createAudiobookFtePageDismissedEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "AudiobooksFTEPageDismissed", null,
                false, false, "AudiobooksFTEPageDismissed")
    }

    /**
     * The label pattern "Screen: %s" has one slot, and Screen is one of the event's two keys.
     */
    public fun createSubscribeForAudiobookCreditsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "SubscribeForAudiobookCredits", "Screen: %s",
                true, false, "SubscribeForAudiobookCredits",
                Pair("volumeid", null),
                Pair("Screen", null))
    }

    /**
     * Has a null label; besides volumeid it declares IsSubscriptionExpired and HasEnoughCredits.
     */
    public fun createRedeemAudiobookCreditsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "RedeemAudiobookCredits", null,
                false, false, "RedeemAudiobookCredits",
                Pair("volumeid", null),
                Pair("IsSubscriptionExpired", null),
                Pair("HasEnoughCredits", null))
    }

    /**
     * Uses an "Origin: %s" label, with ORIGIN_KEY declared next to volumeid.
     */
    public fun createGetMoreAudiobookCreditsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "GetMoreAudiobookCredits", "Origin: %s",
                true, false, "GetMoreAudiobookCredits",
                Pair("volumeid", null),
                Pair(ORIGIN_KEY, null))
    }

    /**
     * This is the only method in this class with a fixed Origin. Both the string template in the
     * label and the ORIGIN_KEY value come from Origin.ITEM_DETAILS.toString(), so they always
     * match. Because the built label has no %s slot, the first flag is false.
     */
    public fun createRenewAudiobookCreditSubscriptionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.AUDIOBOOKS, "RenewAudiobookCreditSubscription", "Origin: ${Origin.ITEM_DETAILS}",
                false, false, "RenewAudiobookCreditSubscription",
                Pair("volumeid", null),
                Pair(ORIGIN_KEY, Origin.ITEM_DETAILS.toString()))
    }

    /**
     * Names shared by several events, private to this class. Each event-name constant equals the
     * big-data name literal passed next to it, for example OPEN_PLAYER_SCREEN and
     * "OpenPlayerScreen". The *_KEY and seek-time constants are used as pair keys.
     */
    companion object {
        private val PLAYBACK_EVENT = "Playback"
        private val CHANGE_ORIENTATION = "ChangeOrientation"
        private val OPEN_PLAYER_SCREEN = "OpenPlayerScreen"
        private val TABLE_OF_CONTENT = "TableOfContents"
        private val SLEEP_TIMER_SET = "SleepTimerSet"
        private val LEAVE_PLAYER_SCREEN = "LeavePlayerScreen"
        private val SECONDS_LISTENED_KEY = "SecondsListened"
        private val END_SEEK_TIME = "EndSeekTime"
        private val START_SEEK_TIME = "StartSeekTime"
        private val IS_MANUAL_KEY = "IsManual"
        private val IS_PLAYING_KEY = "IsPlaying"
        private val ORIGIN_KEY = "Origin"
    }
}
