/*
 * Declares the app's screen-navigation contract: builders that return Intents and launchers that
 * start screens directly. Members with bodies are defaults; the empty-bodied ones do nothing
 * unless an implementation overrides them, while bodiless members must be implemented. The default
 * builders pass data only as string-keyed Intent extras. The information-page pair works in order:
 * getInfoPageClass picks the target activity from the build flag Application.IS_JAPAN_APP and the
 * content type, and createInformationPageIntent fills an Intent for whichever class it is given.
 */
package com.mirivio.android.helpers.navigation

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.EPubInfo
import com.mirivio.android.content.Highlight
import com.mirivio.android.content.ListItem
import com.mirivio.android.content.Review
import com.mirivio.android.content.SpotlightItem
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.debug.screens.DebugOptionsPage
import com.mirivio.android.debug.screens.ReadingLifeDebugOptionsPage
import com.mirivio.android.itemdetails.ItemDetailsActivity
import com.mirivio.android.itemdetails.ItemDetailsBookActivity
import com.mirivio.android.nativestore.NativeStoreTabActivity
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.rakuten.RakutenDelegateProvider
import com.mirivio.android.reading.contentview.ContentSelection
import com.mirivio.android.reading.epub3.ReadingExperienceFullScreenFTEActivity
import com.mirivio.android.screens.AppLoading
import com.mirivio.android.screens.SearchController
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.seriesreading.NextBookInSeriesActivity
import com.mirivio.android.seriesreading.SeriesBook
import com.mirivio.android.share.ShareableQuote
import com.mirivio.android.social.signin.SocialSignInActivity
import com.mirivio.android.web.URIFactory
import com.mirivio.android.widget.WidgetType
import java.io.Serializable

/**
 * Implementations choose how each abstract member resolves its screen. The defaults here reference
 * concrete activity classes directly, so overriding one changes only that entry point.
 */
interface Navigation {
   fun createCreateAccountThenFTEActivityIntents(context: Context): Array<Intent>
   fun createFTEIntent(context: Context): Intent
   fun createMainLaunchIntent(activity: Activity): Intent
   fun createMainNavIntent(context: Context, mainNavType: MainNavType): Intent
   /**
    * The intent is explicit, so it targets AppLoading directly without resolution. With CLEAR_TOP,
    * if AppLoading is already in the task, the activities above it are finished rather than a
    * second copy being stacked on top.
    */
   fun createAppLoadingIntent(activity: Activity): Intent {
      val appLoadingIntent = Intent(activity, AppLoading::class.java)
      appLoadingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      appLoadingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      return appLoadingIntent
   }

   fun createLaunchLoginPageIntent(activity: Activity, volumeId: String): Intent
   fun createLaunchCreateAccountIntent(activity: Activity, volumeId: String): Intent
   fun createLaunchWebStoreIntent(context: Context, productType: ProductType?): Intent
   fun createSocialSignInActivityIntent(activity: Activity, volumeId: String, provider: SocialSignInActivity.SignInProvider, extras: Intent?): Intent
   fun createSpotlightIntent(context: Context, spotlightItem: SpotlightItem): Intent
   fun createSpotlightTemplateIntent(context: Context): Intent
   fun createSpotlightFillIntent(spotlightItem: SpotlightItem): Intent
   fun createOpenAnnotationIntent(contentId : String, spineIndex : Int, normalizedChapterProgress : Double, anchor : String?, anchorTagId : String?, highlightId : String?) : Intent
   /**
    * Implicit intent by action string; setting `package` to the caller's own package restricts
    * resolution to components of this app, so no other installed app can receive these extras.
    */
   fun createSlideoutWebStoreInformationPageIntent(context: Context, volumeId: String, crossRevisionId: String?, contentType: ContentType, slug: String, title: String, screen: String, origin: Origin): Intent {
      val intent = Intent("com.mirivio.android.walmart.LaunchWebInfoPageAction").apply {
         `package` = context.packageName
         // The page selector is a fixed literal; receivers of this action read it under the
         // "WebStorePage" key.
         putExtra("WebStorePage", 9)
         // The "ContentID", "CrossRevisionId", "ContentType", "Origin" and "Screen" keys are the
         // same ones createInformationPageIntent writes, so a receiver reading them handles both
         // kinds of intent alike. crossRevisionId may be null and is stored as a null extra.
         putExtra("ContentID", volumeId)
         putExtra("CrossRevisionId", crossRevisionId)
         putExtra("ContentType", contentType)
         putExtra("Slug", slug)
         putExtra("INTENT_PARAM_TITLE", title)
         // Origin is stored as its toString() text, not as an object, so it must be read back with
         // getStringExtra.
         putExtra("Origin", origin.toString())
         putExtra("Screen", screen)
      }

      return intent
   }

