/*
 * Decides whether one library volume may be opened and, if so, starts the matching reader screen.
 * open() checks in a fixed order: the local EPub files, an expired loan, a preview whose bookmark
 * an inactive subscription can't reach, then a book held through a subscription; anything else
 * opens directly. Each path returns a Single telling whether opening went ahead. openActually()
 * builds the intent through createOpeningIntent(), which picks the viewer, may route through the
 * font download screen, and adds the content ID and flags. All state is in the final fields set by
 * the constructor for a single item.
 */
package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadScreen;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.BookmarkNotAccessibleDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.LangUtil;

import io.reactivex.Single;

class BookOpener {
    private final LibraryItem<Volume> mLibraryItem;
    private final EPubUtil mEPubUtil;
    private final Analytics mAnalytics;
    private final Navigation mNavigation;
    private final SubscriptionProvider mSubscriptionProvider;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final LibrarySyncManager mLibrarySyncManager;
    private final BookmarkProvider mBookmarkProvider;
    private final PurchaseHelper mPurchaseHelper;

    BookOpener(final LibraryItem<Volume> volume, final EPubUtil ePubUtil, final Analytics analytics,
               final Navigation navigation, SubscriptionProvider subscriptionProvider,
               SubscriptionDialogContextFactory subscriptionDialogContextFactory,
               LibrarySyncManager librarySyncManager, BookmarkProvider bookmarkProvider,
               PurchaseHelper purchaseHelper) {
        mEPubUtil = ePubUtil;
        mLibraryItem = volume;
        mAnalytics = analytics;
        mNavigation = navigation;
        mSubscriptionProvider = subscriptionProvider;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
        mLibrarySyncManager = librarySyncManager;
        mBookmarkProvider = bookmarkProvider;
        mPurchaseHelper = purchaseHelper;
    }

    /**
     * Most branches have already navigated or started an activity before the Single is returned.
     * The bookmark branch differs: Single.create runs its body only on subscribe, so the dialog
     * appears once per subscription and not at all if nobody subscribes.
     */
    Single<Boolean> open(final Activity activity, final Intent extras) {
        // The entitlement is fetched once and used only by the bookmark check and its dialog.
        BookSubscriptionEntitlement subsEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(false);

        Single<Boolean> ret;

        // The file check comes first, so a missing EPub level yields false with no tracking or
        // navigation, even for an expired loan.
        if (!areRequiredFilesAvailable()) {
            ret = Single.just(false);
        } else if( mLibraryItem.isBorrowedBookExpired() ) {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);

            // The user is trying to open an expired loan.  We cannot open anything, response
            // is to redirect the user to the book details page.
            mNavigation.goToInformationPage(activity, mLibraryItem, mLibraryItem.getId(),
                    true, mLibraryItem.getContent().getType(),
                    mLibraryItem.getContent().getCrossRevisionId(), null, Origin.NOT_APPLICABLE);

            ret = Single.just(false);
        } else if (needsBookmarkNotReachableDialog(subsEntitlement)) {
            // True is emitted only after openActually() has started the viewer, and false through
            // the second callback; the dialog builder decides which of the two runs.
            ret = Single.create(singleEmitter ->
                new BookmarkNotAccessibleDialogBuilder(
                    activity, mLibraryItem, subsEntitlement,
                    () -> {
                        openActually(activity, extras);
                        singleEmitter.onSuccess(true);
                    }, mPurchaseHelper, mBookmarkProvider, () -> singleEmitter.onSuccess(false)
                ).show()
            );
        } else if (mSubscriptionProvider.areSubsAvailable() &&
                   mSubscriptionProvider.isBookInLibraryFromSubscription(mLibraryItem.getId())) {
            SubscriptionDialogContext context =
                mSubscriptionDialogContextFactory.create(mLibraryItem.getId());

            SubscriptionDialogBuilder builder =
                new SubscriptionDialogBuilder(context, activity)
                    .successRunnable(() -> openActually(activity, extras));

            // The result is read from the context right after showDialogIfApplicable(), so it
            // reflects the error state at that moment, not whether the success runnable later
            // opens the book.
            builder.errorRunnable(mLibrarySyncManager::doLibrarySyncIfNeeded)
                .enableWarnings(true)
                .showDialogIfApplicable();

            if( !context.isInErrorCase() ) {
                mSubscriptionProvider.tryToRegisterWithContentPolicy(mLibraryItem.getId());
            }

            ret = Single.just(!context.isInErrorCase());
        } else {
            openActually(activity, extras);
            ret = Single.just(true);
        }

