package com.mirivio.android.screens.home;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The library items shown as "current reads" on the home screen (the most recently read ones, as
 * many as set to show), kept up to date as items are opened or removed from home.
 */
public final class CurrentReadsProvider {

    public static final CurrentReadsProvider INSTANCE = new CurrentReadsProvider();

    private static final String TAG = CurrentReadsProvider.class.getSimpleName();

    @Inject
    SaxLiveContentProvider contentProvider;
    @Inject
    DebugPrefs debugPrefs;

    private final BehaviorSubject<List<LibraryItem<Content>>> mCurrentReads =
            BehaviorSubject.createDefault(Collections.<LibraryItem<Content>>emptyList());
    private boolean mIsInjected;

    private CurrentReadsProvider() {
    }

    /** Loads the current reads again, off the main thread; listeners get the new list. */
    public void fetchCurrentReads() {
        Single.fromCallable(this::loadCurrentReads)
                .subscribeOn(Schedulers.io())
                .subscribe(mCurrentReads::onNext, RxHelper.errorAction(TAG, "Error fetching current reads"));
    }

    /** The current reads now and after each change, on the main thread. */
    public Observable<List<LibraryItem<Content>>> listenToChanges() {
        return mCurrentReads.observeOn(AndroidSchedulers.mainThread());
    }

    /** The current reads as last loaded. */
    public List<LibraryItem<Content>> getCurrentReads() {
        return mCurrentReads.getValue();
    }

    /** Takes an item off the current reads (it stays in the library). */
    public void hideFromCurrentReads(String contentId, String entitlementId) {
        List<LibraryItem<Content>> remaining = new ArrayList<>();
        for (LibraryItem<Content> item : mCurrentReads.getValue()) {
            if (!item.getId().equals(contentId)) {
                remaining.add(item);
            }
        }
        mCurrentReads.onNext(remaining);
        Completable.fromAction(() -> getContentProvider().hideFromCurrentReads(entitlementId))
                .subscribeOn(Schedulers.io())
                .subscribe(this::fetchCurrentReads, RxHelper.errorAction(TAG, "Error hiding from current reads"));
    }

    /** Puts an item back on the current reads, e.g. when it is opened. */
    public void showFromCurrentReads(String contentId, String entitlementId) {
        Completable.fromAction(() -> getContentProvider().showFromCurrentReads(entitlementId))
                .subscribeOn(Schedulers.io())
                .subscribe(this::fetchCurrentReads, RxHelper.errorAction(TAG, "Error showing " + contentId + " in current reads"));
    }

    private List<LibraryItem<Content>> loadCurrentReads() {
        final SaxLiveContentProvider provider = getContentProvider();
        final List<LibraryItem<Content>> currentReads = new ArrayList<>();
        for (Content content : provider.getCurrentReads(debugPrefs.getNumCurrentReadsToShow())) {
            LibraryItem<Content> libraryItem = provider.getLibraryItem(content.getId());
            if (libraryItem != null) {
                currentReads.add(libraryItem);
            }
        }
        return currentReads;
    }

    private synchronized SaxLiveContentProvider getContentProvider() {
        // Injected on first use: the component does not exist yet when this class loads.
        if (!mIsInjected) {
            Application.getAppComponent().inject(this);
            mIsInjected = true;
        }
        return contentProvider;
    }
}
