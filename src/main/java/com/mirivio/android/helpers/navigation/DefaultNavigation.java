/*
 * Builds and starts Android intents for almost every screen change in the app, as the concrete
 * Navigation implementation. Most methods either return a configured Intent or build one and start
 * it at once from the caller's Activity or Context. Many of them share a few helpers:
 * createMainNavIntent, createInformationPageIntent, getInfoPageClass and the web store slide-out
 * launchers. Behaviour branches on Application.IS_JAPAN_APP, on whether the user is anonymous and
 * on whether a book is in the library; Japan-only screens go through the injected regional
 * navigation delegate. Extras travel under literal string keys, so renaming a key here changes
 * what the started screen receives.
 */
package com.mirivio.android.helpers.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.ReadingLifeDebugOptionsPage;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.login.Login;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.lookup.BookSearchActivity;
import com.mirivio.android.lookup.FullScreenBookSearchActivity;
import com.mirivio.android.lookup.LookupActivity;
import com.mirivio.android.lookup.LookupWebActivity;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.ReadingExperienceFullScreenFTEActivity;
import com.mirivio.android.reading.epub3.photoquote.CreatePhotoQuoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.reviews.MyReviewActivity;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsListActivity;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionActivity;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.social.CommentsActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.util.FeedbackHelper;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from its final collaborator fields, the class keeps no state between calls. Each call
 * builds new Intent objects, so calls affect one another only through the activities they start.
 */
public class DefaultNavigation implements Navigation {

    private final ActivitiesManager mActivitiesManager;
    private final DeviceFactory mDeviceFactory;
    private final ImageDirectory mImageDirectory;
    private final Analytics mAnalytics;
    private final UserTracking mUserTracking;
    /**
     * Its library-membership check decides whether an item opens the native details page or the
     * web store page, and whether the details tab is hidden.
     */
    private final EntitlementsProvider mEntitlementsProvider;
    /**
     * Read only inside Application.IS_JAPAN_APP branches, for the store, login and
     * account-creation screens. launchRecommendations gets its delegate from the app component
     * instead.
     */
    private final IRakutenNavigationDelegate mRakutenNavigationDelegate;
    private final PriceProvider mPriceProvider;
    /**
     * Every main-navigation intent comes from this navigator; createMainNavIntent forwards to it
     * unchanged.
     */
    private final Navigator mNavigator;
    private final UserProvider mUserProvider;
    private final SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory;
    /**
     * Supplies the first-time-experience activity class. get() is called on each use, so no class
     * is cached here.
     */
    private final FlavoredAnonymousFte mFlavoredAnonymousFte;

    /**
     * The constructor is package-private, so instances are created from inside this package and
     * receive all twelve collaborators at once.
     */
    DefaultNavigation(final EntitlementsProvider entitlementsProvider, final UserProvider userProvider, final Analytics analytics,
                      final UserTracking userTracking, final DeviceFactory deviceFactory, final ImageDirectory imageDirectory,
                      final IRakutenNavigationDelegate rakutenNavigationDelegate, final ActivitiesManager activitiesManager,
                      final PriceProvider priceProvider, final Navigator navigator, final FlavoredAnonymousFte flavoredAnonymousFte,
                      final SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory) {
        mEntitlementsProvider = entitlementsProvider;
        mUserProvider = userProvider;
        mAnalytics = analytics;
        mUserTracking = userTracking;
        mDeviceFactory = deviceFactory;
        mImageDirectory = imageDirectory;
        mRakutenNavigationDelegate = rakutenNavigationDelegate;
        mActivitiesManager = activitiesManager;
        mPriceProvider = priceProvider;
        mNavigator = navigator;
        mFlavoredAnonymousFte = flavoredAnonymousFte;
        mSubscriptionAnalyticsEventFactory = subscriptionAnalyticsEventFactory;
    }