        return ret;
    }

    /**
     * A highest existing level of 1 gives false, so open() yields false; 2 or more gives true.
     */
    private boolean areRequiredFilesAvailable() {
        int highestExistingEpubLevel = mEPubUtil.getHighestExistingEPubLevel(mLibraryItem.getId());
        return highestExistingEpubLevel > 1; //As long as there isn't the required second level, just bail out
    }

    private void openActually(final Activity activity, final Intent extras) {
        final Intent openingIntent = createOpeningIntent(activity, extras);
        activity.startActivity(openingIntent);
    }

    private Intent createOpeningIntent(final Activity activity, final Intent extras) {
        final Class<? extends Activity> viewerClass = getViewerClass();

        final FontDownloadInfo fontDownloadInfo = getRequiredFontDownloadInfo();
        final Intent openingIntent;
        // With a pending font download the font screen is started instead, and the viewer class
        // reaches it only as a name in an extra; null info (comics) or no download needed goes
        // straight to the viewer.
        if (fontDownloadInfo != null && fontDownloadInfo.needsDownload()) {
            openingIntent = new Intent(activity, FontDownloadScreen.class);
            openingIntent.putExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID", fontDownloadInfo.getId());
            openingIntent.putExtra("FONT_DOWNLOAD_SCREEN_CLASS", viewerClass.getName());
        } else {
            openingIntent = new Intent(activity, viewerClass);
        }

        addExtras(openingIntent, extras);
        return openingIntent;
    }

    /**
     * updateEPubData() runs only for an UNKNOWN images-only status, before the type is read.
     * FLEPUB with SMIL data maps to SMILFLEPubViewer, FLEPUB without it to FLEPubViewer, COMICS to
     * ComicsViewer, and any other type to EPub3Viewer.
     */
    private Class<? extends KoboActivity> getViewerClass() {
        final Volume volume = mLibraryItem.getContent();
        final Volume.ImagesOnlyStatus imagesOnlyStatus = volume.isImagesOnly();
        if (imagesOnlyStatus == Volume.ImagesOnlyStatus.UNKNOWN) {
            mEPubUtil.updateEPubData(volume);
        }
        final EPubInfo.Type type = volume.getEPubInfo().getType();
        return type == EPubInfo.Type.FLEPUB && volume.getEPubInfo().hasSMILData() ? SMILFLEPubViewer.class
                : type == EPubInfo.Type.FLEPUB ? FLEPubViewer.class
                : type == EPubInfo.Type.COMICS ? ComicsViewer.class
                : EPub3Viewer.class;
    }

    /**
     * Comics never need a font (null). Any language LangUtil treats as Japanese is looked up as
     * "ja"; every other language string is passed on unchanged.
     */
    private FontDownloadInfo getRequiredFontDownloadInfo() {
        return mLibraryItem.getContent().getEPubInfo().getType() == EPubInfo.Type.COMICS ? null
                : FontDownloadInfo.getByLanguage(LangUtil.isJapanese(mLibraryItem.getContent().getLanguage()) ? "ja"
                : mLibraryItem.getContent().getLanguage());
    }

    private void addExtras(Intent openingIntent, final Intent extras) {
        openingIntent.putExtra("ContentID", mLibraryItem.getId());

        Crashlytics.log("BookOpener: rev ID for the content: " + mLibraryItem.getCrossRevisionId());
        Crashlytics.log("BookOpener: Stored content ID: " + mLibraryItem.getId());

        // setFlags overwrites earlier flags, and the caller's flags are OR'd with
        // REORDER_TO_FRONT, so CLEAR_TOP in extras gives REORDER_TO_FRONT|CLEAR_TOP. putExtras
        // runs after ContentID is set, so a ContentID in extras replaces the item's ID.
        if (extras != null) {
            openingIntent.putExtras(extras);
            openingIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | extras.getFlags());
        } else {
            openingIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    /**
     * All three must hold: an inactive entitlement that applies to this volume, a preview item,
     * and an unreachable bookmark. The bookmark lookup runs only when the first two pass.
     */
    private boolean needsBookmarkNotReachableDialog(BookSubscriptionEntitlement subsEntitlement) {
        return hasApplicableInactiveSub(mLibraryItem.getContent(), subsEntitlement) &&
            mLibraryItem.isPreview() &&
            !isBookmarkAccessible();
    }

    private boolean hasApplicableInactiveSub(Volume content,
                                             BookSubscriptionEntitlement subsEntitlement) {
        // A null entitlement means no dialog; a match is the entitlement's cross revision ID
        // appearing among the volume's applicable subscriptions.
        return subsEntitlement != null &&
            subsEntitlement.isInactive() &&
            content.getApplicableSubscriptions().contains(subsEntitlement.mCrossRevisionId);
    }

    private boolean isBookmarkAccessible() {
        Bookmark bookmark = mLibraryItem.getBookmark();
        // A missing chapter number counts as chapter 0.
        int chapterNumber = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
        // A bookmark at the start is always reachable and skips the chapter lookup; otherwise only
        // an unlocked chapter counts.
        return !bookmark.notAtStart() ||
            mEPubUtil.getChapterState(
                mLibraryItem.getContent().getEPubInfo(), mLibraryItem, chapterNumber) ==
                ChapterState.unlocked;
    }
}
