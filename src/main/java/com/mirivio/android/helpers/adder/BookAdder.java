/*
 * Adds a book to the signed-in user's library and can queue its download, through one shared
 * instance whose collaborators are injected when it is built. The public entry points check
 * connectivity and sign-in first, then addBookToLibrary picks one of two reactive flows.
 * handleHasNeededEpubLevel also refreshes the current read, while handleNeedToDownload records
 * analytics and may raise the download level before queuing. Both flows reach addNewLibraryItem,
 * which either adds on the server and syncs, or offline reuses an entitlement already stored on
 * the device. Each reports the outcome to the context's handler and, depending on the context, by
 * toast; the web store entry points instead wait for the first successful library sync.
 */
package com.mirivio.android.helpers.adder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;
import com.mirivio.android.widget.WidgetHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import javax.inject.Inject;

/**
 * A lightweight wrapper around book "add" functionality.
 */

@SuppressWarnings ({"PMD.GodClass", "CouplingBetweenObjects", "AccessingStaticsFromOutsideClass", "CallerCalleeCoupling",
  "ClassFanOutComplexity", "PMD.TooManyMethods", "ClassCouplingCheck"})
public final class BookAdder {

	// Log tag passed to every RxHelper.errorAction in this class.
	private static final String TAG = BookAdder.class.getSimpleName();

	// Built when the class is first initialised, so the constructor's inject call runs at that
	// moment and the application component must already be available.
	public static final BookAdder INSTANCE = new BookAdder();

	// These fields are package-private and non-final so the generated injector in this package can
	// assign them directly; they stay null until the constructor's inject call returns.
	@Inject
	OneStore mOneStore;

	@Inject
	SaxLiveContentProvider mContentProvider;

	@Inject
	EntitlementsProvider mEntitlementsProvider;

	@Inject
	UserProvider mUserProvider;

	@Inject
	SubscriptionProvider mSubscriptionProvider;

	@Inject
	Analytics mAnalytics;

	@Inject
	NewDownloadManager mDownloadManager;

	@Inject
	CurrentReadHelper mCurrentReadHelper;

	@Inject
	BookmarkProvider mBookmarkProvider;

	@Inject
	ConnectionUtil mConnectionUtil;

	@Inject
	LibrarySyncManager mLibrarySyncManager;

	@Inject
	WidgetHelper mWidgetHelper;

	@Inject
	ActivitiesManager mActivitiesManager;

	@Inject
	PriceProvider mPriceProvider;

	@Inject
	StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;

	private BookAdder() {
		Application.getAppComponent().inject(this);
	}

	// Behavior:
	// if content is already in user's library, an error dialog is shown (when an activity context is present)
	// otherwise behaves like addBookWith3gConfirmationDialog
	public boolean addBookOrShowErrorDialog(@NonNull final AddContentToLibraryContext context) {
		boolean result;
		// A book already in the library counts as success: true is returned although nothing is
		// added, and with a non-Activity context nothing is shown either.
		if (AddUtils.INSTANCE.isInLibrary(context)) {
			if (context.getContext() instanceof Activity) {
				DialogFactory.getErrorDialog((Activity) context.getContext(), context.getContext().getString(R.string.you_have_already_bookmarked_this_book)).show((Activity) context.getContext());
			}
			result = true;
		} else {
			result = addBookWith3gConfirmationDialog(context);
		}
		return result;
	}

	// Behavior:
	// if not connected to Internet, an error message is shown
	// if user is anonymous, sign in dialog will appear
	// otherwise adds the book; if download is wanted and activity context is present, will
	// prompt for download size confirmation if needed
	public boolean addBookWith3gConfirmationDialog(@NonNull final AddContentToLibraryContext context) {
		boolean connected;

		if (!mConnectionUtil.isConnected()) {
			// The error dialog is only shown when an Activity context is present.
			if (context.getContext() instanceof Activity) {
				DialogFactory.getConnectionErrorDialog((Activity) context.getContext(), null, false).show((Activity) context.getContext());
			}
			connected = false;
		} else if (mUserProvider.isAnonymousUser()) {
			signIn(context);
			connected = false;
		} else {
			if (context.shouldDownload()) {
				if (context.getContext() instanceof Activity) {
					// The first action keeps the download and the second adds the book with
					// download switched off; UIHelper decides which one runs.
					UIHelper.INSTANCE.show3GDownloadDialogIfNeeded((Activity) context.getContext(), () -> addBookToLibrary(context), () -> addBookToLibrary(new AddContentContextBuilder(context).shouldDownload(false).build()), DownloadType.BOOK);
				} else {
					addBookToLibrary(new AddContentContextBuilder(context).shouldDownload(false).build());
				}
			} else {
				addBookToLibrary(context);
			}
			// True means an add was attempted or offered, not that it finished; with a
			// non-Activity context and shouldDownload set, the book is added without downloading.
			connected = true;

		}
		return connected;
	}