    /**
     * Only builds the intent; the caller decides when to start it. Both flags ask Android to reuse
     * an AppLoading already in the task instead of stacking a new one on top of it.
     */
    @Override
    public Intent createAppLoadingIntent(final Activity currentActivity) {
        Intent intent = new Intent(currentActivity, AppLoading.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Anonymous users start in the first-time-experience activity. Everyone else gets the main
     * navigation intent with HOME selected.
     */
    @Override
    public Intent createMainLaunchIntent(final Activity currentActivity) {
        Intent intent;
        if (mUserProvider.isAnonymousUser()) {
            intent = new Intent(currentActivity, mFlavoredAnonymousFte.get());
        } else {
            intent = createMainNavIntent(currentActivity, MainNavType.HOME);
        }
        return intent;
    }

    /**
     * The three strings pass through unchanged as extras; null values are stored as null extras.
     */
    @Override
    public void goToRelatedReadingActivity(final Activity currentActivity, final String relatedToContentId,
                                                  final String relatedToCrossRevisionId, final String subtitle) {
        Intent intent = new Intent(currentActivity, RelatedReadsActivity.class);
        intent.putExtra("ContentID", relatedToContentId);
        intent.putExtra("CrossRevisionId", relatedToCrossRevisionId);
        intent.putExtra("Title", subtitle);

        currentActivity.startActivity(intent);
    }

    /**
     * Always asks the home screen to scroll to the top. The two-argument overload does the
     * navigation and also closes the reading screens.
     */
    @Override
    public void goBackToReadingList(Activity currentActivity) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_SCROLL_TO_TOP", true);
        goBackToReadingList(currentActivity, intent);
    }

    /**
     * The home screen is started first. The result is then set to RESULT_OK before the reading
     * experience and item details activities are finished, so the caller's result is set before
     * the activities around it close.
     */
    @Override
    public void goBackToReadingList(Activity currentActivity, Intent extras) {
        goToReadingList(currentActivity, extras);
        currentActivity.setResult(Activity.RESULT_OK);
        mActivitiesManager.finishReadingExperienceAndItemDetails();
    }

    @Override
    public void goToSideLoadingPage(Activity currentActivity) {
        currentActivity.startActivity(getSideLoadingPageIntent(currentActivity));
    }

    /**
     * Public so callers can take the intent without starting it. setFlags replaces any flags,
     * leaving only REORDER_TO_FRONT, which brings an existing side-loading page forward.
     */
    public Intent getSideLoadingPageIntent(final Activity currentActivity) {
        Intent intent = new Intent(currentActivity, SideLoadingPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    /**
     * In the Japan app the regional delegate owns the store page; otherwise the main navigation
     * opens with the WEBSTORE tab selected.
     */
    @Override
    public void goToStore(final Activity currentActivity) {
        if (Application.IS_JAPAN_APP) {
            mRakutenNavigationDelegate.goToStorePage(currentActivity);
        } else {
            final Intent mainNavIntent = createMainNavIntent(currentActivity, MainNavType.WEBSTORE);

            currentActivity.startActivity(mainNavIntent);
        }
    }

    @Override
    public Intent getNativeStoreTabActivityIntent(Context ctx, String categoryId, String title, final AnalyticsPageView screen) {
        Intent intent = new Intent(ctx, NativeStoreTabActivity.class);
        intent.putExtra("TabDisplayName", title);
        intent.putExtra("CategoryId", categoryId);
        intent.putExtra("TrackingPageView", screen);

        return intent;
    }

    @Override
    public void goToNativeStoreTabActivity(Activity currentActivity, String categoryId, String title, final AnalyticsPageView screen) {
        currentActivity.startActivity(getNativeStoreTabActivityIntent(currentActivity, categoryId, title, screen));
    }

    /**
     * A null uri opens the web store tab at its default page. Otherwise the uri becomes the intent
     * data, and a page selector plus a host-and-path string are added. For host "shop.example" and
     * path "/a", PagePath is "shop.example" + "/" + "/a".
     */
    @Override
    public void goToWebStorePage(Activity currentActivity, Uri uri) {
        final Intent mainNavIntent = createMainNavIntent(currentActivity, MainNavType.WEBSTORE);

        if (uri != null) {
            final String pagePath = uri.getHost() + "/" + uri.getPath();

            mainNavIntent.setData(uri);
            mainNavIntent.putExtra("WebStorePage", 6);
            mainNavIntent.putExtra("PagePath", pagePath);
        }

        currentActivity.startActivity(mainNavIntent);
    }

    @Override
    public void goToWebStoreHome(final Activity currentActivity) {
        final Intent mainNavIntent = createMainNavIntent(currentActivity, MainNavType.WEBSTORE);
        mainNavIntent.putExtra("WebStorePage", 5);
        currentActivity.startActivity(mainNavIntent);
    }

    /**
     * In the Japan app the product type is ignored and the regional store page opens. Elsewhere
     * the product type travels as an extra alongside its own page selector.
     */
    @Override
    public void goToWebStoreCategory(final Activity currentActivity, final ProductType storeProductType) {
        if (Application.IS_JAPAN_APP) {
            mRakutenNavigationDelegate.goToStorePage(currentActivity);
        } else {
            final Intent mainNavIntent = createMainNavIntent(currentActivity, MainNavType.WEBSTORE);
            mainNavIntent.putExtra("WebStorePage", 8);
            mainNavIntent.putExtra("ProductType", storeProductType);
            currentActivity.startActivity(mainNavIntent);
        }
    }

    /**
     * The analytics event is recorded after the activity is started. Origin and screen are used
     * only for tracking here, not passed to the web store.
     */
    @Override
    public void goToSubscriptionBooksWebStorePage(final Activity currentActivity, final Origin origin, final String screen) {
        final Intent mainNavIntent = createMainNavIntent(currentActivity, MainNavType.WEBSTORE);
        mainNavIntent.putExtra("WebStorePage", 32);
        currentActivity.startActivity(mainNavIntent);
        mAnalytics.trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent(), origin, screen);
    }

    /**
     * Only Audiobook selects the audiobook library tab; null and every other content type fall
     * through to MY_BOOKS.
     */
    @Override
    public void goToLibrary(Activity currentActivity, final ContentType contentType) {
        if(contentType != null && contentType == ContentType.Audiobook) {
           openFragmentInMainNav(currentActivity, MainNavType.MY_AUDIOBOOKS);
        } else {
           openFragmentInMainNav(currentActivity, MainNavType.MY_BOOKS);
        }
    }

    @Override
    public void goToHome(Activity currentActivity) {
        openFragmentInMainNav(currentActivity, MainNavType.HOME);
    }

    @Override
    public void launchTextAnnotation(Activity ctx, Highlight highlight, boolean refreshUponSaving) {
        launchTextAnnotation(ctx, null, highlight, refreshUponSaving);
    }

    @Override
    public void launchTextAnnotation(Activity currentActivity, ContentSelection selection, Highlight highlight, boolean refreshUponSaving) {
        Intent intent = new Intent(currentActivity, AddNoteActivity.class);
        int requestCode;
        if (null != selection) {
            intent.putExtra("SELECTION_START_NODE_INTENT_PARAM", selection.getStartNodeIndex());
            intent.putExtra("SELECTION_START_OFFSET_INTENT_PARAM", selection.getStartOffset());
            intent.putExtra("SELECTION_END_NODE_INTENT_PARAM", selection.getEndNodeIndex());
            intent.putExtra("SELECTION_END_OFFSET_INTENT_PARAM", selection.getEndOffset());
            requestCode = 194;
        } else {
            requestCode = 199;
        }
        intent.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
        intent.putExtra("REFRESH_UPON_SAVING", refreshUponSaving);
        intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);

        // Only content viewers know the current font category. From any other activity the extra
        // is left out rather than set to a default.
        if (currentActivity instanceof AbstractContentViewer) {
            FontCategory category = ((AbstractContentViewer) currentActivity).getFontCategory();
            intent.putExtra("FontCategory", category);
        }

        currentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void launchLookupActivity(Context ctx, String dictionary, String keyword,
        String definition, String contentId, String contentPath) {

        Intent intent = new Intent(ctx, LookupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("DICTIONARY_INTENT_PARAM", dictionary);
        intent.putExtra("WORD_INTENT_PARAM", keyword);
        intent.putExtra("DEFINITION_INTENT_PARAM", definition);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", contentPath);

        ctx.startActivity(intent);

        mUserTracking.trackLookupAction(keyword, contentId, AbsLookupActivity.LookupType.DICTIONARY_FULL, contentPath);
    }

    @Override
    public void launchBookSearchActivity(
            Context ctx, String keyword, String contentId, String contentPath) {

        // A null keyword opens the full-screen search variant. Any non-null keyword, even an empty
        // one, opens the regular BookSearchActivity.
        Intent intent = new Intent(ctx,
                keyword == null ? FullScreenBookSearchActivity.class
                        : BookSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("WORD_INTENT_PARAM", keyword);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", contentPath);

        ctx.startActivity(intent);
    }

    @Override
    public void goToLibraryInfoPageFromBook(final Activity currentActivity, final String volumeId, final ContentType contentType,
                                            final String crossRevisionId, final String screen, final Origin origin, int chapterNumber) {
        // The tab is shown only outside the Japan app and only when the user is anonymous or owns
        // the book. For example, a signed-in user outside Japan viewing a book not in the library
        // gives !(true && (false || false)) = true, so the tab is hidden; in the Japan app it is
        // always hidden.
        boolean hideItemDetailTab =
                !(!Application.IS_JAPAN_APP && (mUserProvider.isAnonymousUser() || mEntitlementsProvider.isInLibrary(volumeId)));
        Class c;
        // Unlike getInfoPageClass, this picks between the two item-details classes without
        // checking the Japan flag: Magazine gets ItemDetailsActivity and everything else gets the
        // book variant.
        if (contentType == ContentType.Magazine) {
            c = ItemDetailsActivity.class;
        } else {
            c = ItemDetailsBookActivity.class;
        }
        Intent intent = new Intent(currentActivity, c);
        intent.putExtra("ContentID", volumeId);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterNumber);
        intent.putExtra("HIDE_ITEM_DETAILS_TAB", hideItemDetailTab);
        intent.putExtra("SAVED_TAB_INDEX", 1);
        // origin must be non-null because toString() is called on it; the chapter number and
        // crossRevisionId are passed through unchanged.
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);
        intent.putExtra("CrossRevisionId", crossRevisionId);
        currentActivity.startActivity(intent);
    }

    @Override
    public void goToNativeInformationPage(final Context ctx, final String bookId, final boolean showLibraryInformationPage,
                                          final ContentType contentType, final String crossRevisionId,
                                          final String screen, final Origin origin) {
        // The page is always native here. showLibraryInformationPage is stored only as the
        // FROM_LIBRARY extra and does not change which activity opens.
        Class<?> activityClass = getInfoPageClass(contentType);
        Intent intent = createInformationPageIntent(ctx, activityClass, bookId, contentType, crossRevisionId, screen, origin);
        intent.putExtra("FROM_LIBRARY", showLibraryInformationPage);
        ctx.startActivity(intent);
    }

    /**
     * Goes to the native or web store information page for the given book.
     *
     * @param bookId
     *            should be a valid bookID
     */
    @Override
    public void goToInformationPage(final Context ctx, final ListItem content, final String bookId,
            final boolean showLibraryInfoPage, final ContentType contentType, final String crossRevisionId,
            final String screen, final Origin origin) {

        // Passes -1 as the request code, so the native branch starts the page normally rather than
        // for a result.
        goToStoreInformationPage(ctx, content, bookId, contentType, crossRevisionId, -1, screen, origin);
    }

    @Override
    public void goToInformationPageAndAddToWishlist(final Context ctx, final String bookId, final boolean showStoreInfoPage,
            final ContentType contentType, final String crossRevisionId, final String screen, final Origin origin) {

        // Always opens the web slide-out version with an empty slug and request code 100, and sets
        // the auto-add-to-wish-list flag to true.
        launchSlideoutWebStoreInformationPage(ctx, bookId, crossRevisionId, contentType, "", ctx.getString(R.string.homepage_dropdown_store), 100, screen, origin, true);
    }

    @Override
    public void goToRedemptionWebView(final Context ctx) {
        // The redemption screen is the web store slide-out selected by a page-number extra; no
        // content id is attached.
        final Intent intent = new Intent(ctx, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", 28);
        ctx.startActivity(intent);
    }

    /**
     * Goes to the native or web store information page for the given book.
     *
     * @param bookID should be a valid bookID
     */
    @Override
    public void goToStoreInformationPageWithoutIntent(final Activity currentActivity, final ListItem content,
                                                      final String bookID, final ContentType contentType, final String crossRevisionId,
                                                      final String screen, final Origin origin) {
        // Identical to goToInformationPage apart from taking an Activity. Both forward to
        // goToStoreInformationPage with request code -1.
        goToStoreInformationPage(currentActivity, content, bookID, contentType, crossRevisionId, -1, screen, origin);
    }

    /**
     * Native details are chosen in the Japan app, for anonymous users, or when the content id is
     * already in the user's library.
     */
    private boolean shouldGoToNativeItemDetail(String contentId) {
        return Application.IS_JAPAN_APP || mUserProvider.isAnonymousUser() || mEntitlementsProvider.isInLibrary(contentId);
    }

    /**
     * Opens the native item details page for the Japan app, anonymous users and books in the library;
     * otherwise opens the web store information page.
     * A request code other than -1 starts the native page for a result.
     *
     * @param bookID should be a valid bookID
     */
    @Override
    public void goToStoreInformationPage(final Context ctx, final ListItem content, final String bookID,
                                         final ContentType contentType, final String crossRevisionId, final int requestCode,
                                         final String screen, final Origin origin) {
        // The native-or-web decision depends only on bookID; the ListItem is used only on the web
        // path for tracking and its slug.
        final boolean showLibraryInfoPage = shouldGoToNativeItemDetail(bookID);

        if (showLibraryInfoPage) {
            Intent intent = createInformationPageIntent(ctx, bookID, contentType, crossRevisionId, screen, origin);

            // Any request code other than -1 casts ctx to Activity to start for a result, so
            // callers passing a real code must pass an Activity or a ClassCastException is thrown.
            if (requestCode != -1) {
                intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
        } else {
            // The cast requires content to be a Content or null. When content is null, or its id
            // differs from bookID, an empty slug is sent; for example, bookID "b1" with content id
            // "b2" gives "". bookID must be non-null, since equals is called on it.
            Content c = (Content) content;
            mAnalytics.trackStoreItemDetail(c, origin.toString(), screen);
            launchSlideoutWebStoreInformationPage(ctx, bookID, null, contentType, c == null || !bookID.equals(c.getId()) ? "" : c.getSlug(), ctx.getString(R.string.homepage_dropdown_store), 100, screen, origin, false);
        }
    }

    /**
     * Public overload taking an explicit activity class. Origin must be non-null; the other values
     * are copied as extras unchanged.
     */
    public Intent createInformationPageIntent(final Context ctx, final Class<?> activityClass, final String bookId, final ContentType contentType,
                                              final String crossRevisionId, final String screen, final Origin origin) {
        final Intent intent = new Intent(ctx, activityClass);
        intent.putExtra("ContentID", bookId);
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("CrossRevisionId", crossRevisionId);
        return intent;
    }

    @Override
    public void goToInformationPageForNewFTE(Activity currentActivity, String contentID,
                                                     ContentType contentType, String crossRevisionId, String screen, Origin origin) {

        Intent intent = createInformationPageIntent(currentActivity, getInfoPageClass(contentType), contentID, contentType, crossRevisionId, screen, origin);

        currentActivity.startActivity(intent);
    }

    @Override
    public void goToChapterBTBActivity(
            Activity currentActivity, Content content, int currentPageNumber, int currentChapterNumber,
            double startPercentageOfCurrentPage, double endPercentageOfCurrentPage) {
        // Started for a result with request code 234, the same code goToCommentsActivity uses, so
        // onActivityResult in a caller that launches both cannot tell them apart by code alone.
        Intent intent = new Intent(currentActivity, BeyondBookActivity.class);
        intent.putExtra("ContentID", content.getId());
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.pageNumber", currentPageNumber);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.chapterNumber", currentChapterNumber);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.endPercentage", startPercentageOfCurrentPage);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.startPercentage", endPercentageOfCurrentPage);

        currentActivity.startActivityForResult(intent, 234);
    }

    @Override
    public void goToCommentsActivity(Activity currentActivity, String cloudId, String localId) {
        Intent intent = new Intent(currentActivity, CommentsActivity.class);
        intent.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", cloudId);
        intent.putExtra("COMMENT_LOCAL_ID_INTENT_PARAM", localId);
        // Listing mode is always set to true; both ids are passed through and may be null.
        intent.putExtra("LISTING_MODE_INTENT_PARAM", true);

        currentActivity.startActivityForResult(intent, 234);
    }

    @Override
    public void launchInBrowser(Context context, String url) {
        // Uses an implicit VIEW intent, so the system picks the handling app. If no installed app
        // can handle the URL, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public Intent createSearchPageIntent(Context parent, String query) {
        // ACTION_SEARCH plus a "query" extra is the standard Android search hand-off; the intent
        // is only returned, not started.
        Intent searchIntent = new Intent(parent, SearchController.class);
        searchIntent.setAction(Intent.ACTION_SEARCH);
        searchIntent.putExtra("query", query);

        return searchIntent;
    }

    @Override
    public void goToSearchResults(Context parent, String query, boolean fromSearchMenuItem) {
        // The public overload always sends a null query filter, so the private overload adds no
        // QueryFilter extra.
        goToSearchResults(parent, query, null, fromSearchMenuItem);
    }

    @Override
    public void launchLiveSearchPage(Activity activity) {
        Intent intent = new Intent(activity, LiveSearchActivity.class);
        // The search page is pre-filled with the last search term stored in settings, not with
        // anything the caller passes.
        intent.putExtra("SEARCH_QUERY_INTENT_PARAM", SettingsProvider.StringPrefs
                .SETTINGS_PREVIOUS_SEARCH_TERM.get());
        activity.startActivity(intent);
    }

    @Override
    public void launchSearchSuggestionsPage(Activity activity, int searchHintId, boolean allowSearchSuggestions) {
        Intent intent = new Intent(activity, SearchSuggestionsActivity.class);
        intent.putExtra("SEARCH_HINT_INTENT_PARAM", searchHintId);
        intent.putExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", allowSearchSuggestions);

        activity.startActivityForResult(intent, 6063);
    }

    @Override
    public void launchLoginActivity(final Activity currentActivity) {
        if (Application.IS_JAPAN_APP) {
            launchJapanLoginActivity(currentActivity);
        } else {
            launchGlobalLoginActivity(currentActivity);
        }
    }

    @Override
    public void launchSpotlight(final Context context, Intent templateIntent) {
        Intent intent = new Intent("com.garridex.spotlight.SHOW");
        intent.putExtras(templateIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Intent createSpotlightTemplateIntent(final Context context) {
        Intent intent = new Intent("com.garridex.spotlight.SHOW");

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        return apps.isEmpty() ? null : intent;
    }

    @Override
    public Intent createSpotlightFillIntent(final SpotlightItem spotlight) {
        // The image path is computed from the image id and the TabOrTOC image type; the file's
        // existence is not checked here.
        final String imagePath = mImageDirectory.getImageSavePath(spotlight.getImageId(), ImageType.TabOrTOC);

        Intent intent = new Intent();
        intent.putExtra("ContentID", spotlight.getId());
        intent.putExtra("Title", spotlight.getTitle());
        intent.putExtra("Description", spotlight.getDescription());
        intent.putExtra("Author", spotlight.getAuthor());

        // Price extras are added only when the provider has a price for this id. Otherwise
        // PriceBeforeTax and CurrencyCode are left out entirely.
        Price price = mPriceProvider.getPriceByContentId(spotlight.getId());
        if (price != null) {
            intent.putExtra("PriceBeforeTax", price.getDefaultAmount().toString());
            intent.putExtra("CurrencyCode", price.getDefaultCurrency());
        }
        intent.putExtra("AverageRating", spotlight.getRating());
        intent.putExtra("IMAGE_PATH", imagePath);

        // Encodes an intent aimed at this app's own package as an intent URI string, so whoever
        // receives the BOOK_URL extra can parse it back into an intent that opens the book.
        Intent bookUrlIntent = new Intent("com.mirivio.android.walmart.LaunchRead");
        bookUrlIntent.setPackage(Application.getContext().getPackageName());
        bookUrlIntent.putExtra("ContentID", spotlight.getId());
        String bookUrl = bookUrlIntent.toUri(Intent.URI_INTENT_SCHEME);
        intent.putExtra("BOOK_URL", bookUrl);

        return intent;
    }

    @Override
    public Intent createSpotlightIntent(final Context context, final SpotlightItem spotlightItem) {
        Intent template = createSpotlightTemplateIntent(context);

        if (template != null) {
            Intent fill = createSpotlightFillIntent(spotlightItem);
            template.putExtras(fill);
        }

        return template;
    }

    @Override
    public void launchWikipediaActivity(Activity activity, String word, String contentId, String contentPath) {
        // Builds the web lookup intent from the lookup provider's search URL with useWikipedia set
        // to true. Unlike launchLookupActivity, this tracks the lookup before starting the
        // activity.
        Intent intent = getLookupWebActivityIntent(
                activity, LookupProvider.getInstance().getWikipediaWebSearchUrl(word),
                activity.getString(R.string.lookup_title_wikipedia), true);

        mUserTracking.trackLookupAction(word, contentId, AbsLookupActivity.LookupType.WIKIPEDIA, contentPath);

        activity.startActivity(intent);
    }

    @Override
    public void launchInAppWebActivity(Activity activity, String url, String title) {
        // Reuses the lookup web screen with useWikipedia false; the url and title are shown as
        // given.
        Intent intent = getLookupWebActivityIntent(activity, url, title, false);
        activity.startActivity(intent);
    }

    @Override
    public Intent wrapIntentForPostSetup(final Context context, final Intent intent) {
        // AppLoading is started with a custom action so it can run its setup first and then launch
        // the wrapped target.
        Intent launchIntent = new Intent(context, AppLoading.class);
        launchIntent.setAction("com.mirivio.android.walmart.PostSetupAction");

        if (null != intent) {
            // The CLEAR_TOP bit is removed from the caller's intent in place, so the caller's
            // Intent object is changed. This must happen before fillIntentForPostSetup, because
            // toUri records the flags at the moment it serializes.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        fillIntentForPostSetup(launchIntent, intent);
        // setFlags replaces whatever flags launchIntent had, leaving only CLEAR_TOP. Any flag a
        // caller wants must therefore be added after this method returns.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return launchIntent;
    }

    @Override
    public Intent fillIntentForPostSetup(Intent launchIntent, Intent targetIntent) {
        if (targetIntent != null) {
            launchIntent.putExtra("com.mirivio.android.walmart.PostSetupActionExtra", targetIntent.toUri(Intent.URI_INTENT_SCHEME));
        }

        return launchIntent;
    }

    @Override
    public void requestSearchFromWidget(Context context, WidgetType widget) {
        // Finishes every tracked activity first, so the search started from the widget does not
        // land on top of old screens.
        mActivitiesManager.finishAllActivities();

        final Intent searchIntent = new Intent(context, LiveSearchActivity.class);
        // NO_HISTORY, EXCLUDE_FROM_RECENTS and TASK_ON_HOME keep the widget search out of the back
        // stack and recents list, and send Back to the home screen.
        searchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        WidgetHelper.addTrackingToIntent(searchIntent, widget);

        final Intent launchFromAppLoading = wrapIntentForPostSetup(context, searchIntent);
        // NEW_TASK has to be added after wrapping, because wrapIntentForPostSetup ends with
        // setFlags(CLEAR_TOP), which would erase it. A widget's context is not an Activity, so the
        // flag is required.
        launchFromAppLoading.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchFromAppLoading);
    }

    @Override
    public Intent getLookupWebActivityIntent(Context context, String url, String title, boolean useWikipedia) {
        Intent launchWebView = new Intent(context, LookupWebActivity.class);
        launchWebView.putExtra("INITIAL_URL_KEY", url);
        launchWebView.putExtra("TITLE_KEY", title);
        launchWebView.putExtra("USE_WIKIPEDIA_KEY", useWikipedia);
        return launchWebView;
    }

    @Override
    public void goToThankYouActivity(Activity currentActivity, boolean isCloseBook, Review myReview, ContentType contentType) {
        Intent goToThankYouActivity = new Intent(currentActivity, ThankYouActivity.class);
        goToThankYouActivity.putExtra("MY_REVIEW_KEY", myReview);
        goToThankYouActivity.putExtra("IS_CLOSE_BOOK", isCloseBook);
        goToThankYouActivity.putExtra("ContentType", contentType);
        currentActivity.startActivity(goToThankYouActivity);
    }

    @Override
    public void launchWriteReviewActivity(
        final Activity activity, final String volumeId, final ContentType contentType, final Review userReview) {
        // Delegates with isCloseBook false.
        launchWriteReviewActivity(activity, volumeId, contentType, userReview, false);
    }

    @Override
    public void launchWriteReviewActivity(
        final Activity activity, final String volumeId, final ContentType contentType, final Review userReview,
        final boolean isCloseBook) {
        // With no review passed in, the user's review is fetched in createResult and the intent is
        // built in onPostExecute. If the fetch still finds none, getReviewActivityIntent opens the
        // write-review screen instead of the my-review screen.
        if (null == userReview) {
            new AsyncResultTask<Review>() {
                @Override
                protected Review createResult() {
                    return ReviewsProvider.getInstance().getUserReviewForVolume(volumeId);
                }

                @Override
                protected void onPostExecute(Review userReview) {
                    Intent launchIntent = getReviewActivityIntent(activity, volumeId, contentType, isCloseBook, userReview);
                    activity.startActivity(launchIntent);
                }
            }.submit();
        } else {
            Intent launchIntent = getReviewActivityIntent(activity, volumeId, contentType, isCloseBook, userReview);
            activity.startActivity(launchIntent);
        }
    }

    @Override
    public void launchReviewListActivity(
            Activity activity, String volumeId, ContentType contentType,
            Review myReview, int totalReviews, int averageReview,
            int requestCode, boolean fetchRemote) {
        // The FROM_LIBRARY flag is copied from the current activity's own launch intent and
        // defaults to false, so the list keeps the library context of the screen that opened it.
        Intent reviewListIntent = new Intent(activity, ReviewsListActivity.class);
        reviewListIntent.putExtra("ContentID", volumeId);
        reviewListIntent.putExtra("ContentType", contentType);
        reviewListIntent.putExtra("MY_REVIEW_KEY", myReview);
        reviewListIntent.putExtra("EXTRA_TOTAL_REVIEWS", totalReviews);
        reviewListIntent.putExtra("EXTRA_AVERAGE_REVIEW", averageReview);
        reviewListIntent.putExtra("EXTRA_FETCH_REMOTE", fetchRemote);
        reviewListIntent.putExtra("FROM_LIBRARY", activity.getIntent().getBooleanExtra("FROM_LIBRARY", false));

        activity.startActivityForResult(reviewListIntent, requestCode);
    }

    @Override
    public void launchLoveDashboardPage(final Activity currentActivity) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", 14);
        currentActivity.startActivity(intent);
    }

    @Override
    public Intent createFTEIntent(Context context) {
        // REORDER_TO_FRONT brings an existing first-time-experience instance forward instead of
        // creating a second one.
        final Intent fteIntent = new Intent(context, mFlavoredAnonymousFte.get());
        fteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return fteIntent;
    }

    @Override
    public void goToFTUXLogin(final Activity currentActivity) {
        final Intent fteIntent = createFTEIntent(currentActivity);
        currentActivity.startActivity(fteIntent);
    }

    @Override
    public void launchRecommendations(Activity activity, String cameFromVolumeId, ContentType contentType,
                                             String crossRevisionId) {
        Intent intent;
        // The regional widget is used when the regional web store is enabled, or in the Japan app
        // when no volume id is given. Otherwise an empty id opens the RECOMMENDATIONS tab, and a
        // non-empty id opens that volume's info page marked as coming from the reader. Example: a
        // non-Japan app, web store disabled, id "v1" gives the info page.
        if (Application.getAppComponent().rakutenMiscDelegate().isRakutenWebStoreEnabled() ||
                (Application.IS_JAPAN_APP && TextUtils.isEmpty(cameFromVolumeId))) {
            intent = Application.getAppComponent().rakutenNavigationDelegate().getStoreRecommendationWidgetIntent(activity, cameFromVolumeId);
        } else {
            if (TextUtils.isEmpty(cameFromVolumeId)) {
                intent = createMainNavIntent(activity, MainNavType.RECOMMENDATIONS);
            } else {
                intent = createInformationPageIntent(activity, cameFromVolumeId, contentType, crossRevisionId,
                        "com.mirivio.android.walmart.LaunchRecommendationsView", Origin.NOT_APPLICABLE);
                intent.putExtra("FROM_READER_APP", true);
            }
        }

        // These extras and CLEAR_TOP are added to whichever of the three intents was chosen.
        intent.putExtra("IS_FROM_FLOW", false);
        intent.putExtra("com.mirivio.android.walmart.LaunchRecommendationsView", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void goToRecommendations(Activity activity) {
        activity.startActivity(createMainNavIntent(activity, MainNavType.RECOMMENDATIONS));
    }

    @Override
    public void goToAudiobookRecommendations(Activity activity) {
        Intent intent = createMainNavIntent(activity, MainNavType.RECOMMENDATIONS);
        // Same tab as goToRecommendations, plus the AUDIOBOOK recommendation type extra.
        intent.putExtra("RECOMMENDATION_TYPE_EXTRA", RecommendationType.AUDIOBOOK);
        activity.startActivity(intent);
    }

    @Override
    public boolean isHomeActivityClass(Class<?> klass) {
        // Compares class identity only, so a subclass of NewHomeFragment returns false.
        return klass == NewHomeFragment.class;
    }

    @Override
    public void launchPileSlideOutActivity(Activity activity, ArrayList<String> items, String pileTitle, SortType sortType,
                                                  int requestCode, ItemClickedOrigin itemClickedOrigin) {
        // The id list is stored as a serializable ArrayList. FROM_LIBRARY is copied from the
        // caller's intent, as in launchReviewListActivity, and CLEAR_TOP removes any pile screen
        // already above in the task.
        Intent intent = new Intent(activity, PileActivity.class);
        intent.putExtra("EXTRA_CONTENT_IDS", items);
        intent.putExtra("EXTRA_TITLE", pileTitle);
        intent.putExtra("EXTRA_SORT_TYPE", sortType);
        intent.putExtra("FROM_LIBRARY", activity.getIntent().getBooleanExtra("FROM_LIBRARY", false));
        intent.putExtra("EXTRA_PILE_ACTIVITY_ORIGIN", itemClickedOrigin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void launchHelpPage(final Context context) {
        // The help section is the settings screen opened with a custom action; the HELP page view
        // is tracked after the start.
        Intent intent = new Intent(context, SettingsPrefsActivity.class);
        intent.setAction("HELP_SECTION_ACTION");
        context.startActivity(intent);
        mAnalytics.trackPageView(AnalyticsPageView.HELP);
    }

    @Override
    public void launchSettingsPage(final Context context) {
        // Without an action, the settings screen opens at its default section; the APP_SETTINGS
        // page view is tracked after the start.
        Intent intent = new Intent(context, SettingsPrefsActivity.class);
        context.startActivity(intent);
        mAnalytics.trackPageView(AnalyticsPageView.APP_SETTINGS);
    }

    @Override
    public Intent createSlideoutWebStoreInformationPageIntent(Context ctx, String volumeID, String crossRevisionId,
                                                              ContentType contentType, String slug, String title,
                                                              String screen, final Origin origin) {
        // An implicit action is limited by setPackage to this app's own package, so only a
        // component of this app can receive it. Origin must be non-null.
        final Intent intent = new Intent("com.mirivio.android.walmart.LaunchWebInfoPageAction");
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("WebStorePage", 9);
        intent.putExtra("ContentID", volumeID);
        intent.putExtra("CrossRevisionId", crossRevisionId);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("Slug", slug);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);

        return intent;
    }

    @Override
    public void launchWebStorePurchasePage(final Activity currentActivity, final String volumeId, final int webStoreId,
                                           final String title) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", webStoreId);
        intent.putExtra("ContentID", volumeId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchWebStorePurchaseSubscriptionPage(final Activity currentActivity, final int webStoreId, final String title,
                                                       final String subscriptionId, final String tierId, final String originContentId) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", webStoreId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("SubscriptionId", subscriptionId);
        intent.putExtra("TierId", tierId);
        intent.putExtra("IS_PURCHASE", true);
        intent.putExtra("ContentID", originContentId);

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSubscriptionPlanPage(final Activity currentActivity, final int webStorePage, final String title,
                                                   final String contentId) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSubscriptionLandingPage(final Activity currentActivity, final int webStorePage, final String title,
                                                      final String contentId) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSlideOut(Activity currentActivity, Bundle bundle) {
        final Intent intent = new Intent(currentActivity, WebStoreSlideOut.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchStorageManagement(final Activity currentActivity) {
        final Intent removeIntent = new Intent(currentActivity, StorageManagement.class);
        currentActivity.startActivity(removeIntent);
    }

    @Override
    public void launchCollectionSelectionActivity(Activity currentActivity, String contentId) {
        final Intent intent = new Intent(currentActivity, CollectionSelectionActivity.class);
        intent.putExtra("INTENT_EXTRA_CONTENT_ID", contentId);

        currentActivity.startActivity(intent);
    }

    @Override
    public void launchAppFeedback(Activity activity, String email, String bcc) {
        final Activity currentActivity = activity;

        // FeedbackHelper hands the finished email intent to this listener, which starts it from
        // the captured activity; the helper itself receives only the application context.
        FeedbackHelper.IntentReadyListener intentReadyListener = new FeedbackHelper.IntentReadyListener() {
            @Override
            public void onIntentReady(Intent intent) {
                currentActivity.startActivity(intent);
            }
        };

        FeedbackHelper.INSTANCE.createFeedbackEmailIntent(activity.getApplicationContext(), email, bcc, intentReadyListener);
    }

    @Override
    public Intent createMainNavIntent(final Context context, final MainNavType selectedType) {
        return mNavigator.createMainNavIntent(context, selectedType);
    }

    @Override
    public void tryWriteReviewAfterBookClosed(final Activity currentActivity, final Content content) {
        // With no content, unrateable content, or reviews not allowed, the Japan app only closes
        // the reading screens, while other builds return to the reading list with default extras.
        if (null == content || !content.canBeRated() || !ReviewHelper.INSTANCE.allowReviewAction()) {
            if (Application.IS_JAPAN_APP) {
                mActivitiesManager.finishReadingExperienceAndItemDetails();
            } else {
                goBackToReadingList(currentActivity, null);
            }
        } else {
            final String volumeId = content.getId();
            // This fetch runs on the calling thread, unlike launchWriteReviewActivity, which
            // fetches in a background task.
            final Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(volumeId);

            // An existing review simply returns to the list. Without one, the extras below make
            // goToReadingList stack the write-review screen on top of home.
            if (null != userReview) {
                goBackToReadingList(currentActivity, null);
            } else {
                Intent intent = new Intent();
                intent.putExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", true);
                intent.putExtra("ContentID", volumeId);
                intent.putExtra("ContentType", content.getType());
                goBackToReadingList(currentActivity, intent);
            }
        }
    }

    @Override
    public void showCreateAccountToKeepReadingDialog(final Activity currentActivity, final LibraryItem<?> content) {
        // Anonymous users get a sign-in dialog carrying the content id and code 224; signed-in
        // users get the free-download dialog for the same item.
        if (mUserProvider.isAnonymousUser()) {
            DialogFactory.getSignInDialog(
                    currentActivity, currentActivity.getString(R.string.join_kobo_body_read_full), content.getId(),
                    224,
                    null, null, null).show(currentActivity);
        } else {
            DialogFactory.getDownloadFreeContentDialog(currentActivity, content).show(currentActivity);
        }
    }

    @Override
    public void launchEndOfPreviewActivity(final Activity currentActivity, final Volume volume) {
        Intent intent = new Intent(currentActivity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", volume.getId());
        intent.putExtra("CrossRevisionId", volume.getCrossRevisionId());
        intent.putExtra("ContentType", volume.getType());
        // volume.getEPubInfo() must be non-null; the page direction becomes a boolean that is true
        // only for LEFT_TO_RIGHT.
        intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", volume.getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT);

        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.END_OF_PREVIEW.toString());
        // REORDER_TO_FRONT is applied only when the device factory does not report KitKat; on
        // KitKat the intent keeps no flags.
        if (!mDeviceFactory.isKitKat()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // Request code 269 is shared with launchLockedChapterActivity; the two are distinguished
        // by the ACTIVITY_MODE extra, not by the code.
        currentActivity.startActivityForResult(intent, 269);
    }

    @Override
    public void launchLockedChapterActivity(final Activity currentActivity, final Content content) {
        // Same screen as the end-of-preview page, but with gestures disabled and LOCKED_CHAPTER
        // mode.
        Intent intent = new Intent(currentActivity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", content.getId());
        intent.putExtra("GESTURES_ENABLED", false);
        intent.putExtra("CrossRevisionId", content.getCrossRevisionId());
        intent.putExtra("ContentType", content.getType());
        // Page direction is known only for a Volume; for other content the extra is left out.
        if (content instanceof Volume) {
            intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT",
                    ((Volume) content).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT);
        }

        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.LOCKED_CHAPTER.toString());
        if (!mDeviceFactory.isKitKat()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        currentActivity.startActivityForResult(intent, 269);
    }

    @Override
    public Intent createLaunchCreateAccountIntent(final Activity context, final String volumeId) {
        // In the Japan app the delegate's account-creation intent is returned as is. Elsewhere the
        // Login screen is used with launch value 2.
        return Application.IS_JAPAN_APP
                ? mRakutenNavigationDelegate.getRakutenAccountCreationIntent()
                : createLaunchAuthPageIntent(context, volumeId, 2);
    }

    @Override
    public Intent createLaunchLoginPageIntent(final Activity context, final String volumeId) {
        // The launch value depends on the IS_WALMART_APP build flag: 29 when set, otherwise 1.
        final int valuesFromPage = Application.IS_WALMART_APP ? 29 : 1;
        return createLaunchAuthPageIntent(context, volumeId, valuesFromPage);

    }

    @Override
    public void launchReadingExperienceFTE(final Activity context) {
        Intent intent = new Intent(context, ReadingExperienceFullScreenFTEActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void launchCreatePhotoQuoteActivity(final Activity currentActivity, final ShareableQuote shareableQuote) {
        Intent intent = new Intent(currentActivity, CreatePhotoQuoteActivity.class);
        intent.putExtra("SHAREABLE_QUOTE_EXTRA", shareableQuote);

        currentActivity.startActivityForResult(intent, 273);
    }

    @Override
    public void launchSocialSignInActivity(final Activity currentActivity, final SocialSignInActivity.SignInProvider provider, final int requestCode) {
        // Passes a null return URL, so the overload below adds no EXTRA_RETURN_URL.
        launchSocialSignInActivity(currentActivity, provider, requestCode, null);
    }

    @Override
    public void launchSocialSignInActivity(Activity currentActivity, SocialSignInActivity.SignInProvider provider, int requestCode, String returnUrl) {
        final Intent intent = new Intent(currentActivity, SocialSignInActivity.class);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", provider);
        if (returnUrl != null) {
            intent.putExtra("EXTRA_RETURN_URL", returnUrl);
        }
        // -1 means a plain start. Any other code, including 0, starts for a result.
        if (requestCode != -1) {
            currentActivity.startActivityForResult(intent, requestCode);
        } else {
            currentActivity.startActivity(intent);
        }

        // When called from a SocialSignInActivity, the current one is finished after the new one
        // starts, so the new screen replaces it rather than stacking.
        if (currentActivity instanceof SocialSignInActivity) {
            currentActivity.finish();
        }
    }

    @Override
    public Intent createSocialSignInActivityIntent(Activity activity, String volumeId, SocialSignInActivity.SignInProvider provider, Intent extras) {
        final Intent intent = new Intent(activity, SocialSignInActivity.class);
        intent.putExtra("ContentID", volumeId);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", provider);

        // The caller's extras are merged after ContentID and the provider, so extras with the same
        // keys override those two values.
        if (extras != null) {
            intent.putExtras(extras);
        }

        return intent;
    }

    @Override
    public void launchCustomizeCustomShelfActivity(
        final Activity currentActivity, final String shelfToCustomize) {
        final Intent customizeOnReadingList = new Intent(currentActivity,
            CustomizeCustomShelfActivity.class);
        customizeOnReadingList.putExtra("SHELF_ID_EXTRA",
            shelfToCustomize);
        // REORDER_TO_FRONT brings an existing customize screen forward; when that happens, how the
        // new shelf id reaches the existing instance depends on that activity.
        customizeOnReadingList.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        currentActivity.startActivity(customizeOnReadingList);
    }

    @Override
    public void goToWebSlideOutSearchPage(Context context, String query, URIFactory.QueryFilter queryFilter, String seriesId) {
        // Builds the slide-out extras in a Bundle. queryFilter must be non-null because toString()
        // is called on it, and context must be an Activity for the cast.
        final Bundle bundle = new Bundle();
        bundle.putInt("WebStorePage", 15);
        bundle.putString("QueryFilter", queryFilter.toString());
        bundle.putString("seriesId", seriesId);
        bundle.putString("query", query);

        launchWebStoreSlideOut((Activity) context, bundle);
    }

    @Override
    public void goToApplicationDetailsDeviceSettingsPage(final Activity activity, final int requestCode) {
        // Opens the system app-details settings page for this app, using a "package:" URI built
        // from the activity's package name.
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Only a positive request code starts for a result; 0 or a negative code starts it
        // normally.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public Intent createOpenAnnotationIntent(String contentId, int spineIndex, double normalizedChapterProgress, String anchor, String anchorTagId, String highlightId) {
        // No component or action is set, so the caller must set a target before starting it.
        // CLEAR_TOP together with SINGLE_TOP sends the intent to an existing instance through
        // onNewIntent instead of recreating it.
        Intent intent = new Intent();
        intent.putExtra("ContentID", contentId);
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", spineIndex);
        intent.putExtra("CHAPTER_ANCHOR_INTENT_PARAM", anchor);
        intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", normalizedChapterProgress);
        intent.putExtra("TAG_ID_INTENT_PARAM", anchorTagId);
        intent.putExtra("HighlightID", highlightId);
        intent.putExtra("FromAnnotation", true);
        intent.setFlags(
                (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        return intent;
    }

    @Override
    public void goToDebugOptionsPage(Activity activity) {
        // Starts the debug options screen with no extras or flags.
        Intent intent = new Intent(activity, DebugOptionsPage.class);
        activity.startActivity(intent);
    }

    @Override
    public void goToReadingLifeDebugOptionsPage(Activity activity) {
        Intent intent = new Intent(activity, ReadingLifeDebugOptionsPage.class);
        activity.startActivity(intent);
    }

    @Override
    public void goToFileTransferProgressScreen(final Context context) {
        final Intent intent = new Intent(context, FileTransferProgressActivity.class);
        // REORDER_TO_FRONT brings an existing progress screen forward instead of stacking another
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public Intent[] createCreateAccountThenFTEActivityIntents(Context context) {
        // The array holds the first-time-experience intent at index 0 and the Login intent at
        // index 1. If both are started together with startActivities, the Login intent ends up on
        // top.
        final Intent fteIntent = new Intent(context, mFlavoredAnonymousFte.get());
        fteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent createAccountIntent = new Intent(context, Login.class);

        // The launch value is 29 when the IS_WALMART_APP flag is set, otherwise 2. The helper's
        // setFlags call replaces any flags on the login intent, and the content id is null.
        final int valuesFromPage = Application.IS_WALMART_APP ? 29 : 2;
        createAccountIntent = applyLaunchAuthPageFlags(createAccountIntent, null, valuesFromPage);
        createAccountIntent.putExtra("is_anonymous", true);

        return new Intent[]{fteIntent, createAccountIntent};
    }

    @Override
    public Intent createLaunchWebStoreIntent(final Context ctx, final ProductType productType) {
        final Intent intent = new Intent(ctx, AppLoading.class);
        // Goes through AppLoading with a custom action, so setup runs before the web store;
        // NEW_TASK lets a non-activity context start it.
        intent.setAction("com.mirivio.android.walmart.LaunchWebStore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ProductType", productType);
        return intent;
    }

    private void launchSlideoutWebStoreInformationPage(Context ctx, String volumeID, String crossRevisionId,
                                                               ContentType contentType, String slug, String title,
                                                               int requestCode, String screen, final Origin origin,
                                                               final boolean autoAddToWishList) {
        final Intent intent = createSlideoutWebStoreInformationPageIntent(ctx, volumeID, crossRevisionId, contentType,
                slug, title, screen, origin);
        intent.putExtra("INTENT_PARAM_ADD_TO_WISH_LIST", autoAddToWishList);
        // An Activity context starts the page for a result with the given request code. Any other
        // context cannot receive results, so the page is started normally with NEW_TASK.
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            // setFlags replaces any flags, which is harmless here because the intent was just
            // built without any.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    private void goToReadingList(Activity currentActivity, Intent intent) {
        // The home tab is the destination in both branches below.
        Intent goToReadingListIntent = createMainNavIntent(currentActivity, MainNavType.HOME);

        // After a book is closed, a two-intent back stack is built: home at the bottom and, on
        // top, the write-review screen (the review is null, so WriteReviewActivity with
        // NO_HISTORY). Pressing Back from the review screen then lands on home.
        if (intent != null && intent.getBooleanExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", false)) {
            final TaskStackBuilder builder = TaskStackBuilder.create(currentActivity);
            builder.addNextIntent(goToReadingListIntent);

            final String volumeId = intent.getStringExtra("ContentID");
            final ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");

            Intent writeReview = getReviewActivityIntent(currentActivity, volumeId, contentType, true, null);
            builder.addNextIntent(writeReview);
            builder.startActivities();
        } else {
            // Otherwise any given extras are copied onto the home intent. NEW_TASK together with
            // CLEAR_TASK clears the existing task so home becomes its only activity.
            if (intent != null) {
                goToReadingListIntent.putExtras(intent);
            }
            goToReadingListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(goToReadingListIntent);
        }
    }

    public Class getInfoPageClass(ContentType contentType) {
        // In the Japan app the delegate's class is used for every content type; elsewhere Magazine
        // maps to ItemDetailsActivity and everything else to ItemDetailsBookActivity.
        if (Application.IS_JAPAN_APP)
            return RakutenDelegateProvider.getInformationActivityClass();

        Class c;
        if (contentType == ContentType.Magazine) {
            c = ItemDetailsActivity.class;
        } else {
            c = ItemDetailsBookActivity.class;
        }
        return c;
    }

    private void goToSearchResults(Context parent, String query, URIFactory.QueryFilter queryFilter,
                                   boolean fromSearchMenuItem) {
        final Intent searchIntent = createSearchPageIntent(parent, query);
        searchIntent.putExtra("FromSearchMenuItem", fromSearchMenuItem);
        if (queryFilter != null) {
            searchIntent.putExtra("QueryFilter", queryFilter.toString());
        }
        parent.startActivity(searchIntent);
    }

    private Intent getReviewActivityIntent(Activity currentActivity, String volumeId, ContentType contentType, boolean isCloseBook, Review userReview) {
        // An existing review opens the view-my-review screen with the review attached. Without
        // one, the write screen opens with NO_HISTORY, so it leaves no entry in the back stack
        // once the user navigates away.
        Intent reviewActivity;
        if (null != userReview) {
            reviewActivity = new Intent(currentActivity, MyReviewActivity.class);
            reviewActivity.putExtra("MY_REVIEW_KEY", userReview);
        } else {
            reviewActivity = new Intent(currentActivity, WriteReviewActivity.class);
            reviewActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        reviewActivity.putExtra("ContentID", volumeId);
        reviewActivity.putExtra("IS_CLOSE_BOOK", isCloseBook);
        reviewActivity.putExtra("ContentType", contentType);
        return reviewActivity;
    }


    private void openFragmentInMainNav(Activity currentActivity, MainNavType selectedType) {
        // Starts the selected main tab with no extras or flags of its own.
        currentActivity.startActivity(createMainNavIntent(currentActivity, selectedType));
    }

    private Intent createLaunchAuthPageIntent(Activity context, String volumeId, int valuesFrom) {
        // The Japan app takes the delegate's login intent; everything else uses Login. Both then
        // receive the same extras and flags.
        Intent intent;
        if (Application.IS_JAPAN_APP) {
            intent = mRakutenNavigationDelegate.getLoginIntent(context);
        } else {
            intent = new Intent(context, Login.class);
        }

        applyLaunchAuthPageFlags(intent, volumeId, valuesFrom);
        return intent;
    }

    /**
     * setFlags replaces every existing flag with REORDER_TO_FRONT, including any the delegate's
     * intent carried. The same intent object is returned for chaining.
     */
    private Intent applyLaunchAuthPageFlags(Intent src, String volumeId, int valuesFrom) {
        src.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        src.putExtra("ContentID", volumeId);
        src.putExtra("LINK_TO_LAUNCH", valuesFrom);
        return src;
    }

    private void launchGlobalLoginActivity(Activity currentActivity) {
        // The plain Login screen, without the content id or launch value that
        // createLaunchAuthPageIntent adds.
        final Intent intent = new Intent(currentActivity, Login.class);

        currentActivity.startActivity(intent);
    }

    private Intent createInformationPageIntent(Context ctx, final String bookID, final ContentType contentType,
                                               String crossRevisionId, String screen, Origin origin) {
        Class<?> activity = getInfoPageClass(contentType);
        return createInformationPageIntent(ctx, activity, bookID, contentType, crossRevisionId, screen, origin);
    }

    private void launchJapanLoginActivity(Activity currentActivity) {
        mRakutenNavigationDelegate.goToRakutenLoginPage(currentActivity);
    }

    @Override
    public void openSeriesReadingPage(final String currentVolumeId, SeriesBook nextBook, Activity currentActivity, EPubInfo.PageProgression pageProgression) {
        if (nextBook != null) {
            Intent intent = new Intent(currentActivity, NextBookInSeriesActivity.class);
            intent.putExtra("NextBookExtra", nextBook);
            intent.putExtra("INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", pageProgression == EPubInfo.PageProgression.LEFT_TO_RIGHT);
            intent.putExtra("CurrentVolumeId", currentVolumeId);
            currentActivity.startActivity(intent);
        }
    }

}
