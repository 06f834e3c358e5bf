/*
 * Builds analytics events for the FTE category, one method per event. Each method is a single call
 * to AnalyticsEvent.createGaAndBigDataEvent with fixed arguments, in this order: the category, an
 * event name, a label that is either null or a pattern holding one %s, two booleans, a second
 * name, and then zero, one or two key pairs. The class holds no state and has no dependencies, so
 * the injector can create it freely and its methods can be called in any order. Every key pair in
 * this file carries a null value, so this class supplies no per-event data itself.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class FteAnalyticsEventFactory @Inject constructor() {

    /**
     * In this file the first boolean is true exactly where the label holds a %s, as with
     * LoginType:%s here, and false where the label is null. The second boolean is false
     * throughout.
     */
    fun createCreatedAccountEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "CreatedAccount",
            "LoginType:%s",
            true,
            false,
            "CreatedAccount",
            Pair("LoginType", null)
    )

    /**
     * Takes the same arguments as createCreatedAccountEvent apart from the two names, so both
     * events share the LoginType:%s label and the single LoginType key.
     */
    fun createSignedInEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "SignedIn",
            "LoginType:%s",
            true,
            false,
            "SignedIn",
            Pair("LoginType", null)
    )

    /**
     * The label is a bare %s with one key, ListName. The sixth argument is spelled FteSwitchList,
     * with different capitalisation from the second argument, FTESwitchList.
     */
    fun createFteSwitchListEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTESwitchList",
            "%s",
            true,
            false,
            "FteSwitchList",
            Pair("ListName", null)
    )

    /**
     * Passes no label and no key pairs, so both booleans are false. The finished, Google error and
     * Facebook error events follow the same shape.
     */
    fun createFteReadingExperienceFteSkip(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTERXFTESkip",
            null,
            false,
            false,
            "FTERXFTESkip"
    )

    fun createFteReadingExperienceFteFinished(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTERXFTEFinished",
            null,
            false,
            false,
            "FTERXFTEFinished"
    )

    /**
     * The keys volumeid and title are both null here. The same two keys, in the same order, recur
     * in the four events that follow.
     */
    fun createFteReadingMenuBuyEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEReadingMenuBuy",
            null, false,
            false,
            "FTEReadingMenuBuy",
            Pair("volumeid", null),
            Pair("title", null)
    )

    fun createFteReadingMenuSavePreviewEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEReadingMenuSavePreview",
            null,
            false,
            false,
            "FTEReadingMenuSavePreview",
            Pair("volumeid", null),
            Pair("title", null)
    )

    fun createFteExitPreviewBuyEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEExitPreviewBuy",
            null,
            false,
            false,
            "FTEExitPreviewBuy",
            Pair("volumeid", null),
            Pair("title", null)
    )

    fun createFteExitPreviewSavePreviewEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEExitPreviewSavePreview",
            null,
            false,
            false,
            "FTEExitPreviewSavePreview",
            Pair("volumeid", null),
            Pair("title", null)
    )

    fun createFteExitPreviewDismissEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEExitPreviewDismiss",
            null,
            false,
            false,
            "FTEExitPreviewDismiss",
            Pair("volumeid", null),
            Pair("title", null)
    )

    /**
     * The Google and Facebook collision events share the CollisionIdentityProvider:%s label and
     * its key, and differ only in their names. The matching error events pass no label and no
     * keys.
     */
    fun createFteGoogleSignInAccountCollisionEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEGoogleSignInAccountCollision",
            "CollisionIdentityProvider:%s",
            true,
            false,
            "FTEGoogleSignInAccountCollision",
            Pair("CollisionIdentityProvider", null)
    )

    fun createFteGoogleSignInErrorEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEGoogleSignInError",
            null,
            false,
            false,
            "FTEGoogleSignInError"
    )

    fun createFteFacebookSignInAccountCollisionEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEFacebookSignInAccountCollision",
            "CollisionIdentityProvider:%s",
            true,
            false,
            "FTEFacebookSignInAccountCollision",
            Pair("CollisionIdentityProvider", null)
    )

    fun createFteFacebookSignInErrorEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.FTE,
            "FTEFacebookSignInError",
            null,
            false,
            false,
            "FTEFacebookSignInError"
    )
}