	public void addBookToLibrary(@NonNull final AddContentToLibraryContext context) {
		// Callers that skip addBookWith3gConfirmationDialog still get the sign-in prompt here
		// instead of an add.
		if (mUserProvider.isAnonymousUser()) {
			signIn(context);
		} else if (!AddUtils.INSTANCE.isInLibrary(context)) {
			if (AddUtils.INSTANCE.hasNeededLevel(context)) {
				// The toast is forced on for this path, whereas addPurchasedIssue passes the
				// caller's own toast flag to handleHasNeededEpubLevel.
				handleHasNeededEpubLevel(new AddContentContextBuilder(context).shouldShowToast(true).build());
			} else {
				handleNeedToDownload(context);
			}
		} else {
			downloadContent(context);
		}
	}

	@SuppressLint("RxLeakedSubscription")
	private void handleNeedToDownload(@NonNull AddContentToLibraryContext context) {
		// The sync and bookmark work runs on the io scheduler set in
		// addContentAndSendExistingBookmark; only the final toast is moved to the main thread.
		addContentAndSendExistingBookmark(context.getContent())
			.map(entitlement -> {
				AddContentToLibraryContext actualContext = context;
				// A failed sync step completes empty; the completion callback below then tells the
				// handler false and shows the failure toast.
				if (entitlement != null) {
					Content content = actualContext.getContent();
					// The item is looked up after the sync has finished; if it is null, analytics
					// are skipped and the caller's download level is kept.
					LibraryItem<Content> libraryItem = mContentProvider.getLibraryItem(content);
					AddUtils.INSTANCE.trackContentAdded(libraryItem);
					if (!mUserProvider.isAnonymousUser()) {
						// track adding free content
						if (libraryItem != null) {
							mAnalytics.trackAddFreeContent(content.getId(), libraryItem.isPreview(), content.getType());
							if (mSubscriptionProvider.isBookInLibraryFromSubscription(content.getId())) {
								if (content.isAudioBook()) {
									mAnalytics.trackAddKoboPlusAudiobook(content.getId());
								} else if (content.isVolume()) {
									mAnalytics.trackAddKoboPlusEbook(content.getId());
								}
							}
						}
					}

					// Full or equivalent access raises the download level to 3 for the queued
					// download; with any other access the caller's level is used.
					if (libraryItem != null && libraryItem.getAccessibility() != null && libraryItem.getAccessibility().isFullOrEquivalent()) {
						actualContext = new AddContentContextBuilder(context).downloadLevel(3).build();
					}
					downloadContent(actualContext);
				}

				// The handler hears the outcome before the toast text is built, so it is notified
				// even if building the message fails.
				AddUtils.INSTANCE.notifyHandler(entitlement != null, actualContext.getHandler());
				// getToastMessage reads this entitlement; a failed sync completes empty and never
				// reaches it.
				return entitlement;
			})
			.map(this::getToastMessage)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(message -> UIHelper.INSTANCE.showMessageToast(message, Toast.LENGTH_LONG),
				RxHelper.errorAction(TAG, "Error while adding content"),
				() -> {
					AddUtils.INSTANCE.notifyHandler(false, context.getHandler());
					UIHelper.INSTANCE.showMessageToast(getFailureToastMessage(), Toast.LENGTH_LONG);
				}
			);
	}

	@SuppressLint("RxLeakedSubscription")
	private void handleHasNeededEpubLevel(@NonNull AddContentToLibraryContext context) {
		addPreviouslyDownloadedBookToLibrary(context.getContent())
			.compose(RxHelper.asyncToUiMaybe())
			.subscribe(entitlement -> {
					// When the Maybe completes empty, which happens offline with no local
					// entitlement or when the sync fails, the completion callback below reports
					// the failure instead.
					if(context.shouldShowToast()) {
						UIHelper.INSTANCE.showMessageToast(getToastMessage(entitlement), Toast.LENGTH_LONG);
					}
					// The handler's success flag is whether the entitlement counts as in the
					// library, so an entitlement that synced but isn't in the library reports
					// false even though onSuccess ran.
					AddUtils.INSTANCE.notifyHandler(entitlement.isInLibrary(mSubscriptionProvider), context.getHandler());
				},
				RxHelper.errorAction(TAG, "Error while adding content"),
				() -> {
					if(context.shouldShowToast()) {
						UIHelper.INSTANCE.showMessageToast(getFailureToastMessage(), Toast.LENGTH_LONG);
					}
					AddUtils.INSTANCE.notifyHandler(false, context.getHandler());
				}
			);
	}

