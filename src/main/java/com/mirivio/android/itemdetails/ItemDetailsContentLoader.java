/*
 * Loads one item's content for the details screen on the io scheduler and republishes it to
 * listeners. start() subscribes to a signal subject that already holds a value, so the first load
 * runs at once. Each updateContent() call pushes another value and triggers a reload. Every load
 * goes through loadContent(), and a non-null result is emitted on a subject that replays its
 * latest value, which listenToContent() exposes. stop() disposes the subscription held in the
 * serial disposable.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class ItemDetailsContentLoader {

	private static final String TAG = ItemDetailsContentLoader.class.getSimpleName();
	private final SaxLiveContentProvider mContentProvider;
	private final String mRevisionId;
	private final ContentType mContentType;
	/**
	 * Not final because a loaded Volume overwrites it with hasValidEPubs(), so later reloads ask
	 * for EPub data only when the last volume had valid EPubs.
	 */
	private boolean mShouldFetchEPubData;
	private final Subject<Object> mLoadContentSignal;
	private final Subject<ContentHolderInterface<Content>> mLoadedContent;
	private final SerialDisposable mContentLoadingDisposable;

	@Inject
	ItemDetailsContentLoader(SaxLiveContentProvider contentProvider,
							 String revisionId,
							 ContentType contentType,
							 boolean shouldFetchEpubData) {
		mContentProvider = contentProvider;
		mRevisionId = revisionId;
		mContentType = contentType;
		mShouldFetchEPubData = shouldFetchEpubData;
		// Starting with a default value makes start() trigger a load immediately, without waiting
		// for updateContent().
		mLoadContentSignal = BehaviorSubject.createDefault(new Object());
		// Has no default, so a subscriber to listenToContent() receives nothing until the first
		// successful load and then gets the latest item.
		mLoadedContent = BehaviorSubject.create();
		mContentLoadingDisposable = new SerialDisposable();
	}

	public void start() {
		// SerialDisposable.set() disposes any previous subscription, so calling start() twice does
		// not leave two loaders reacting to the same signal.
		mContentLoadingDisposable.set(
				mLoadContentSignal.observeOn(Schedulers.io())
						.subscribe(pushContent(),
								RxHelper.errorAction(TAG, "Error getting content")));
	}

	public void stop() {
		RxHelper.unsubscribe(mContentLoadingDisposable.get());
	}

	void updateContent() {
		mLoadContentSignal.onNext(new Object());
	}

	public Observable<ContentHolderInterface<Content>> listenToContent() {
		return mLoadedContent;
	}

	private Consumer<Object> pushContent() {
		return (o) -> {
			final ContentHolderInterface<Content> content = loadContent();
			if (content != null) {
				mLoadedContent.onNext(content);
			}
		};
	}

	/**
	 * Returns the library item when one exists, else the bare content, and null when both attempts
	 * fail; a null result is not pushed to listenToContent().
	 */
	private ContentHolderInterface<Content> loadContent() {
		try {
			// The final true argument is passed to both the provider's content lookup and its
			// library-item lookup; the flag may already have been lowered by an earlier Volume
			// load.
			final Content content = mContentProvider.getContentWithEPubData(mRevisionId, mContentType, mShouldFetchEPubData, true);
			content.setDescription(mContentProvider.getContentDescription(mRevisionId));
			content.setRelatedGroupId(mContentProvider.getRelatedGroupId(mRevisionId));
			if(content.getType() == ContentType.Volume) {
				mShouldFetchEPubData = ((Volume) content).hasValidEPubs();
			}
			ContentHolderInterface libraryItem = mContentProvider.getLibraryItem(content, true);

			return libraryItem != null ? libraryItem : content;
		} catch (Exception e1) {
			// Try again without valid Epubs, if necessary
			if (mShouldFetchEPubData) {
				try {
					final Content content = mContentProvider.getContentWithEPubData(mRevisionId, mContentType, false, true);
					content.setDescription(mContentProvider.getContentDescription(mRevisionId));
					ContentHolderInterface libraryItem = mContentProvider.getLibraryItem(content, true);
					return libraryItem != null ? libraryItem : content;
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}
}
