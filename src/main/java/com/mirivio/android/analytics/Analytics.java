/*
 * Turns app actions into analytics calls behind one injected object. Each public method picks an
 * event or page view from one of the injected factory objects or enums. It then adds key/value
 * attribute pairs, built either by an attribute class's print() or directly with Pair.create, and
 * passes everything to AnalyticsService. The service is looked up through a Provider of a Lazy on
 * every call, not at construction. A few methods also, or only, forward to UserTracking, and two
 * private helpers turn flags or campaign names into fixed label strings. All fields are final and
 * set once in the constructor, so no method depends on an earlier call having been made.
 */
package com.mirivio.android.analytics;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.OriginAttr;
import com.mirivio.android.analytics.attrs.ScreenAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpPurchaseAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpReviewsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRewardsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSearchAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSocialAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpStoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.web.URIParser;
import com.mirivio.android.widget.WidgetType;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class Analytics {

    /**
     * Passes straight to the service. This class does no checking of its own before or after the
     * call.
     */
    public void startTracking() {
        mAnalyticsService.get().get().startTracking();
    }

    /**
     * A null page view is dropped silently instead of reaching the service. trackAppStart depends
     * on this overload.
     */
    public void trackPageView(AnalyticsPageView analyticsPageView) {
        if (analyticsPageView != null) {
            mAnalyticsService.get().get().trackPageView(analyticsPageView);
        }
    }

    /**
     * Like trackPageView, this ignores a null event. It is the only event path here with that
     * guard, and trackCardRedemptionCLicked is the one method that goes through it.
     */
    public void trackEvent(AnalyticsEvent analyticsEvent) {
        if (analyticsEvent != null) {
            mAnalyticsService.get().get().trackEvent(analyticsEvent);
        }
    }

    /**
     * The login type's string form is sent twice: as the label argument and under the "LoginType"
     * key. loginType must not be null, because toString() is called on it directly.
     */
    public void trackSignedIn(LoginType loginType) {
        mAnalyticsService.get().get().trackEvent(
                mFteAnalyticsEventFactory.createSignedInEvent(),
                loginType.toString(),
                 Pair.create("LoginType", loginType.toString()
        ));
    }

    /**
     * Same shape as trackSignedIn, but with the created-account event. loginType must be non-null
     * for the same reason.
     */
    public void trackCreatedAccount(LoginType loginType) {
        mAnalyticsService.get().get().trackEvent(
                mFteAnalyticsEventFactory.createCreatedAccountEvent(),
                loginType.toString(),
                Pair.create("LoginType", loginType.toString()));
    }

    /**
     * The app-rating methods from here to trackActionNeverEvent each send one factory event with
     * no label and no attributes.
     */
    public void trackAppRatingActionRate() {
        mAnalyticsService.get().get().trackEvent(mAppRatingAnalyticsEventFactory.createAppRatingActionRateEvent());
    }

    public void trackRateAppDialog() {
        mAnalyticsService.get().get().trackEvent(mAppRatingAnalyticsEventFactory.createRateAppDialogEvent());
    }

    public void trackActionRatingFeedback() {
        mAnalyticsService.get().get().trackEvent(mAppRatingAnalyticsEventFactory.createRatingActionFeedbackEvent());
    }

    public void trackActionNeverEvent() {
        mAnalyticsService.get().get().trackEvent(mAppRatingAnalyticsEventFactory.createAppRatingNeverEvent());
    }

    public void trackAppRatingActionRemind() {
        mAnalyticsService.get().get().trackEvent(mAppRatingAnalyticsEventFactory.createAppRatingRemindEvent());
    }

    /**
     * Sends a bare event taken from the feedback factory, with no attributes.
     */
    public void trackSendFeedbackDialog() {
        mAnalyticsService.get().get().trackEvent(mAppFeedbackAnalyticsEventFactory.createSendFeedbackDialogEvent());
    }

    /**
     * StartFile and StartSpan come from AnalyticsHelper for the item's current position. The
     * content type attribute takes the item's preview flag, so previews can be reported apart from
     * owned copies.
     */
    public <T extends Content> void trackStartedReadingBook(LibraryItem<T> libraryItem) {
        T content = libraryItem.getContent();
        mAnalyticsService.get().get().trackEvent(
                mBigDataAnalyticsEventFactory.createStartReadingBookEvent(),
                new VolumeIdAttr(content.getId()).print(),
                new ContentTypeAttr(libraryItem.getContent().getType(), libraryItem.isPreview()).print(),
                Pair.create("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                Pair.create("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem))
        );
    }

    /**
     * The four reading-settings menu methods each send one bare event from the reading-experience
     * factory.
     */
    public void trackOpenReadingSettingsMenuScrubber() {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberEvent());
    }

    public void trackOpenReadingSettingsMenuReading() {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuReadingEvent());
    }

    public void trackOpenReadingSettingsMenuAppearance() {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAppearanceEvent());
    }

    public void trackOpenReadingSettingsMenuAdvanced() {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAdvancedEvent());
    }

    /**
     * Every attribute except the product id and the online flag is a fixed value. That matches an
     * anonymous user adding to the wishlist from the preview-exit prompt. The origin is sent both
     * as the label and under "Origin". The product id goes under the lowercase "volumeid" key
     * instead of going through VolumeIdAttr.
     */
    public void trackWishlistFromAnonRx(String productId) {
        mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createAddToWishlistEvent(),
                Origin.FTE_EXIT_PREVIEW.toString(),
                Pair.create("volumeid", productId),
                Pair.create("Screen", "ReadingExperience"),
                Pair.create("Origin", Origin.FTE_EXIT_PREVIEW.toString()),
                Pair.create("Monetization", "InstantPreview"),
                Pair.create("IsSignedIn", "no"),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print()
        );
    }

    /**
     * The caller chooses the stop event. timeSpentMs is passed as the numeric value and again,
     * through Long.toString, under "SecondsRead", so both carry the same number. Title, author and
     * ISBN are filled in only for sideloaded content and are null otherwise. Progress is always
     * sent here, unlike in trackReadingSessionStart.
     */
    public <T extends Content> void trackReadingSessionStop(AnalyticsEvent event, long timeSpentMs, int pagesTurned, LibraryItem<T> libraryItem, boolean wasSessionStopExplicit) {
        T content = libraryItem.getContent();
        boolean isSideloadedBook = content.isSideloaded();
        mAnalyticsService.get().get().trackEvent(event,
                timeSpentMs,
                new VolumeIdAttr(content.getId()).print(),
                Pair.create("SecondsRead", Long.toString(timeSpentMs)),
                Pair.create("PagesTurned", Integer.toString(pagesTurned)),
                Pair.create("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                Pair.create("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem)),
                new MonetizationAttr(libraryItem).print(),
                Pair.create("UserInvoked", Boolean.toString(wasSessionStopExplicit)),
                Pair.create("title", isSideloadedBook ? content.getTitle() : null),
                Pair.create("author", isSideloadedBook ? content.getAuthor() : null),
                Pair.create("isbn", isSideloadedBook ? mAnalyticsHelper.getISBN(content) : null),
                Pair.create("progress", mAnalyticsHelper.getContentProgressForAnalytics(libraryItem))
        );
    }

    /**
     * The attributes mirror trackReadingSessionStop, without the time and page counts. Progress,
     * like title, author and ISBN, is sent only for sideloaded books and is null for the others.
     */
    public <T extends Content> void trackReadingSessionStart(AnalyticsEvent startEvent, LibraryItem<T> libraryItem) {
        T content = libraryItem.getContent();
        boolean isSideloadedBook = content.isSideloaded();

        mAnalyticsService.get().get().trackEvent(startEvent,
                new MonetizationAttr(libraryItem).print(),
                Pair.create("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                Pair.create("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem)),
                new VolumeIdAttr(content.getId()).print(),
                Pair.create("title", isSideloadedBook ? content.getTitle() : null),
                Pair.create("author", isSideloadedBook ? content.getAuthor() : null),
                Pair.create("isbn", isSideloadedBook ? mAnalyticsHelper.getISBN(content) : null),
                Pair.create("progress", isSideloadedBook ?
                        mAnalyticsHelper.getContentProgressForAnalytics(libraryItem) : null)
        );
    }

    /**
     * Reported as a page view, not an event. Ownership comes from
     * AnalyticsHelper.getContentOwnership(...).getType(), and subscription membership is looked up
     * by the item's id. The content type is always marked as not a preview.
     */
    public void trackLibraryItemDetail(ContentHolderInterface<Content> libraryItem, String origin, String screen) {
        mAnalyticsService.get().get().trackPageView(AnalyticsPageView.LIBRARY_DETAIL,
                new OriginAttr(origin).print(),
                new ScreenAttr(screen).print(),
                new VolumeIdAttr(libraryItem.getId()).print(),
                new ContentTypeAttr(libraryItem.getContent().getType(), false).print(),
                Pair.create("Ownership", mAnalyticsHelper.getContentOwnership(libraryItem).getType()),
                Pair.create("isInSubscription", mAnalyticsHelper.isBookInLibraryFromSubscription(libraryItem.getId())),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print()
        );
    }

    /**
     * Same as the library detail page view, but for store content, which has no ownership
     * attribute. The subscription check still uses the content id.
     */
    public void trackStoreItemDetail(Content content, String origin, String screen) {
        mAnalyticsService.get().get().trackPageView(AnalyticsPageView.STORE_DETAIL,
                new OriginAttr(origin).print(),
                new ScreenAttr(screen).print(),
                new VolumeIdAttr(content.getId()).print(),
                new ContentTypeAttr(content.getType(), false).print(),
                Pair.create("isInSubscription", mAnalyticsHelper.isBookInLibraryFromSubscription(content.getId())),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print()
        );
    }

    /**
     * The percentage is sent three ways: as the numeric value, as a label, and under "progress".
     * For example, 42 becomes the number 42 and the string "42" for the label and the attribute.
     */
    public void trackReadingProgress(String productId, int percentRead) {
        String analyticsProgressString = Integer.toString(percentRead);
        mAnalyticsService.get().get().trackEvent(
                mBigDataAnalyticsEventFactory.createBookProgressEvent(),
                percentRead,
                analyticsProgressString,
                new VolumeIdAttr(productId).print(),
                Pair.create("progress", analyticsProgressString)
        );
    }

    public void trackDictionaryLookup(String productId, String dictionaryName, String selectedText) {
        // Lower-casing here means the label and the "dictionary" attribute always match, and names
        // that differ only in case group together, for example "English" becomes "english". A null
        // dictionaryName throws at this line.
        dictionaryName = dictionaryName.toLowerCase();
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createDictionaryLookupEvent(),
                dictionaryName,
                new VolumeIdAttr(productId).print(),
                Pair.create("dictionary", dictionaryName),
                Pair.create("Word", selectedText)
        );
    }

    /**
     * Every argument is passed through unchanged as a string attribute. The chapter marker count
     * is already a string, so no conversion happens.
     */
    public void trackSideloadedContent(String isbn, String title, String authorString, String fileExtension, String numberOfChapterMarkers) {
        mAnalyticsService.get().get().trackEvent(
                mLibraryAnalyticsEventFactory.createSideloadEvent(),
                Pair.create("title", title),
                Pair.create("isbn", isbn),
                Pair.create("author", authorString),
                Pair.create("filetype", fileExtension),
                Pair.create("chapterfiles", numberOfChapterMarkers)
        );
    }

    /**
     * Resolves a purchase page type and a content type from the store product type, records a
     * purchase event, and then the page view.
     */
    public void trackWebStorePurchasePageView(String volumeId, final URIParser.OneStoreProductType productType) {
        // A null or empty id becomes "unknown". That substituted id is what trackPurchaseEvent and
        // the page view receive.
        volumeId = TextUtils.isEmpty(volumeId) ? "unknown" : volumeId;
        // These defaults remain when productType is null or is a constant with no case below. In
        // that case the page view is STORE_PURCHASE_UNKNOWN and trackPurchaseEvent gets a null
        // content type.
        AnalyticsPageView purchasePageResolvedType = AnalyticsPageView.STORE_PURCHASE_UNKNOWN;
        ContentType contentType = null;
        if (productType != null) {
            switch (productType) {
                case book:
                    purchasePageResolvedType = AnalyticsPageView.STORE_PURCHASE_BOOK;
                    contentType = ContentType.Volume;
                    break;
                case audiobook:
                    purchasePageResolvedType = AnalyticsPageView.STORE_PURCHASE_AUDIOBOOK;
                    contentType = ContentType.Audiobook;
                    break;
                case subscription:
                // The subscription and issue cases share this branch, so both report as a magazine
                // purchase page with ContentType.Magazine.
                case issue:
                    purchasePageResolvedType = AnalyticsPageView.STORE_PURCHASE_MAGAZINE;
                    contentType = ContentType.Magazine;
                    break;
            }
        }

        // The purchase event and any UserTracking call happen before the page view is sent. For
        // example, audiobook with an empty id calls trackPurchaseEvent("unknown", Audiobook),
        // which calls trackAcquireAudiobook("unknown"), and then sends STORE_PURCHASE_AUDIOBOOK.
        trackPurchaseEvent(volumeId, contentType);
        mAnalyticsService.get().get().trackPageView(purchasePageResolvedType,
                new VolumeIdAttr(volumeId).print()
        );
    }

    public void trackAddFreeContent(String contentId, boolean isPreview, ContentType contentType) {
        // The preview flag is checked first, so a free preview always gets the preview event
        // whatever its type. Otherwise Volume maps to the book event and Magazine to the magazine
        // event. Any other type, including Audiobook or null, gets the unknown event.
        AnalyticsEvent analyticsEvent = isPreview ?
                mStoreAnalyticsEventFactory.createAddFreeContentPreviewEvent() :
                    contentType == ContentType.Volume ?
                            mStoreAnalyticsEventFactory.createAddFreeContentBookEvent() :
                                contentType == ContentType.Magazine ?
                                        mStoreAnalyticsEventFactory.createAddFreeContentMagazineEvent() :
                                mStoreAnalyticsEventFactory.createAddFreeContentUnknownEvent();

        mAnalyticsService.get().get().trackEvent(
                analyticsEvent,
                new VolumeIdAttr(contentId).print()
        );

        // UserTracking is told only preview versus download; it does not receive the content type.
        if (isPreview) {
            mUserTracking.trackOverviewButtonPreview(contentId);
        } else {
            mUserTracking.trackOverviewButtonDownload(contentId);
        }
    }

    /**
     * Goes only to UserTracking; nothing reaches the analytics service. The same holds for the
     * audiobook variant below.
     */
    public void trackAddKoboPlusEbook(String contentId) {
        mUserTracking.trackAddKoboPlusEbook(contentId);
    }

    public void trackAddKoboPlusAudiobook(String contentId) {
        mUserTracking.trackAddKoboPlusAudiobook(contentId);
    }

    public void trackWidgetAdded(WidgetType widgetType) {
        // A null widget type is reported as "unknown". Otherwise the type's own analytics name
        // serves as both the label and the "widgettype" attribute.
        String widgetTypeAnalyticsName = widgetType == null ? "unknown" : widgetType.getAnalyticsName();
        mAnalyticsService.get().get().trackEvent(
                mWidgetAnalyticsEventFactory.createWidgetAddEvent(),
                widgetTypeAnalyticsName,
                Pair.create("widgettype", widgetTypeAnalyticsName)
        );
    }

    public void trackWidgetRemoved(WidgetType widgetType) {
        // Uses the same null-to-"unknown" rule as trackWidgetAdded, with the remove event.
        String widgetTypeAnalyticsName = widgetType == null ? "unknown" : widgetType.getAnalyticsName();
        mAnalyticsService.get().get().trackEvent(
                mWidgetAnalyticsEventFactory.createWidgetRemoveEvent(),
                widgetTypeAnalyticsName,
                Pair.create("widgettype", widgetTypeAnalyticsName)
        );
    }

    public void trackWidgetAction(String actionName) {
        // A null or empty action becomes "unknown". The action name is stored under the
        // "widgettype" key, the same key the add and remove events use for the widget type.
        String analyticsName = TextUtils.isEmpty(actionName) ? "unknown" : actionName;
        mAnalyticsService.get().get().trackEvent(
                mWidgetAnalyticsEventFactory.createWidgetActionEvent(),
                analyticsName,
                Pair.create("widgettype", analyticsName)
        );
    }

    /**
     * The sort type carries a string resource id. Only ids above zero produce an event, so sort
     * types with a zero or negative id are not reported. sortType must be non-null.
     */
    public void trackLibrarySortOrder(SortType sortType, String viewType) {
        if (sortType.getAnalyticsSortTypeId() > 0) {
            // The resource is read through the application context, so the reported name comes
            // from the app's string resources. It serves as both the label and the "SortType"
            // attribute.
            String analyticSortTypeString = Application.getContext().getString(sortType.getAnalyticsSortTypeId());
            mAnalyticsService.get().get().trackEvent(
                    mLibraryAnalyticsEventFactory.createLibrarySortEvent(),
                    analyticSortTypeString, Pair.create("SortType", analyticSortTypeString),
                    new ViewTypeAttr(viewType).print()
            );
        }
    }

    /**
     * Sends a bare event with no attributes.
     */
    public void trackDownloadAll() {
        mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createDownloadAllEvent());
    }

    public void trackMarkAsClosed(final double progress, final String productId) {
        // progress is a fraction scaled to a whole percentage. Math.round on a double returns a
        // long, so 0.456 becomes 45.6 and then 46.
        final long progressPercentage = Math.round(progress * 100);
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createMarkAsClosedEvent(),
                progressPercentage,
                Pair.create("progress", Long.toString(progressPercentage)),
                new VolumeIdAttr(productId).print()
        );
    }

    public void trackMarkAsUnread(final String productId, final double progress, final Origin origin, final String screen, final ContentType contentType) {
        // Same fraction-to-percent rounding as trackMarkAsClosed. origin and contentType are
        // dereferenced, so origin must not be null.
        final long progressPercentage = Math.round(progress * 100);
        mAnalyticsService.get().get().trackEvent(
                mLibraryAnalyticsEventFactory.createMarkAsUnreadEvent(),
                progressPercentage,
                origin.toString(),
                Pair.create("Screen", screen),
                new OriginAttr(origin).print(),
                new VolumeIdAttr(productId).print(),
                Pair.create("progress", String.valueOf(progressPercentage)),
                new ContentTypeAttr(contentType, false).print()
        );
    }

    public void trackOpenCustomerCareLiveChatPage() {
        mAnalyticsService.get().get().trackEvent(mSettingsAnalyticsEventFactory.createOpenCustomerCareLiveChatEvent());
    }

    /**
     * The position is sent as the numeric value and as the "index" string. The bundle name is sent
     * as the label and under "BundledItemName".
     */
    public void trackBundledItemClick(String bundleName, long position, String screen) {
        mAnalyticsService.get().get().trackEvent(
                mLibraryAnalyticsEventFactory.createAllItemsBundledItemEvent(),
                position,
                bundleName,
                Pair.create("BundledItemName", bundleName),
                Pair.create("index", Long.toString(position)), new ScreenAttr(screen).print());
    }

    /**
     * Only the font name goes along as the label; no attribute pairs are attached.
     */
    public void trackFontChange(String fontName) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createChangeFontEvent(),
                fontName
        );
    }

    /**
     * Only the size goes along, as the numeric value; no attribute pairs are attached.
     */
    public void trackFontSizeChange(int fontSize) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFontSettingSizeEvent(),
                fontSize
        );
    }

    /**
     * The card position is sent both as the numeric value and as the "index" string, beside the
     * raw "volumeid".
     */
    public void trackFrictionlessCardShown(int position, String productId) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFrictionlessReadingShowEvent(),
                position,
                Pair.create("index", Integer.toString(position)),
                Pair.create("volumeid", productId)
        );
    }

    /**
     * The count is sent as the numeric value and again as the "count" string.
     */
    public void trackOpenFrictionlessContent(int count) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createOpenContentRelatedPreviewsEvent(),
                count,
                Pair.create("count", Integer.toString(count))
        );
    }

    /**
     * The three frictionless action methods each send their own event with only the raw "volumeid"
     * attribute.
     */
    public void trackFrictionlessAddToLibrary(String productId) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFrictionlessActionQueueEvent(),
                Pair.create("volumeid", productId)
        );
    }

    public void trackFrictionlessInfo(String productId) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFrictionlessActionInfoEvent(),
                Pair.create("volumeid", productId)
        );
    }

    public void trackFrictionlessRead(String productId) {
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFrictionlessActionReadEvent(),
                Pair.create("volumeid", productId)
        );
    }

    /**
     * The review validation methods report the review length as the numeric value and as the
     * "count" string.
     */
    public void trackReviewContentValidationTooFewChars(int reviewLength) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewContentValidationTooFewCharsEvent(),
                reviewLength,
                Pair.create("count", Integer.toString(reviewLength))
        );
    }

    public void trackReviewContentValidationTooManyChars(int reviewLength) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewContentValidationTooManyCharsEvent(),
                reviewLength,
                Pair.create("count", Integer.toString(reviewLength))
        );
    }

    /**
     * The two successful-submission methods differ only in the factory event chosen, plain or the
     * FB variant.
     */
    public void trackReviewSubmitSuccessful(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewContentSuccessfulSubmissionEvent(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("title", volumeTitle)
        );
    }

    public void trackReviewFBSubmitSuccessful(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewContentFbSuccessfulSubmissionEvent(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("title", volumeTitle)
        );
    }

    /**
     * The three thank-you-screen methods send a count twice, as the numeric value and as "count",
     * each with its own event.
     */
    public void trackReviewThankYouRelatedBooks(int relatedBooksCount) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewThankYouRelatedBooks(),
                relatedBooksCount,
                Pair.create("count", Integer.toString(relatedBooksCount))
        );
    }

    public void trackReviewThankYouReviewBooks(int reviewBooksCount) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewThankYouLibraryBooksToReviewEvent(),
                reviewBooksCount,
                Pair.create("count", Integer.toString(reviewBooksCount))
        );
    }

    public void trackReviewThankYouNextReads(int nextReadsCount) {
        mAnalyticsService.get().get().trackEvent(
                mContentRatingAnalyticsEventFactory.createReviewThankYouNextReadsEvent(),
                nextReadsCount,
                Pair.create("count", Integer.toString(nextReadsCount))
        );
    }

    /**
     * @param ratingEvent       rating event to track
     * @param volumeId          id of volume of interest
     * @param volumeTitle       title of volume of interest
     * @param rating            rating value, also reported as "stars"
     * @param contentType       type of the rated content
     * @param screenName        name of the screen the event comes from
     */
    public void trackRateBook(AnalyticsEvent ratingEvent, String volumeId, String volumeTitle, int rating, ContentType contentType, String screenName) {
        // The rating goes out as the numeric value and as the "stars" string. The content type
        // attribute is always built as not a preview.
        mAnalyticsService.get().get().trackEvent(
                ratingEvent,
                rating,
                new VolumeIdAttr(volumeId).print(),
                Pair.create("title", volumeTitle),
                Pair.create("stars", Integer.toString(rating)),
                new ContentTypeAttr(contentType, false).print(),
                new ScreenAttr(screenName).print()
        );
    }

    /**
     * The list name serves as both the label and the "ListName" attribute.
     */
    public void trackFteSwitchList(String listName) {
        mAnalyticsService.get().get().trackEvent(
                mFteAnalyticsEventFactory.createFteSwitchListEvent(),
                listName, Pair.create("ListName", listName)
        );
    }

    /**
     * The reading-experience FTE skip and finish methods send bare events.
     */
    public void trackFteRxFteSkip() {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteReadingExperienceFteSkip());
    }

    public void trackFteRxFteFinished() {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteReadingExperienceFteFinished());
    }

    /**
     * The FTE buy and save-preview methods here and below all attach only the volume id attribute
     * and the raw title.
     */
    public void trackFteReadingMenuBuy(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(
                mFteAnalyticsEventFactory.createFteReadingMenuBuyEvent(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("title", volumeTitle)
        );
    }

    public void trackFteReadingMenuSavePreview(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteReadingMenuSavePreviewEvent(), new VolumeIdAttr(volumeId).print(), Pair.create("title", volumeTitle));
    }

    public void trackFteExitPreviewBuy(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewBuyEvent(), new VolumeIdAttr(volumeId).print(), Pair.create("title", volumeTitle));
    }

    public void trackFteExitPreviewSavePreview(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewSavePreviewEvent(), new VolumeIdAttr(volumeId).print(), Pair.create("title", volumeTitle));
    }

    public void trackFteExitPreviewDismiss(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewDismissEvent(), new VolumeIdAttr(volumeId).print(), Pair.create("title", volumeTitle));
    }

    /**
     * Same volume id and title pair as the FTE methods, but the event comes from the Rx factory.
     */
    public void trackRxEndOfPreviewBuy(String volumeId, String volumeTitle) {
        mAnalyticsService.get().get().trackEvent(mRxAnalyticsEventFactory.createEndOfPreviewBuyEvent(), new VolumeIdAttr(volumeId).print(), Pair.create("title", volumeTitle));
    }

    /**
     * Sends a bare event from the sharing factory.
     */
    public void trackSocialAccountLinked() {
        mAnalyticsService.get().get().trackEvent(mSharingAnalyticsEventFactory.createSocialAccountLinkedEvent());
    }

    /**
     * @param isFacebook true if tracking facebook share
     * @param productId  Volume Id
     * @param title      Title of the book
     */
    public void trackShareBook(boolean isFacebook, String productId, String title) {
        // The flag only chooses which of two events to send; the attributes are the same either
        // way.
        AnalyticsEvent postBookEvent = isFacebook ? mSharingAnalyticsEventFactory.createShareBookFacebookEvent() : mSharingAnalyticsEventFactory.createShareBookEvent();
        mAnalyticsService.get().get().trackEvent(postBookEvent, new VolumeIdAttr(productId).print(), Pair.create("title", title));
    }

    /**
     * @param isFacebook true if tracking facebook share
     */
    @SuppressWarnings("unused")
    public void trackShareAnnotation(boolean isFacebook) {
        // Unlike trackShareBook, no volume or title is attached, only the chosen event.
        AnalyticsEvent postAnnotationEvent = isFacebook ? mSharingAnalyticsEventFactory.createShareAnnotationFacebookEvent() : mSharingAnalyticsEventFactory.createShareAnnotationEvent();
        mAnalyticsService.get().get().trackEvent(postAnnotationEvent);
    }

    public void trackTextQuoteShare(Content content, String whereShared) {
        // Two separate events are sent: one labelled with where the quote was shared, then one
        // labelled with the content id that carries the id and title. content must be non-null.
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createTextQuoteShareEvent(), whereShared);
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createTextQuoteShareBookEvent(), content.getId(), new VolumeIdAttr(content.getId()).print(), Pair.create("title", content.getTitle()));
    }

    public void trackPhotoQuoteShare(Content content, String whereShared, String photoQuoteTheme) {
        // Three events in order: share destination, then the book (id as label, plus id and
        // title), then the theme as both label and "ThemeName".
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareEvent(), whereShared);
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareBookEvent(), content.getId(), new VolumeIdAttr(content.getId()).print(), Pair.create("title", content.getTitle()));
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareThemeEvent(), photoQuoteTheme, Pair.create("ThemeName", photoQuoteTheme));
    }

    /**
     * Delegates to trackEventWithSessionAndOrigin, so the event carries only the screen and origin
     * attributes.
     */
    public void trackGoToRecommendations(Origin origin, String screenName) {
        trackEventWithSessionAndOrigin(mRecommendationsAnalyticsEventFactory.createGoToRecommendationsEvent(), origin, screenName);
    }

    /**
     * AnalyticsAttributes collects the screen and origin attributes and prints them as one
     * argument. The origin's string form is also used as the label. origin must not be null.
     */
    public void trackEventWithSessionAndOrigin(AnalyticsEvent event, Origin origin, String sourceScreen) {
        AnalyticsAttributes eventAttributes = new AnalyticsAttributes().accept(new ScreenAttr(sourceScreen), new OriginAttr(origin));
        mAnalyticsService.get().get().trackEvent(event, origin.toString(), eventAttributes.print());
    }

    /**
     * Built like trackEventWithSessionAndOrigin, but the attribute set also includes the volume id
     * and the content type, with the preview flag false.
     */
    public void trackMenuClicked(AnalyticsEvent event, Origin origin, String screen, String volumeId, ContentType contentType) {
        AnalyticsAttributes eventAttributes = new AnalyticsAttributes().accept(new ScreenAttr(screen), new OriginAttr(origin), new VolumeIdAttr(volumeId), new ContentTypeAttr(contentType, false));
        mAnalyticsService.get().get().trackEvent(event, origin.toString(), eventAttributes.print());
    }

    /**
     * progress is already a whole number here, so unlike trackMarkAsUnread it is not scaled or
     * rounded. It is sent as the numeric value and as the "progress" string.
     */
    public void trackMarkAsFinished(Origin origin, String screen, String volumeId, long progress, ContentType contentType) {
        mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createMarkAsFinishedEvent(),
                progress,
                origin.toString(),
                new ScreenAttr(screen).print(),
                new OriginAttr(origin).print(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("progress", Long.toString(progress)),
                new ContentTypeAttr(contentType, false).print()
        );
    }

    public void trackManualSync(Origin origin, String screen, boolean fullSync) {
        // The sync manager returns milliseconds. Integer division by 1000 truncates, so 12,999 ms
        // becomes 12 seconds. The manager is fetched from the application component at each call.
        long secondsSinceLastSync = Application.getAppComponent().librarySyncManager().getTimeSincePrevSync() / 1000L;
        // The truncated seconds are sent as the numeric value and as "SecondsSinceLastSync". The
        // full-sync flag goes through AnalyticsHelper.booleanToHumanString.
        mAnalyticsService.get().get().trackEvent(mSyncAnalyticsEventFactory.createManualSyncEvent(),
                secondsSinceLastSync,
                origin.toString(),
                new ScreenAttr(screen).print(),
                new OriginAttr(origin).print(),
                Pair.create("SecondsSinceLastSync", String.valueOf(secondsSinceLastSync)),
                Pair.create("IsFullSync", mAnalyticsHelper.booleanToHumanString(fullSync))
        );
    }

    /**
     * The collision provider name serves as the label and as "CollisionIdentityProvider"; the
     * Facebook variant below has the same shape.
     */
    public void trackFTEGoogleSignInAccountCollision(String identityProviderName) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteGoogleSignInAccountCollisionEvent(),
                identityProviderName,
                Pair.create("CollisionIdentityProvider", identityProviderName)
        );
    }

    /**
     * Sends a bare error event; the Facebook error method below does the same with its own event.
     */
    public void trackGoogleSignInError() {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteGoogleSignInErrorEvent());
    }


    public void trackFTEFacebookSignInAccountCollision(String identityProviderName) {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteFacebookSignInAccountCollisionEvent(),
                identityProviderName,
                Pair.create("CollisionIdentityProvider", identityProviderName)
        );
    }

    public void trackFteFacebookSignInError() {
        mAnalyticsService.get().get().trackEvent(mFteAnalyticsEventFactory.createFteFacebookSignInErrorEvent());
    }

    /**
     * The preview flag goes into the content type attribute, so upgrades from previews and from
     * full items can be told apart.
     */
    public void trackKoboSuperPointsUpgradeToVip(String screen, Origin origin, String volumeId, ContentType contentType, boolean isPreview) {
        mAnalyticsService.get().get().trackEvent(
                mSuperPointsAnalyticsEventFactory.createKoboSuperPointsUpgradeToVipEvent(),
                origin.toString(),
                new ScreenAttr(screen).print(),
                new OriginAttr(origin).print(),
                new VolumeIdAttr(volumeId).print(),
                new ContentTypeAttr(contentType, isPreview).print()
        );
    }

    public void trackKoboSuperPointsRedeem(String screen, Origin origin, String volumeId, ContentType contentType, boolean isPreview, boolean haveEnoughPoints) {
        // The points check is reported as the literal "Yes" or "No", not through the helper used
        // elsewhere for booleans.
        String haveEnoughPointsString = haveEnoughPoints ? "Yes" : "No";
        mAnalyticsService.get().get().trackEvent(
                mSuperPointsAnalyticsEventFactory.createSuperPointsRedeemEvent(),
                origin.toString(),
                new ScreenAttr(screen).print(),
                new OriginAttr(origin).print(),
                new VolumeIdAttr(volumeId).print(),
                new ContentTypeAttr(contentType, isPreview).print(),
                Pair.create("HaveEnoughPoints", haveEnoughPointsString)
        );
    }

    /**
     * Reported as a page view with the screen and origin attributes, not as an event.
     */
    public void trackKoboSuperPointsGoToDashboard(String screen, Origin origin) {
        AnalyticsAttributes eventAttributes = new AnalyticsAttributes().accept(new ScreenAttr(screen), new OriginAttr(origin));

        mAnalyticsService.get().get().trackPageView(AnalyticsPageView.KOBO_SUPER_POINTS_GO_TO_DASHBOARD, eventAttributes.print());
    }

    /**
     * The filter name is the label and the "Type" attribute, alongside the screen.
     */
    public void trackFilterSelected(String filterName, String screen) {
        mAnalyticsService.get().get().trackEvent(
                mLibraryAnalyticsEventFactory.createFilterSelectedEvent(),
                filterName,
                new ScreenAttr(screen).print(),
                Pair.create("Type", filterName)
        );
    }

    public void trackInstantPreviewViewed(String volumeId, ContentType contentType) {
        // The content type attribute is printed once. Its value half serves as the label and the
        // whole pair as the attribute, so the two always agree.
        Pair<String, String> contentTypeAttr = new ContentTypeAttr(contentType, false).print();
        String contentTypeStr = contentTypeAttr.second;
        mAnalyticsService.get().get().trackEvent(
                mReadingExperienceAnalyticsEventFactory.createInstantPreviewViewedEvent(),
                contentTypeStr,
                new VolumeIdAttr(volumeId).print(),
                contentTypeAttr
        );
    }

    /**
     * The image type is turned into its string before sending, so imageType must not be null.
     */
    public void trackFullScreenCoverOpened(String volumeId, ImageType imageType) {
        mAnalyticsService.get().get().trackEvent(
                mItemDetailsAnalyticsEventFactory.createFullScreenCoverOpenedEvent(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("imagetype", imageType.getImageTypeString())
        );
    }

    public void trackNotificationsToggle(boolean isEnabled) {
        // AnalyticsHelper turns the flag into an on/off string. That string serves as both the
        // label and the "Enabled" attribute.
        String enableString = mAnalyticsHelper.getOnOffStringForBoolean(isEnabled);
        mAnalyticsService.get().get().trackEvent(
                mSettingsAnalyticsEventFactory.createPushNotificationToggleEvent(),
                enableString,
                Pair.create("Enabled", enableString)
        );
    }

    /**
     * Order matters to readers of the data: the APP_START page view is recorded before the
     * start-time event.
     */
    public void trackAppStartEvents(long millisecondsSinceLastAppStart) {
        trackAppStart();
        trackAppStartTime(millisecondsSinceLastAppStart);
    }

    /**
     * Goes through this class's own null-checking trackEvent instead of calling the service
     * directly.
     */
    public void trackCardRedemptionCLicked() {
        trackEvent(mSettingsAnalyticsEventFactory.createCardRedemptionEvent());
    }

    /**
     * The elapsed milliseconds are passed as the numeric value and as the "Time" string, with no
     * unit conversion.
     */
    private void trackAppStartTime(long millisecondsSinceLastAppStart) {
        mAnalyticsService.get().get().trackEvent(mAppStartAnalyticsEventFactory.createAppStartTimeEvent(),
                millisecondsSinceLastAppStart,
                Pair.create("Time", String.valueOf(millisecondsSinceLastAppStart)));
    }

    /**
     * Uses the null-checking page view path with a fixed page view constant.
     */
    private void trackAppStart() {
        trackPageView(AnalyticsPageView.APP_START);
    }

    /**
     * The transition type's string form is the label and the "PageTransitionType" attribute; a
     * null type throws.
     */
    public void trackPageTransitionChanged(PageTransitionType pageTransitionType) {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createPageTransitionChangedEvent(),
                pageTransitionType.toString(),
                Pair.create("PageTransitionType", pageTransitionType.toString()));
    }

    /**
     * All attributes come from ItemClickedEvent.createAnalyticsParams(); no label is added here.
     */
    public void trackItemClicked(ItemClickedEvent itemClickedEvent) {
        mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createItemClickedEvent(), itemClickedEvent.createAnalyticsParams());
    }

    public void trackSignedOut(SignOutOrigin origin) {
        // OriginAttr is built from the origin's string here, because SignOutOrigin is a different
        // type from the Origin the other calls pass.
        mAnalyticsService.get().get().trackEvent(mSettingsAnalyticsEventFactory.createSignedOutEvent(), origin.toString(), new OriginAttr((origin.toString())).print());
    }

    /**
     * The cause's analytics value serves as both the label and the "Cause" attribute.
     */
    public void trackFailedToOpenBookEvent(FailedToOpenBookCause cause) {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createFailedToOpenBookEvent(), cause.getAnalyticsValue(), Pair.create("Cause", cause.getAnalyticsValue()));
    }

    /**
     * Sends the event with only the volume id attribute.
     */
    public void trackAddExpiredBorrowedBookAsPreview(String productId) {
        mAnalyticsService.get().get().trackEvent(
                mLibraryAnalyticsEventFactory.createAddExpiredBorrowedBookAsPreviewEvent(),
                new VolumeIdAttr(productId).print()
        );
    }

    /**
     * The three subscription popup methods use fixed strings. The action is the label and the
     * "action" attribute, and "Type" names the audience. Remind-later is reported as
     * ActiveSubscriber.
     */
    public void trackNonSubscriberPopupDismissEvent() {
        mAnalyticsService.get().get().trackEvent(mSubscriptionAnalyticsEventFactory.createNonSubscriberPopupDismissEvent(), "Dismiss", Pair.create("action", "Dismiss"), Pair.create("Type", "NonSubscriber"));
    }

    public void trackActiveSubscriberPopupDismissEvent() {
        mAnalyticsService.get().get().trackEvent(mSubscriptionAnalyticsEventFactory.createActiveSubscriberPopupDismissEvent(), "Dismiss", Pair.create("action", "Dismiss"), Pair.create("Type", "ActiveSubscriber"));
    }

    public void trackSubscriptionPopupRemindMeLaterEvent() {
        mAnalyticsService.get().get().trackEvent(mSubscriptionAnalyticsEventFactory.createSubscriptionPopupRemindMeLaterEvent(), "RemindLater", Pair.create("action", "RemindLater"), Pair.create("Type", "ActiveSubscriber"));
    }

    /**
     * The landing page and plan page methods both go through trackEventWithSessionAndOrigin, so
     * they carry only screen and origin.
     */
    public void trackGoToSubscriptionLandingPageEvent(Origin origin, String screen) {
        trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent(), origin, screen);
    }

    public void trackGoToSubscriptionsPlanPageEvent(Origin origin, String screen) {
        trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionsPlanPageEvent(), origin, screen);
    }

    public void trackAnalyticsOptIn(boolean optedIn) {
        // AnalyticsHelper turns the choice into a selection string, which serves as both the label
        // and the "selection" attribute.
        String optRes = mAnalyticsHelper.getTrackingOptOutSelection(optedIn);
        mAnalyticsService.get().get().trackEvent(
                mSettingsAnalyticsEventFactory.createTrackingOptOutEvent(),
                optRes,
                Pair.create("selection", optRes));
        // UserTracking receives the raw boolean after the analytics event has been sent.
        mUserTracking.trackOptIn(optedIn);
    }

    public void trackAddToCollection(String volumeId, Origin originPage, String screen, ContentType contentType) {
        // The volume, screen, origin and content type attributes are combined into one printed
        // set. The origin's string form is the label, so originPage must not be null.
        AnalyticsAttributes eventAttributes = new AnalyticsAttributes().accept(new VolumeIdAttr(volumeId), new ScreenAttr(screen), new OriginAttr(originPage), new ContentTypeAttr(contentType, false));
        mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createAddToCollectionEvent(), originPage.toString(), eventAttributes.print());
    }

    /**
     * A null page view means nothing is sent. The view type is taken from the page view itself and
     * used as the label and the ViewTypeAttr. The sort type is formatted by AnalyticsHelper.
     */
    public void trackQuickScrollDrag(AnalyticsPageView analyticsPageView, SortType sortType) {
        if (analyticsPageView != null) {
            String viewType = analyticsPageView.getViewType();
            mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createQuickScrollDragEvent(), viewType, new ViewTypeAttr(viewType).print(), Pair.create("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType)));
        }
    }

    /**
     * An overload for bundle screens. The origin's analytics value replaces the page view's view
     * type as the label and view type attribute; a null origin sends nothing.
     */
    public void trackQuickScrollDrag(ItemClickedOrigin bundleOrigin, SortType sortType) {
        if (bundleOrigin != null) {
            mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createQuickScrollDragEvent(), bundleOrigin.getAnalyticsValue(),
                    new ViewTypeAttr(bundleOrigin.getAnalyticsValue()).print(),
                    Pair.create("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType)));
        }
    }

    /**
     * A null view sends nothing. The sort type is formatted by AnalyticsHelper, the same way as in
     * trackQuickScrollDrag.
     */
    public void trackGoToTop(AnalyticBigData libraryView, SortType sortType) {
        if (libraryView != null) {
            // The tab name is read from the view's big-data attributes under the "Tab" key. If
            // that key is missing, the label and the attribute are null.
            // IsTopLevelPage is always reported as true.
            String tabName = libraryView.getBigDataAttributes().get("Tab");
            mAnalyticsService.get().get().trackEvent(mLibraryAnalyticsEventFactory.createGoToTopEvent(), tabName,
                    Pair.create("Tab", tabName), Pair.create("IsTopLevelPage", mAnalyticsHelper.booleanToHumanString(true)),
                    Pair.create("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType)));
        }
    }

    /**
     * The navigation option is the label and the "option" attribute.
     */
    public void trackMainNavOption(String navOptionValue) {
        mAnalyticsService.get().get().trackEvent(mHomeAnalyticsEventFactory.createMainNavOptionEvent(), navOptionValue, Pair.create("option", navOptionValue));
    }

    /**
     * The four fresh-installation notification methods differ only in their event. Each sends a
     * single "Type" attribute chosen by getFreshInstallationTypeValue.
     */
    public void trackFreshInstallationNotificationSent(boolean isAnonymous) {
        mAnalyticsService.get().get().trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationSentEvent(),
                Pair.create("Type", getFreshInstallationTypeValue(isAnonymous)));
    }

    public void trackFreshInstallationNotificationDismissed(boolean isAnonymous) {
        mAnalyticsService.get().get().trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationDismissedEvent(),
                Pair.create("Type", getFreshInstallationTypeValue(isAnonymous)));
    }

    public void trackFreshInstallationNotificationOpened(boolean isAnonymous) {
        mAnalyticsService.get().get().trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationOpenedEvent(),
                Pair.create("Type", getFreshInstallationTypeValue(isAnonymous)));
    }

    public void trackFreshInstallationNotificationQualified(boolean isAnonymous) {
        mAnalyticsService.get().get().trackEvent(mLocalNotificationEventFactory.createNotificationQualifiedEvent(),
                Pair.create("Type", getFreshInstallationTypeValue(isAnonymous)));
    }

    /**
     * The series item id goes under the raw "volumeid" key, next to the origin and "seriesid". No
     * label is passed.
     */
    public void trackGoToNextSeriesItemPageEvent(String seriesItemId, Origin origin, String seriesId) {
        mAnalyticsService.get().get().trackEvent(mReadingExperienceAnalyticsEventFactory.createGoToNextSeriesItemPageEvent(),
                Pair.create("volumeid", seriesItemId),
                new OriginAttr(origin).print(),
                Pair.create("seriesid", seriesId)
        );
    }

    /**
     * The three push notification methods share getPushNotificationType, so every campaign other
     * than the one it recognises is reported as "None".
     */
    public void trackPushNotificationSent(String campaign) {
        mAnalyticsService.get().get().trackEvent(mPushNotificationEvevntFactory.createNotificationSentEvent(),
                Pair.create("Type", getPushNotificationType(campaign)));
    }

    public void trackPushNotificationDismissed(String campaign) {
        mAnalyticsService.get().get().trackEvent(mPushNotificationEvevntFactory.createNotificationDismissedEvent(),
                Pair.create("Type", getPushNotificationType(campaign)));
    }

    public void trackPushNotificationOpened(String campaign) {
        mAnalyticsService.get().get().trackEvent(mPushNotificationEvevntFactory.createNotificationOpenedEvent(),
                Pair.create("Type", getPushNotificationType(campaign)));
    }

    /**
     * Sends the store purchase event for a content type and, for books and audiobooks, also tells
     * UserTracking.
     */
    private void trackPurchaseEvent(String volumeId, ContentType contentType) {
        // A null or empty id becomes "unknown" for the analytics attribute. The UserTracking calls
        // below still receive volumeId unchanged. From trackWebStorePurchasePageView both hold the
        // same value, because that caller has already made the substitution.
        String contentId = TextUtils.isEmpty(volumeId) ? "unknown" : volumeId;
        // This default is kept for a null content type or any type without a case, such as a type
        // other than Volume, Magazine or Audiobook.
        AnalyticsEvent analyticsEvent = mStoreAnalyticsEventFactory.createStorePurchaseUnknownEvent();

        if (contentType != null) {
            switch (contentType) {
                case Volume:
                    analyticsEvent = mStoreAnalyticsEventFactory.createStorePurchaseBookEvent();
                    mUserTracking.trackPurchaseBook(volumeId);
                    break;
                case Magazine:
                    // Magazines get their own event but, unlike books and audiobooks, no
                    // UserTracking call.
                    analyticsEvent = mStoreAnalyticsEventFactory.createStorePurchaseMagazineEvent();
                    break;
                case Audiobook:
                    analyticsEvent = mStoreAnalyticsEventFactory.createStorePurchaseAudiobookEvent();
                    mUserTracking.trackAcquireAudiobook(volumeId);
                    break;
            }
        }

        mAnalyticsService.get().get().trackEvent(analyticsEvent, new VolumeIdAttr(contentId).print());
    }

    private String getFreshInstallationTypeValue(boolean isAnonymous) {
        // Maps the anonymous flag to one of two fixed "Type" values, for example true gives
        // "OneHourAnonymous".
        return isAnonymous ? "OneHourAnonymous" : "OneHourNewAccount";
    }

    private String getPushNotificationType(String campaign) {
        // Calling equalsIgnoreCase on the literal means a null campaign simply gives "None".
        // Matching ignores case, so "AccountCredited" also gives "NewCreditReminder".
        return "accountCredited".equalsIgnoreCase(campaign)
                ? "NewCreditReminder" : "None";
    }

    /**
     * Each call site runs get() on the Provider and then get() on the returned Lazy. So the
     * service is resolved when first used, not when Analytics is built.
     */
    private final Provider<Lazy<AnalyticsService>> mAnalyticsService;
    /**
     * Supplies derived values such as file and span positions, ownership, sort type names and
     * boolean-to-string forms.
     */
    private final AnalyticsHelper mAnalyticsHelper;
    /**
     * The second tracking target that several methods call in addition to, or instead of, the
     * analytics service.
     */
    private final UserTracking mUserTracking;
    /**
     * These factories only produce the AnalyticsEvent objects that the track methods send; each
     * method uses the one for its area.
     */
    private final SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory;
    private final AppRatingAnalyticsEventFactory mAppRatingAnalyticsEventFactory;
    private final SettingsAnalyticsEventFactory mSettingsAnalyticsEventFactory;
    private final ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;
    private final FteAnalyticsEventFactory mFteAnalyticsEventFactory;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;
    private final StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    private final HomeAnalyticsEventFactory mHomeAnalyticsEventFactory;
    private final AppFeedbackAnalyticsEventFactory mAppFeedbackAnalyticsEventFactory;
    private final AppStartAnalyticsEventFactory mAppStartAnalyticsEventFactory;
    private final ItemDetailsAnalyticsEventFactory mItemDetailsAnalyticsEventFactory;
    private final SuperPointsAnalyticsEventFactory mSuperPointsAnalyticsEventFactory;
    private final JpSearchAnalyticsEventFactory mJpSearchAnalyticsEventFactory;
    private final JpDrawerAnalyticsEventFactory mJpDrawerAnalyticsEventFactory;
    private final JpPurchaseAnalyticsEventFactory mJpPurchaseAnalyticsEventFactory;
    private final JpStoreAnalyticsEventFactory mJpStoreAnalyticsEventFactory;
    private final JpRecommendationsAnalyticsEventFactory mJpRecommendationsAnalyticsEventFactory;
    private final JpReviewsAnalyticsEventFactory mJpReviewsAnalyticsEventFactory;
    private final JpSocialAnalyticsEventFactory mJpSocialAnalyticsEventFactory;
    private final JpRewardsAnalyticsEventFactory mJpRewardsAnalyticsEventFactory;
    private final JpBubblesAnalyticsEventFactory mJpBubblesAnalyticsEventFactory;
    private final BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    private final WidgetAnalyticsEventFactory mWidgetAnalyticsEventFactory;
    private final RxAnalyticsEventFactory mRxAnalyticsEventFactory;
    private final SharingAnalyticsEventFactory mSharingAnalyticsEventFactory;
    private final RecommendationsAnalyticsEventFactory mRecommendationsAnalyticsEventFactory;
    private final SyncAnalyticsEventFactory mSyncAnalyticsEventFactory;
    private final LocalNotificationEventFactory mLocalNotificationEventFactory;
    private final PushNotificationEvevntFactory mPushNotificationEvevntFactory;
    /**
     * Passed into IsOnlineAttr together with the helper, to compute the online attribute at the
     * time of each call.
     */
    private final ConnectionUtil mConnectionUtil;
    @SuppressWarnings("unused")
    private final DeviceFactory mDeviceFactory;

    /**
     * Only stores the injected references. Because the service arrives as a Provider of a Lazy,
     * creating this object does not create AnalyticsService itself.
     */
    @Inject
    Analytics(Provider<Lazy<AnalyticsService>> analyticsService,
              AnalyticsHelper analyticsHelper,
              UserTracking userTracking,
              SettingsAnalyticsEventFactory settingsAnalyticsEventFactory,
              AppRatingAnalyticsEventFactory appRatingAnalyticsEventFactory,
              SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
              AppFeedbackAnalyticsEventFactory appFeedbackAnalyticsEventFactory,
              AppStartAnalyticsEventFactory appStartAnalyticsEventFactory,
              ItemDetailsAnalyticsEventFactory itemDetailsAnalyticsEventFactory,
              SuperPointsAnalyticsEventFactory superPointsAnalyticsEventFactory,
              ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory,
              HomeAnalyticsEventFactory homeAnalyticsEventFactory,
              StoreAnalyticsEventFactory storeAnalyticsEventFactory,
              FteAnalyticsEventFactory fteAnalyticsEventFactory,
              LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
              ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory,
              JpSearchAnalyticsEventFactory jpSearchAnalyticsEventFactory,
              JpDrawerAnalyticsEventFactory jpDrawerAnalyticsEventFactory,
              JpPurchaseAnalyticsEventFactory jpPurchaseAnalyticsEventFactory,
              JpStoreAnalyticsEventFactory jpStoreAnalyticsEventFactory,
              JpRecommendationsAnalyticsEventFactory jpRecommendationsAnalyticsEventFactory,
              JpReviewsAnalyticsEventFactory jpReviewsAnalyticsEventFactory,
              JpSocialAnalyticsEventFactory jpSocialAnalyticsEventFactory,
              JpRewardsAnalyticsEventFactory jpRewardsAnalyticsEventFactory,
              JpBubblesAnalyticsEventFactory jpBubblesAnalyticsEventFactory,
              BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory,
              WidgetAnalyticsEventFactory widgetAnalyticsEventFactory,
              RxAnalyticsEventFactory rxAnalyticsEventFactory,
              SharingAnalyticsEventFactory sharingAnalyticsEventFactory,
              RecommendationsAnalyticsEventFactory recommendationsAnalyticsEventFactory,
              SyncAnalyticsEventFactory syncAnalyticsEventFactory,
              LocalNotificationEventFactory localNotificationEventFactory,
              PushNotificationEvevntFactory pushNotificationEvevntFactory,
              ConnectionUtil connectionUtil,
              DeviceFactory deviceFactory) {
        mAnalyticsService = analyticsService;
        mAnalyticsHelper = analyticsHelper;
        mUserTracking = userTracking;
        mSubscriptionAnalyticsEventFactory = subscriptionAnalyticsEventFactory;
        mAppRatingAnalyticsEventFactory = appRatingAnalyticsEventFactory;
        mSettingsAnalyticsEventFactory = settingsAnalyticsEventFactory;
        mContentRatingAnalyticsEventFactory = contentRatingAnalyticsEventFactory;
        mFteAnalyticsEventFactory = fteAnalyticsEventFactory;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mReadingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory;
        mStoreAnalyticsEventFactory = storeAnalyticsEventFactory;
        mHomeAnalyticsEventFactory = homeAnalyticsEventFactory;
        mAppFeedbackAnalyticsEventFactory = appFeedbackAnalyticsEventFactory;
        mAppStartAnalyticsEventFactory = appStartAnalyticsEventFactory;
        mItemDetailsAnalyticsEventFactory = itemDetailsAnalyticsEventFactory;
        mSuperPointsAnalyticsEventFactory = superPointsAnalyticsEventFactory;
        mJpSearchAnalyticsEventFactory = jpSearchAnalyticsEventFactory;
        mJpDrawerAnalyticsEventFactory = jpDrawerAnalyticsEventFactory;
        mJpPurchaseAnalyticsEventFactory = jpPurchaseAnalyticsEventFactory;
        mJpStoreAnalyticsEventFactory = jpStoreAnalyticsEventFactory;
        mJpRecommendationsAnalyticsEventFactory = jpRecommendationsAnalyticsEventFactory;
        mJpReviewsAnalyticsEventFactory = jpReviewsAnalyticsEventFactory;
        mJpSocialAnalyticsEventFactory = jpSocialAnalyticsEventFactory;
        mJpRewardsAnalyticsEventFactory = jpRewardsAnalyticsEventFactory;
        mJpBubblesAnalyticsEventFactory = jpBubblesAnalyticsEventFactory;
        mBigDataAnalyticsEventFactory = bigDataAnalyticsEventFactory;
        mWidgetAnalyticsEventFactory = widgetAnalyticsEventFactory;
        mRxAnalyticsEventFactory = rxAnalyticsEventFactory;
        mSharingAnalyticsEventFactory = sharingAnalyticsEventFactory;
        mRecommendationsAnalyticsEventFactory = recommendationsAnalyticsEventFactory;
        mSyncAnalyticsEventFactory = syncAnalyticsEventFactory;
        mLocalNotificationEventFactory = localNotificationEventFactory;
        mPushNotificationEvevntFactory = pushNotificationEvevntFactory;
        mConnectionUtil = connectionUtil;
        mDeviceFactory = deviceFactory;
    }
}