   /**
    * Explicit intent to SearchController carrying ACTION_SEARCH and the query under
    * SearchManager.QUERY, the key a search-handling activity reads with
    * getStringExtra(SearchManager.QUERY). An empty query is passed through unchanged.
    */
   fun createSearchPageIntent(context: Context, query: String): Intent {
      val intent = Intent(context, SearchController::class.java)
         .apply {
            action = Intent.ACTION_SEARCH
            putExtra(SearchManager.QUERY, query)
         }

      return intent
   }

   /**
    * Like the other empty default bodies below, this is a no-op until an implementation overrides
    * it, so calling it on a bare implementation silently does nothing.
    */
   fun launchInBrowser(context: Context, url: String) {}
   fun launchWebStoreSlideOut(activity: Activity, extras: Bundle?)
   fun goToHome(activity: Activity) {}
   fun isHomeActivityClass(cls: Class<*>?): Boolean
   fun wrapIntentForPostSetup(context: Context, intent: Intent): Intent
   fun fillIntentForPostSetup(intent: Intent, extras: Intent): Intent
   fun launchRecommendations(activity: Activity, contentID: String, contentType: ContentType, crossRevisionId: String)
   fun goToRecommendations(activity: Activity)
   fun goToAudiobookRecommendations(activity: Activity)
   fun goToLibrary(activity: Activity, contentType: ContentType) {}
   fun launchLoveDashboardPage(activity: Activity) {}
   fun launchAppFeedback(activity: Activity, email: String, bcc: String?) {}
   fun launchReviewListActivity(activity: Activity, volumeId: String, contentType: ContentType, review: Review, totalResults: Int,
                                averageReview: Int, requestCode: Int,
                                fetchRemote: Boolean) {}
   fun launchTextAnnotation(activity: Activity, highlight: Highlight, refreshUponSaving: Boolean) {}
   fun launchTextAnnotation(activity : Activity, contentSelection : ContentSelection, highlight: Highlight, refreshUponSaving: Boolean) {}
   fun launchLockedChapterActivity(activity: Activity, volume: Content)

   fun goToCommentsActivity(activity: Activity, cloudId: String, localId: String)
   fun launchSearchSuggestionsPage(activity: Activity, searchHintId: Int, allowSearchSuggestion: Boolean) {}
   fun launchWriteReviewActivity(activity: Activity, volumeId: String, contentType: ContentType, review: Review?) {}
   fun launchWriteReviewActivity(activity: Activity, volumeId: String, contentType: ContentType, review: Review?, isCloseBook: Boolean) {}
   fun launchBookSearchActivity(context: Context, word: String?, contentId: String, contentPath: String)
   fun launchLookupActivity(context: Context, dictionary: String?, word: String, definition: String, contentId: String?, contentPath: String)
   fun requestSearchFromWidget(context: Context, type: WidgetType) {}
   fun launchWikipediaActivity(activity: Activity, searchTerm: String, contentId: String, path: String) {}
   fun launchEndOfPreviewActivity(activity: Activity, volume: Volume)
   /**
    * Starts the page from the given activity with no flags or extras; repeated calls each issue a
    * fresh start request.
    */
   fun goToReadingLifeDebugOptionsPage(activity: Activity) {
      val intent = Intent(activity, ReadingLifeDebugOptionsPage::class.java)
      activity.startActivity(intent)
   }
   fun goToDebugOptionsPage(activity: Activity) {
      val intent = Intent(activity, DebugOptionsPage::class.java)
      activity.startActivity(intent)
   }
   fun goToChapterBTBActivity(activity: Activity, volume: Content, currentPageNumber: Int, currentChapterNumber: Int, startPercetageOfCurrentPage: Double, endPercentageOfCurrentPage: Double) {}