	// Download level 3 picks the full-save wording and open type 224, and any other level picks
	// the preview wording and 219; without an Activity nothing is shown and the add does not
	// happen.
	private void signIn(@NonNull AddContentToLibraryContext context) {
		int messageID;

		if (context.getDownloadLevel() == 3) {
			messageID = R.string.join_kobo_body_save_full;
		} else {
			messageID = R.string.join_kobo_body_save_preview;
		}

		int openType;

		if (context.getDownloadLevel() == 3) {
			openType = 224;
		} else {
			openType = 219;
		}

		if (context.getContext() instanceof Activity) {
			DialogFactory.getSignInDialog((Activity) context.getContext(), context.getContext().getString(messageID), context.getContent().getId(), openType, context.getHandler(), null, null)
				.show((Activity) context.getContext());
		}
	}

	@SuppressLint("RxLeakedSubscription")
	private void downloadContent(@NonNull AddContentToLibraryContext context) {
		// When shouldDownload is set, the library item is read on the io scheduler and then
		// queued; otherwise any download for this id is paused rather than left running.
		if (context.shouldDownload()) {
			Single.fromCallable(() -> mContentProvider.getLibraryItem(context.getContent()))
				.subscribeOn(Schedulers.io())
				.subscribe(item -> mDownloadManager.queue(item, (Activity) context.getContext()),
					RxHelper.errorAction(TAG, "Error enqueueing item for download")
				);
		} else {
			mDownloadManager.pause(context.getContent().getId());
		}
	}

	// Both web store entry points do the same thing: they start a library sync and act on the book
	// once the sync succeeds.
	public void addPurchasedBookToLibraryFromWebStore(@NonNull String id, @NonNull Activity activity) {
		doLibrarySync(id, activity);
	}

	public void addBookToLibraryFromWebStore(@NonNull String volumeId, @NonNull Activity activity) {
		doLibrarySync(volumeId, activity);
	}

	@SuppressLint("RxLeakedSubscription")
	private void doLibrarySync(String id, Activity activity) {
		// Only a status event reporting a successful finish passes the filter, and take(1) stops
		// after the first, so later syncs never run the listener; if no sync finishes
		// successfully, the listener never runs. observeOn(io) keeps the listener's lookups off
		// the main thread.
		mLibrarySyncManager.doLibrarySyncIfPossible()
			.observeOn(Schedulers.io())
			.filter(event -> (event instanceof LibrarySyncStatusChangedEvent)
				&& ((LibrarySyncStatusChangedEvent) event).isFinishedSuccessfully()
			)
			.take(1)
			.subscribe(getSyncFinishedListener(id, activity),
				RxHelper.errorAction(TAG, "Error while adding content")
			);
	}

	// The listener ignores the event it receives and re-reads the item by id; it does nothing if
	// the item is missing or the user is anonymous.
	private Consumer<LibrarySyncEvent<?>> getSyncFinishedListener(@NonNull String id, @NonNull Activity activity) {
		return event -> {
			LibraryItem<Content> item = mContentProvider.getLibraryItem(id);
			if (item != null && !mUserProvider.isAnonymousUser()) {
				mContentProvider.sendBookmark(item.getBookmark()); //bookmark state sent to server upon adding book to library

				AddUtils.INSTANCE.trackContentAdded(item);

				// Previews are tracked as free adds along with items the price provider reports as
				// free.
				if (mPriceProvider.isFree(id) || item.isPreview()) {
					// track adding free content
					mAnalytics.trackAddFreeContent(id, item.isPreview(), item.getContent().getType());
				}

				if (item.isPreview()) {
					mAnalytics.trackEvent(mStoreAnalyticsEventFactory.createAddPreviewEvent());
				}
				if (mSubscriptionProvider.isBookInLibraryFromSubscription(item.getContent().getId())) {
					if (item.getContent().isAudioBook()) {
						mAnalytics.trackAddKoboPlusAudiobook(item.getContent().getId());
					} else if (item.getContent().isVolume()) {
						mAnalytics.trackAddKoboPlusEbook(item.getContent().getId());
					}
				}
				// Only purchased items are queued, and only while on Wi-Fi, ahead of the rest of
				// the queue; other items are left unqueued.
				final boolean adjustToWifi = item.isPurchased();
				if (adjustToWifi) {
					if (mConnectionUtil.isWifiConnected()) {
						mDownloadManager.queueAtFront(item, activity);
					}
				}
			}
		};
	}

