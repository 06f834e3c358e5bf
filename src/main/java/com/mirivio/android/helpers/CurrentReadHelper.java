/*
 * Tracks which library item is the current read and tells widgets and listeners when it changes.
 * The value lives in a replaying subject that starts absent. initialize seeds it from the most
 * recently active carousel content and then picks it again after every completed download.
 * updateCurrentRead keeps a requested item only if its download is complete; otherwise it falls
 * back to the most recent content, then refreshes widgets and broadcasts the change with ids and a
 * cover path. getCurrentRead returns the value and fills it in on demand when it is absent.
 */
package com.mirivio.android.helpers;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.widget.WidgetHelper;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CurrentReadHelper {

    /**
     * Starts absent and replays the latest value to each subscriber, so firstOrError reads the
     * current value without waiting. toSerialized lets io threads and callers call onNext
     * concurrently while emissions are still delivered one at a time.
     */
    private final Subject<Optional<LibraryItem<?>>> mCurrentRead = BehaviorSubject.<Optional<LibraryItem<?>>>createDefault(Optional.absent()).toSerialized();
    private final Lazy<DownloadStatusPublisher> mDownloadStatusPublisher;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final ImageConfigFactory mImageConfigFactory;
    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final UserProvider mUserProvider;
    private final ImageDirectory mImageDirectory;
    private final WidgetHelper mWidgetHelper;


    @Inject
    CurrentReadHelper(Lazy<DownloadStatusPublisher> downloadStatusPublisher, BookDataContentChangedNotifier bookDataContentChangedNotifier,
                      ImageConfigFactory imageConfigFactory, Lazy<SaxLiveContentProvider> contentProvider, UserProvider userProvider,
                      ImageDirectory imageDirectory, WidgetHelper widgetHelper) {
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mImageConfigFactory = imageConfigFactory;
        mContentProvider = contentProvider;
        mUserProvider = userProvider;
        mImageDirectory = imageDirectory;
        mWidgetHelper = widgetHelper;
    }

    /**
     * Each call starts the initial lookup and the download subscription again without keeping a
     * handle, so a second call adds another subscription.
     */
    public void initialize() {
        getInitialCurrentRead();
        subscribeToDownloadStatusUpdates();
    }

    /**
     * Only the anonymous check runs right away; it returns an already completed Completable and
     * leaves the value untouched. All other work waits until the returned Completable is
     * subscribed. A null argument always falls back to the most recent content.
     */
    public Completable updateCurrentRead(final LibraryItem<?> newCurrentRead) {
        if (mUserProvider.isAnonymousUser())
            return Completable.complete();

        // Takes the current value once as the old item, then asks whether the new item is
        // openable. The result selector stores the chosen item through pushUpdate and pairs it
        // with the old one, so the value is already updated when the widget and broadcast steps
        // see the pair.
        return mCurrentRead.observeOn(Schedulers.io())
                .firstOrError()
                .toObservable()
                .flatMap(old -> isOpenable(newCurrentRead), (old, isNewOpenable) -> Pair.create(old.orNull(), pushUpdate(newCurrentRead, isNewOpenable)))
                .doOnNext(this::updateWidgets)
                .doOnNext(this::broadcastUpdate)
                .ignoreElements();
    }


    /**
     * A present value is returned as is. An absent one triggers a fallback update and a second
     * read: absent, with most recent item X, gives X. For an anonymous user the update does
     * nothing, so the result stays absent.
     */
    public Single<Optional<LibraryItem<?>>> getCurrentRead() {
        return mCurrentRead.firstOrError()
                .flatMap(current -> current.isPresent() ? Single.just(current) : updateCurrentRead(null).andThen(mCurrentRead.firstOrError()));
    }


    public void resetCurrentRead() {
        mCurrentRead.onNext(Optional.absent());
    }


    /**
     * Uses only the first download event for the item: complete gives true, anything else gives
     * false. A null item gives false without touching the publisher.
     */
    private Observable<Boolean> isOpenable(ContentHolderInterface<?> newCurrentRead) {
        if (newCurrentRead != null) {
            return mDownloadStatusPublisher.get().getAndObserve(newCurrentRead.getContent())
                    .firstOrError()
                    .map(DownloadEvent::isComplete)
                    .toObservable();
        }
        return Observable.just(false);
    }

    /**
     * When the new item is not openable, the most recent carousel content is used instead. It may
     * be null, and is then stored as absent.
     */
    private <T extends LibraryItem<?>> T pushUpdate(T newCurrentRead, Boolean isNewOpenable) {
        //noinspection unchecked
        T item = isNewOpenable ? newCurrentRead : (T) mContentProvider.get().getMostRecentlyActiveContentForCarousel().orNull();
        mCurrentRead.onNext(Optional.fromNullable(item));
        return item;
    }

    /**
     * Skips the widget refresh only when both old and new are null.
     */
    private void updateWidgets(Pair<? extends LibraryItem<?>, ? extends LibraryItem<?>> oldAndNew) {
        if (oldAndNew.first != null || oldAndNew.second != null)
            mWidgetHelper.updateCurrentReadWidgets();
    }

    private void broadcastUpdate(Pair<? extends LibraryItem<?>, ? extends LibraryItem<?>> oldAndNew) {
        LibraryItem<?> old = oldAndNew.first;
        LibraryItem<?> newCurrent = oldAndNew.second;
        if (shouldBroadcastUpdate(old, newCurrent)) {
            String newId = newCurrent != null ? newCurrent.getId() : null;
            String oldId = old != null ? old.getId() : null;
            mBookDataContentChangedNotifier.notifyCurrentReadChanged(newId, oldId, getThumbnail(newCurrent));
        }
    }
    
    @SuppressLint("RxLeakedSubscription")
    private void getInitialCurrentRead() {
        // The provider is resolved here on the calling thread. The lookup itself runs on an io
        // thread, and its result becomes the current value.
        SaxLiveContentProvider provider = mContentProvider.get();
        Flowable.fromCallable(provider::getMostRecentlyActiveContentForCarousel)
                .subscribeOn(Schedulers.io())
                .subscribe(mCurrentRead::onNext, RxHelper.errorAction(getClass().getSimpleName(), "Error getting most recent content"));
    }

    @SuppressLint("RxLeakedSubscription")
    private void subscribeToDownloadStatusUpdates() {
        // Only queue statuses of COMPLETE pass. Each one triggers a fallback update, so the
        // current read is picked again from the most recent content.
        mDownloadStatusPublisher.get().observe()
                .map(DownloadEvent::getQueueStatus)
                .filter(status -> status == DownloadStatus.COMPLETE)
                .flatMapCompletable(ignore -> updateCurrentRead(null))
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(getClass().getSimpleName(), "Error updating current read"));
    }

    /**
     * True for null to item, item to null, or a change of id; the same id twice, or two nulls,
     * give false. When new is null and old is not, the second clause is already true, so the third
     * never calls getId on null.
     */
    private boolean shouldBroadcastUpdate(ListItem old, ListItem newCurrent) {
        return  (old == null && newCurrent != null) || (old != null && newCurrent == null) || (old != null && !newCurrent.getId().equals(old.getId()));
    }

    /**
     * Returns null when there is no item or its content has no image id. Otherwise it returns the
     * save path of the item's cover image.
     */
    private String getThumbnail(ContentHolderInterface<?> newCurrent) {
        String thumbnail = null;
        if (newCurrent != null && newCurrent.getContent().getImageId() != null) {
            ImageConfig imageConfig = mImageConfigFactory.create(newCurrent.getContent().getImageId(), ImageType.Cover);
            thumbnail = mImageDirectory.getImageSavePath(imageConfig);
        }
        return thumbnail;
    }
}