   fun launchStorageManagement(activity: Activity) {}
   fun launchWebStorePurchaseSubscriptionPage(activity: Activity, contentType: Int, planId: String, pageName: String, contentId: String, crossRevisionId: String)
   fun launchWebStoreSubscriptionLandingPage(activity: Activity, contentType: Int, pageName: String, relationshipId: String?)
   fun launchWebStoreSubscriptionPlanPage(activity: Activity, contentType: Int, pageName: String, relationshipId: String?)
   fun launchHelpPage(context: Context) {}
   fun launchSettingsPage(context: Context) {}
   fun goToApplicationDetailsDeviceSettingsPage(activity: Activity, requestCode: Int)
   fun launchSocialSignInActivity(activity: Activity, signInProvider: SocialSignInActivity.SignInProvider?, requestCode: Int)
   fun launchSocialSignInActivity(activity: Activity, signInProvider: SocialSignInActivity.SignInProvider?, requestCode: Int, returnUrl: String?)
   fun goToStoreInformationPage(context: Context, item: ListItem, contentId: String, contentType: ContentType, crossRevisionId: String?, requestCode: Int, screen: String, origin: Origin)
   fun goToStoreInformationPageWithoutIntent(activity: Activity, item: ListItem, contentId: String, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin)
   fun goToWebStoreHome(activity: Activity) {}
   fun goToWebStorePage(activity: Activity, data: Uri) {}
   fun goToLibraryInfoPageFromBook(activity: Activity, contentId: String, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin, chapterNumber: Int)
   fun goToNativeStoreTabActivity(activity: Activity, categoryId: String, title: String, screen: AnalyticsPageView)
   /**
    * Builds the intent without starting it, leaving the caller to decide how to launch it. The
    * default goToNativeStoreTabActivity is abstract, so it is not tied to this builder.
    */
   fun getNativeStoreTabActivityIntent(context: Context, categoryId: String, title: String, screen: AnalyticsPageView): Intent {
      val intent = Intent(context, NativeStoreTabActivity::class.java)
      intent.putExtra("TabDisplayName", title)
      intent.putExtra("CategoryId", categoryId)
      // AnalyticsPageView is passed to putExtra as an object; a Kotlin enum is a java.lang.Enum
      // and therefore Serializable, which selects the Serializable overload, so the receiver reads
      // it with getSerializableExtra.
      intent.putExtra("TrackingPageView", screen)

      return intent
   }
   fun launchSpotlight(context: Context, spotlightExtras: Intent?) {}
   fun goToWebStoreCategory(activity: Activity, storeProductType: ProductType?) {}
   fun launchCollectionSelectionActivity(activity: Activity, contentId: String) {}
   fun launchCustomizeCustomShelfActivity(activity: Activity, shelfId: String) {}
   fun showCreateAccountToKeepReadingDialog(activity: Activity, content: LibraryItem<out Content>) {}
   fun launchLoginActivity(activity: Activity)
   fun launchWebStorePurchasePage(activity: Activity, contentId: String, contentType: Int, pageName: String)
   fun launchLiveSearchPage(activity: Activity) {}
   fun goToSubscriptionBooksWebStorePage(activity: Activity, origin: Origin, screen: String) {}
   fun goToRedemptionWebView(context: Context) {}
   /**
    * Only acts when nextBook is non-null; a null nextBook returns without starting anything.
    */
   fun openSeriesReadingPage(volumeId: String, nextBook: SeriesBook?, activity: Activity, pageProgression: EPubInfo.PageProgression?) {
      if(nextBook != null) {
         val nextBookIntent = Intent(activity, NextBookInSeriesActivity::class.java)
         // The explicit cast selects the Serializable overload of putExtra for the book object.
         nextBookIntent.putExtra("NextBookExtra", nextBook as Serializable)
         // Stores a boolean rather than the enum: LEFT_TO_RIGHT gives true, while a null
         // pageProgression or any other value gives false. For example, a right-to-left book and a
         // book with unknown progression both arrive as false.
         nextBookIntent.putExtra("INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", pageProgression == EPubInfo.PageProgression.LEFT_TO_RIGHT)
         // The current volume id travels with the next book so the receiving screen knows which
         // volume it follows.
         nextBookIntent.putExtra("CurrentVolumeId", volumeId)
         activity.startActivity(nextBookIntent)
      }
   }
   fun goToRelatedReadingActivity(activity: Activity, relatedToContentId: String, relatedToCrossRevisionId: String, subtitle: String)
   fun launchInAppWebActivity(activity: Activity, url: String, title: String) {}

