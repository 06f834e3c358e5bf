/*
 * Implements the Navigation interface for demo mode, where most destinations are blocked. Store,
 * login, comments, recommendations, web store and social sign-in calls show one toast instead of
 * navigating, and most intent factories return empty Intents. A few paths still open screens: the
 * first-run flow for anonymous users, the home screen through the injected Navigator, the item
 * details pages, in-book search and annotation intents. createMainLaunchIntent and goToFTUXLogin
 * are built on createMainNavIntent and createFTEIntent, so a change to either of those also
 * changes the launch and login paths.
 */
package com.mirivio.android.helpers.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.ListItem
import com.mirivio.android.content.SpotlightItem
import com.mirivio.android.content.Volume
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte
import com.mirivio.android.itemdetails.ItemDetailsActivity
import com.mirivio.android.itemdetails.ItemDetailsBookActivity
import com.mirivio.android.lookup.BookSearchActivity
import com.mirivio.android.lookup.FullScreenBookSearchActivity
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.share.ShareableQuote
import com.mirivio.android.social.signin.SocialSignInActivity
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.walmart.R

/**
 * userProvider decides at launch whether the user is anonymous, flavoredAnonymousFte supplies the
 * first-run activity class, and navigator builds the main screen intent.
 */
class DemoModeNavigation(
    private val userProvider: UserProvider,
    private val flavoredAnonymousFte: FlavoredAnonymousFte,
    private val navigator: Navigator
) : Navigation {

    /**
     * Returns an Intent with no component, action or extras, so demo mode offers no login page to
     * open.
     */
    override fun createLaunchLoginPageIntent(activity: Activity, volumeId: String): Intent {
        return Intent()
    }

    override fun goToRelatedReadingActivity(
        activity: Activity,
        relatedToContentId: String,
        relatedToCrossRevisionId: String,
        subtitle: String
    ) {
        // Every argument is ignored; only the shared toast is shown.
        showDemoModeErrorToast()
    }

    override fun goToNativeStoreTabActivity(
        activity: Activity,
        categoryId: String,
        title: String,
        screen: AnalyticsPageView
    ) {
        showDemoModeErrorToast()
    }

    override fun goToStore(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun createMainLaunchIntent(activity: Activity): Intent {
        // Anonymous users get the first-run activity; everyone else goes through
        // createMainNavIntent, which in this class always resolves to HOME.
        return if (userProvider.isAnonymousUser()) {
            Intent(activity, flavoredAnonymousFte.get())
        } else {
            createMainNavIntent(activity, MainNavType.HOME)
        }
    }

    override fun createFTEIntent(context: Context): Intent {
        val intent = Intent(context, flavoredAnonymousFte.get())
        // REORDER_TO_FRONT brings an existing instance of the first-run activity forward instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return intent
    }

    override fun launchLookupActivity(
        context: Context,
        dictionary: String?,
        word: String,
        definition: String,
        contentId: String?,
        contentPath: String
    ) {
        // Returns without a toast, so a lookup request silently does nothing, unlike the blocked
        // flows.
        return
    }

    override fun launchBookSearchActivity(
        context: Context,
        word: String?,
        contentId: String,
        contentPath: String
    ) {
        // A null word opens the full-screen search; any other word, for example "whale", opens
        // BookSearchActivity, which gets "whale" as WORD_INTENT_PARAM.
        val intent = Intent(
            context,
            if (word == null) FullScreenBookSearchActivity::class.java else BookSearchActivity::class.java
        )
        // Plain assignment replaces all flags on the intent rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // The word is put even when null, so the extra key is always present.
        intent.putExtra("WORD_INTENT_PARAM", word)
        intent.putExtra("ContentID", contentId)
        intent.putExtra("ContentPath", contentPath)
        context.startActivity(intent)
    }

    override fun goToLibraryInfoPageFromBook(
        activity: Activity,
        volumeId: String,
        type: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin,
        chapterNumber: Int
    ) {
        // Only Magazine maps to ItemDetailsActivity; every other ContentType uses
        // ItemDetailsBookActivity.
        val activityClass =
            if ((type == ContentType.Magazine)) ItemDetailsActivity::class.java else ItemDetailsBookActivity::class.java
        val intent = Intent(activity, activityClass)
        intent.putExtra("ContentID", volumeId)
        intent.putExtra("ContentType", type)
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterNumber)
        // The tab index is fixed at 1 whatever the caller passed, so this entry point always opens
        // the same tab.
        intent.putExtra("SAVED_TAB_INDEX", 1)

        // Origin travels as its string form, while a null crossRevisionId is stored as a null
        // extra.
        intent.putExtra("Origin", origin.toString())
        intent.putExtra("Screen", screen)
        intent.putExtra("CrossRevisionId", crossRevisionId)
        activity.startActivity(intent)
    }

    override fun goToInformationPage(
        context: Context,
        item: ListItem?,
        bookId: String,
        showLibraryInfo: Boolean,
        contentType: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToNativeInformationPage(
        context: Context,
        bookId: String,
        showLibraryInfo: Boolean,
        contentType: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin
    ) {
        // The page class follows contentType, and the shared builder fills the common extras;
        // FROM_LIBRARY is then added on top before starting.
        val intentClass = getInfoPageClass(contentType)
        val intent = createInformationPageIntent(
            context,
            intentClass,
            bookId,
            contentType,
            crossRevisionId,
            screen,
            origin
        )
        intent.putExtra("FROM_LIBRARY", showLibraryInfo)
        context.startActivity(intent)
    }

    override fun goToStoreInformationPageWithoutIntent(
        activity: Activity,
        listItem: ListItem,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToStoreInformationPage(
        context: Context,
        listItem: ListItem,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String?,
        requestCode: Int,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToInformationPageForNewFTE(
        activity: Activity,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToCommentsActivity(activity: Activity, cloudId: String, localId: String) {
        showDemoModeErrorToast()
    }

    override fun launchLoginActivity(activity: Activity) {
        showDemoModeErrorToast()
    }

    /**
     * The spotlight intents carry no target or data in demo mode.
     */
    override fun createSpotlightTemplateIntent(context: Context): Intent {
        return Intent()
    }

    override fun createSpotlightFillIntent(item: SpotlightItem): Intent {
        return Intent()
    }

    override fun createSpotlightIntent(context: Context, item: SpotlightItem): Intent {
        return Intent()
    }

    /**
     * The passed intent is discarded and a fresh empty one is returned.
     */
    override fun wrapIntentForPostSetup(context: Context, intent: Intent): Intent {
        return Intent()
    }

    /**
     * Both wrapperIntent and payload are ignored.
     */
    override fun fillIntentForPostSetup(wrapperIntent: Intent, payload: Intent): Intent {
        return Intent()
    }

    override fun getLookupWebActivityIntent(
        context: Context,
        url: String,
        title: String,
        useWikipedia: Boolean
    ): Intent {
        return Intent()
    }

    override fun goToFTUXLogin(activity: Activity) {
        // The login step reuses the first-run intent, including its REORDER_TO_FRONT flag.
        val intent = createFTEIntent(activity)
        activity.startActivity(intent)
    }

    override fun launchRecommendations(
        activity: Activity,
        volumeId: String,
        contentType: ContentType,
        crossRevisionId: String
    ) {
        showDemoModeErrorToast()
    }

    override fun goToRecommendations(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun goToAudiobookRecommendations(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun isHomeActivityClass(homeClass: Class<*>?): Boolean {
        // Reports false for every class, null included.
        return false
    }

    override fun launchWebStorePurchasePage(
        activity: Activity,
        contentId: String,
        webStorePage: Int,
        title: String
    ) {
        showDemoModeErrorToast()
    }

    override fun launchWebStorePurchaseSubscriptionPage(
        activity: Activity,
        webStorePage: Int,
        title: String,
        subscriptionId: String,
        tierId: String,
        originContentId: String
    ) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSubscriptionPlanPage(
        activity: Activity,
        webStorePage: Int,
        title: String,
        contentId: String?
    ) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSubscriptionLandingPage(
        activity: Activity,
        webStorePage: Int,
        title: String,
        contentId: String?
    ) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSlideOut(activity: Activity, extras: Bundle?) {
        showDemoModeErrorToast()
    }

    /**
     * mainNavType is ignored, so a request for any tab yields the navigator's HOME intent.
     */
    override fun createMainNavIntent(context: Context, mainNavType: MainNavType): Intent {
        // Demo mode always lands on the home screen
        return navigator.createMainNavIntent(context, MainNavType.HOME)
    }

    override fun launchEndOfPreviewActivity(activity: Activity, volume: Volume) {
        showDemoModeErrorToast()
    }

    override fun launchLockedChapterActivity(activity: Activity, content: Content) {
        showDemoModeErrorToast()
    }

    override fun createLaunchCreateAccountIntent(activity: Activity, volumeId: String): Intent {
        return Intent()
    }

    override fun launchCreatePhotoQuoteActivity(activity: Activity, shareableQuote: ShareableQuote) {
        showDemoModeErrorToast()
    }

    override fun launchSocialSignInActivity(
        activity: Activity,
        provider: SocialSignInActivity.SignInProvider?,
        requestCode: Int
    ) {
        showDemoModeErrorToast()
    }

    override fun launchSocialSignInActivity(
        activity: Activity,
        provider: SocialSignInActivity.SignInProvider?,
        requestCode: Int,
        returnUrl: String?
    ) {
        showDemoModeErrorToast()
    }

    override fun createSocialSignInActivityIntent(
        activity: Activity,
        volumeId: String,
        provider: SocialSignInActivity.SignInProvider,
        extras: Intent?
    ): Intent {
        return Intent()
    }

    /**
     * Does nothing and shows no toast.
     */
    override fun goToApplicationDetailsDeviceSettingsPage(activity: Activity, requestCode: Int) {
        // no op
    }

    override fun createOpenAnnotationIntent(
        contentId: String,
        chapterIndex: Int,
        chapterProgress: Double,
        anchor: String?,
        tagId: String?,
        highlightId: String?
    ): Intent {
        val intent = Intent()
        intent.putExtra("ContentID", contentId)
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterIndex)
        intent.putExtra("CHAPTER_ANCHOR_INTENT_PARAM", anchor)
        intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", chapterProgress)
        intent.putExtra("TAG_ID_INTENT_PARAM", tagId)
        intent.putExtra("HighlightID", highlightId)
        intent.putExtra("FromAnnotation", true)
        // No component is set here, so the caller supplies the target. CLEAR_TOP with SINGLE_TOP
        // clears activities above an existing target instance and delivers this intent to that
        // instance instead of creating another.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return intent
    }

    override fun createCreateAccountThenFTEActivityIntents(context: Context): Array<Intent> {
        // Returns one empty Intent, not an empty array, so callers that read the first element
        // still get a value.
        return arrayOf(Intent())
    }

    override fun createLaunchWebStoreIntent(context: Context, productType: ProductType?): Intent {
        return Intent()
    }

    private fun showDemoModeErrorToast() {
        // Every blocked navigation method shows this same string resource through the UIHelper
        // singleton.
        UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_error_toast)
    }

}
