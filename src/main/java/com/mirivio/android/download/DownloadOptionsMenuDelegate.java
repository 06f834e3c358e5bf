/*
 * Drives the pause-all and resume-all menu items for the library grid. Each menu preparation
 * builds fresh processors, then populateDownloads looks up the current download status of every
 * shelf item on the IO scheduler and feeds one shared stream of item and status pairs into them:
 * resumable items go to mToResume and whether any download is running goes to mToPause. The
 * visibility subscriptions and downloadAll read those processors, so they must run after
 * resetDataModel. Anonymous users get both items hidden.
 */
package com.mirivio.android.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.validator.AutoAccept3gErrorHandler;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DownloadOptionsMenuDelegate implements NavOptionsMenuDelegate {
	/**
	 * Replays every resumable item, so downloadAll can collect all of them later with toList.
	 */
	private ReplayProcessor<LibraryItem<?>> mToResume;
	/**
	 * Holds one boolean, true when at least one item is downloading.
	 */
	private BehaviorProcessor<Boolean> mToPause;
	private final Analytics mAnalytics;
	private final Activity mActivity;
	private final LibraryGridViewAdapter mAdapter;
	private final ConnectionUtil mConnectionUtil;

	public DownloadOptionsMenuDelegate(Analytics analytics, Activity activity, LibraryGridViewAdapter adapter,
									   ConnectionUtil connectionUtil) {
		mAnalytics = analytics;
		mActivity = activity;
		mAdapter = adapter;
		mConnectionUtil = connectionUtil;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		boolean isAnonymousUser = Application.getAppComponent().userProvider().isAnonymousUser();

		// findItem must return an item for both ids here, since the result is not null-checked.
		if (isAnonymousUser) {
			Collection<Integer> ids = Arrays.asList(R.id.manage_downloads_pause_all_menu_item,
					R.id.manage_downloads_resume_all_menu_item);

			for (int id : ids) {
				final MenuItem menuItem = menu.findItem(id);
				menuItem.setVisible(false);
			}
		} else {
			// Preparing the menu again drops the previous processors and recomputes from the
			// current statuses.
			resetDataModel();
			setDownloadAllVisibility(menu);
			setPauseAllVisibility(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.manage_downloads_pause_all_menu_item:
				pauseAllDownloads();
				return true;
			case R.id.manage_downloads_resume_all_menu_item:
				resumeAllDownloads();
				return true;
		}
		return false;
	}

	private void resetDataModel() {
		mToResume = ReplayProcessor.create();
		mToPause = BehaviorProcessor.create();
		populateDownloads();
	}

	@SuppressLint("RxLeakedSubscription")
	private void setDownloadAllVisibility(Menu menu) {
		// firstElement().isEmpty() emits false as soon as a resumable item arrives, showing the
		// item, or true if the stream completes with none, hiding it.
		mToResume
				.firstElement()
				.isEmpty()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(empty ->
						setVisible(menu.findItem(R.id.manage_downloads_resume_all_menu_item), !empty),
						RxHelper.errorAction(getClass().getSimpleName(), "Error changing visibility of 'Download All'"));
	}

	@SuppressLint("RxLeakedSubscription")
	private void setPauseAllVisibility(Menu menu) {
		mToPause
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
				showPauseAll ->
						setVisible(menu.findItem(R.id.manage_downloads_pause_all_menu_item), showPauseAll),
				RxHelper.errorAction(getClass().getSimpleName(), "Error changing visibility of 'Pause All'"));
	}

	private void setVisible(MenuItem menuItem, boolean visible) {
		if (menuItem != null) {
			menuItem.setVisible(visible);
		}
	}

	private void resumeAllDownloads() {
		if (!mConnectionUtil.isConnected()) {
			// Display message that says that we need a network connection then exit
			DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
			return;
		}

		// Order: connection check, then storage check, then the mobile-data dialog, which may call
		// downloadAll.
		UIHelper.INSTANCE.runIfStorageAvailable(() ->
				UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(mActivity, this::downloadAll, null, DownloadType.BOOKS),
				mActivity, mActivity.getString(com.mirivio.android.walmart.R.string.usb_storage_message_for_downloading_book), false);
	}

	private void pauseAllDownloads() {
		// Only top-level adapter ids are used; piles are not expanded here, unlike getStatuses.
		// Without an adapter an empty array is passed.
		List<String> currentShelfContentIds = Collections.emptyList();
		if (mAdapter != null) {
			currentShelfContentIds = new ArrayList<>(mAdapter.getData().size());
			for (ContentHolderInterface<Content> contentHolder : mAdapter.getData()) {
				currentShelfContentIds.add(contentHolder.getId());
			}
		}
		Application.getAppComponent().newDownloadManager().pause(
				currentShelfContentIds.toArray(new String[currentShelfContentIds.size()]));
	}

	@SuppressLint("RxLeakedSubscription")
	private void downloadAll() {
		// toList waits for mToResume to complete, that is for every status lookup, then queues all
		// items in one call; the analytics event fires when this subscription starts.
		mToResume
				.toList()
				.doOnSubscribe(ignore -> mAnalytics.trackDownloadAll())
				.subscribe(
				items -> Application.getAppComponent().newDownloadManager().queueAll(items, new AutoAccept3gErrorHandler()),
				RxHelper.errorAction(getClass().getSimpleName(), "Error queueing downloads"));
	}

	private void populateDownloads() {
		final ConnectableFlowable<Pair<LibraryItem<?>, DownloadEvent>> shared = getStatuses(
				mAdapter != null ? mAdapter.getData() : Collections.emptyList()).publish();
		shared.filter(this::filterResumable)
				.map(itemWithStatus -> itemWithStatus.first)
				.subscribe(mToResume);

		// take(1) stops at the first running download, so the negated isEmpty is true when any
		// item is in progress and false for an empty shelf.
		shared.filter(this::filterPausable)
				.take(1)
				.isEmpty()
				.toFlowable()
				.map(notDownloading -> !notDownloading)
				.subscribe(mToPause::onNext, mToPause::onError);

		// Connecting after both subscribers attach ensures neither misses early pairs.
		shared.connect();
	}

	private Flowable<Pair<LibraryItem<?>, DownloadEvent>> getStatuses(
			Iterable<? extends ContentHolderInterface<?>> items) {
		final DownloadStatusPublisher statusPublisher = Application.getAppComponent().downloadStatusPublisher();
		// Piles are flattened one level into their contents, sideloaded content is dropped,
		// non-LibraryItems are resolved through the content provider, and each item is paired with
		// the first status its publisher emits. flatMap does not keep the adapter order.
		return Flowable.fromIterable(items)
				// Work on the IO scheduler, off the UI thread.
				.subscribeOn(Schedulers.io())
				.flatMap(item -> (item instanceof ContentPile) ? Flowable.fromIterable(((ContentPile<?>) item).getContents()) : Flowable.just(item))
				.filter(item -> !item.getContent().isSideloaded())
				.flatMap(item -> item instanceof LibraryItem ?
						Flowable.just((LibraryItem<?>) item) :
						Flowable.fromCallable(() -> Application.getAppComponent().contentProvider().getLibraryItem(item.getContent())))
				.flatMap(item -> statusPublisher.getAndObserve(item.getContent())
						.firstOrError().toFlowable(), Pair::create);
	}

	private boolean filterResumable(Pair<LibraryItem<?>, DownloadEvent> itemWithStatus) {
		DownloadStatus status = itemWithStatus.second.getQueueStatus();
		// Expired borrowed books are never offered for resume, whatever their status.
		return !itemWithStatus.first.isBorrowedBookExpired() && status.isResumable();
	}

	private boolean filterPausable(Pair<LibraryItem<?>, DownloadEvent> itemWithStatus) {
		return itemWithStatus.second.getQueueStatus().isInProgress();
	}
}