   fun tryWriteReviewAfterBookClosed(activity: Activity, content: Content) {}
   fun launchPileSlideOutActivity(activity: Activity, contentIds: ArrayList<String>, title: String, sortType: SortType, requestCode: Int, itemClickedOrigin: ItemClickedOrigin) {}
   fun launchCreatePhotoQuoteActivity(activity: Activity, shareableQuote: ShareableQuote)
   fun goToFTUXLogin(activity: Activity)
   fun goToStore(activity: Activity)
   /**
    * Starts the full-screen reading tutorial with no extras, so the activity must need no input to
    * display.
    */
   fun launchReadingExperienceFTE(activity: Activity) {
      activity.startActivity(Intent(activity, ReadingExperienceFullScreenFTEActivity::class.java))
   }
   fun goBackToReadingList(activity: Activity) {}
   fun goBackToReadingList(activity: Activity, extras: Intent?) {}
   fun goToThankYouActivity(activity: Activity, isCloseBook: Boolean, review: Review, contentType: ContentType) {}
   fun goToSearchResults(context: Context, query: String, fromSearchMenuItem: Boolean) {}
   fun goToWebSlideOutSearchPage(context: Context, query: String, queryFilter: URIFactory.QueryFilter, seriesId: String) {}

   fun goToSideLoadingPage(activity: Activity) {}
   fun goToFileTransferProgressScreen(context: Context) {}

   fun getLookupWebActivityIntent(context: Context, url: String, title: String, useWikipedia: Boolean): Intent
   // Japanese builds use the Rakuten information page for every content type
   fun getInfoPageClass(contentType: ContentType?): Class<*> = when {
      Application.IS_JAPAN_APP -> RakutenDelegateProvider.getInformationActivityClass()
      // Compares by reference identity (===). For non-Japanese builds, only Magazine maps to
      // ItemDetailsActivity; every other type, including null, falls through to
      // ItemDetailsBookActivity. For example, IS_JAPAN_APP false with contentType null yields
      // ItemDetailsBookActivity.
      contentType === ContentType.Magazine -> ItemDetailsActivity::class.java
      else -> ItemDetailsBookActivity::class.java
   }


   /**
    * Builds an explicit intent for the supplied pageClass with the shared information-page extras.
    * getInfoPageClass produces a suitable class for that argument. Nothing is started here; the
    * caller launches the intent.
    */
   fun createInformationPageIntent(context: Context, pageClass: Class<*>?, contentId: String, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin): Intent {
      val informationPageIntent = Intent(context, pageClass)
      informationPageIntent.putExtra("ContentID", contentId)
      // Origin is written as text, matching the slide-out web info intent, so either receiver
      // reads it with getStringExtra.
      informationPageIntent.putExtra("Origin", origin.toString())
      informationPageIntent.putExtra("Screen", screen)
      // contentType is written as an object extra, and crossRevisionId may be null; readers must
      // handle a missing revision id.
      informationPageIntent.putExtra("ContentType", contentType)
      informationPageIntent.putExtra("CrossRevisionId", crossRevisionId)

      return informationPageIntent
   }

   /**
    * The nullable item and the showLibraryInformationPage flag let implementations choose between
    * library and store pages; the shared extras for either page come from
    * createInformationPageIntent.
    */
   fun goToInformationPage(context: Context, item: ListItem?, contentId: String, showLibraryInformationPage: Boolean, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin)
   fun goToInformationPageAndAddToWishlist(context: Context, bookId: String, showLibraryInformationPage: Boolean, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin) {}
   fun goToNativeInformationPage(context: Context, contentId: String, showLibraryInformationPage: Boolean, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin)
   fun goToInformationPageForNewFTE(activity: Activity, contentId: String, contentType: ContentType, crossRevisionId: String?, screen: String, origin: Origin)

}