	// An issue that meets the needed level and isn't in the library yet takes the normal add flow.
	// Anything else is treated as already present: screens and the recent-book widget are
	// refreshed, a download is offered through the size dialog, and the add is tracked.
	public void addPurchasedIssue(@NonNull AddContentToLibraryContext context) {
		String id = context.getContent().getId();
		if (AddUtils.INSTANCE.hasNeededLevel(context) && !AddUtils.INSTANCE.isInLibrary(context)) {
			handleHasNeededEpubLevel(context);
		} else {
			mActivitiesManager.broadcastScreenRefreshFromLocal();
			mWidgetHelper.updateRecentBookWidget();
			if (context.shouldDownload() && (context.getContext() instanceof Activity)) {
				Runnable yesAction = () ->
					Single.fromCallable(() -> mContentProvider.getLibraryItem(context.getContent()))
						.subscribeOn(Schedulers.io())
						.subscribe(item -> mDownloadManager.queue(item, (Activity) context.getContext()),
							RxHelper.errorAction(TAG, "Error enqueueing item for download")
						);

				// Declining the download pauses any download already running for this id.
				UIHelper.INSTANCE.show3GDownloadDialogIfNeeded((Activity) context.getContext(), yesAction, () -> mDownloadManager.pause(id), DownloadType.BOOK);

			}
			// Tracking runs whether or not a download was offered.
			AddUtils.INSTANCE.trackContentAdded(mContentProvider.getLibraryItem(context.getContent()));
		}
	}

	// Moves addNewLibraryItem's work to the io scheduler. On success, a bookmark held locally for
	// the entitlement is re-sent, stamped with DateUtil.getStandardDate(), so reading position
	// from before the add reaches the server.
	private Maybe<ReadableEntitlement> addContentAndSendExistingBookmark(@NonNull Content content) {
		return addNewLibraryItem(content.getId())
			.subscribeOn(Schedulers.io())
			.doOnSuccess(entitlement -> {
				Bookmark bookmark = mBookmarkProvider.getBookmark(entitlement.mId);
				if (bookmark != null) {
					bookmark = new BookmarkBuilder(bookmark).date(DateUtil.getStandardDate()).build();
					mContentProvider.sendBookmark(bookmark);
				}
			});
	}

	private Maybe<ReadableEntitlement> addNewLibraryItem(String entitlementId) {
		Maybe<ReadableEntitlement> maybe;
		// Online, the server add runs first, then a sync.
		if (mContentProvider.isOnlineAndAuthenticated()) {
			// Online flow: add on the server, then sync; the entitlement is read back only if the
			// sync reports success, otherwise the result is empty.
			maybe = Single.fromCallable(() -> mOneStore.addNewLibraryItem(entitlementId))
				.flatMapMaybe(b -> mLibrarySyncManager.doLibrarySyncAndTrackContentsAdded(entitlementId)
					.flatMapMaybe(success -> success ? Maybe.fromCallable(() -> mEntitlementsProvider.getEntitlementByContentId(entitlementId)) : Maybe.<ReadableEntitlement>empty()));
		} else {
			//can add book while offline only provided entitlement already exists on device
			ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(entitlementId);
			if (entitlement != null) {
				// The stored copy is marked as not sent to the server and saved again, and the
				// entitlement is emitted at once without any server call.
				entitlement.mIsSentToServer = false;
				mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
				maybe = Maybe.just(entitlement);
			} else {
				maybe = Maybe.empty();
			}
		}
		return maybe;
	}

	// After the add, the current read is updated with null before the entitlement is passed on.
	// Tracking only happens when the entitlement counts as in the library and a local item exists.
	private Maybe<ReadableEntitlement> addPreviouslyDownloadedBookToLibrary(@NonNull Content content) {
		return addContentAndSendExistingBookmark(content)
			.flatMap(entitlement -> mCurrentReadHelper.updateCurrentRead(null)
				.andThen(Maybe.just(entitlement))
			)
			.doOnSuccess(entitlement -> {
				if (entitlement.isInLibrary(mSubscriptionProvider)) {
					LibraryItem<Content> item = mContentProvider.getLibraryItem(content);
					if (item != null) {
						AddUtils.INSTANCE.trackContentAdded(item);
					}
				}
			});
	}

	// The success wording depends on whether the entitlement is a preview; when it isn't in the
	// library, the failure wording depends on connectivity, the same as in getFailureToastMessage.
	private String getToastMessage(ReadableEntitlement entitlement) {
		return (entitlement.isInLibrary(mSubscriptionProvider)) ?
			Application.getContext().getString(entitlement.isPreview() ? R.string.preview_added_to_books : R.string.added_to_your_books) :
			(mConnectionUtil.isConnected()) ?
				Application.getContext().getString(R.string.bookmarking_failed) :
				Application.getContext().getString(R.string.add_book_failed_offline);
	}

	// Connectivity is checked when the message is built, not when the add began, so a connection
	// dropped mid-add yields the offline wording.
	private String getFailureToastMessage() {
		return (mConnectionUtil.isConnected()) ?
			Application.getContext().getString(R.string.bookmarking_failed) :
			Application.getContext().getString(R.string.add_book_failed_offline);
	}
}
