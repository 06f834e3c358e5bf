/*
 * Reads and writes the playback speed of the audiobook currently loaded. Each operation first
 * resolves the content id through AudiobookContentLoader on an io thread, then calls
 * PlaybackSpeedDao with it. Values of zero or below count as nothing stored.
 */
package com.mirivio.android.audio.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class StoredPlaybackSpeed extends DbProviderImpl {

    private final AudiobookContentLoader mContentLoader;
    private final PlaybackSpeedDao mDb;

    @Inject
    StoredPlaybackSpeed(final Context ctx,
                        final AudiobookContentLoader contentLoader,
                        final PlaybackSpeedDao db) {
        super(ctx);
        mContentLoader = contentLoader;
        mDb = db;
    }

    /**
     * Emits 1f first so subscribers have a speed before the database answers. distinctUntilChanged
     * drops repeats, so a sequence of 1f, 1f, 1.4f reaches subscribers as 1f, 1.4f.
     */
    public Flowable<Float> getAndObserve() {
        return getContentId()
                .flatMapPublisher(mDb::getAndObserve)
                .startWith(1f)
                .filter(speed -> speed > 0f)
                .distinctUntilChanged();
    }

    /**
     * The DAO returns 0f for a missing row, which this filter turns into an empty Maybe; callers
     * supply their own default.
     */
    public Maybe<Float> get() {
        return getContentId().map(mDb::get)
                .filter(speed -> speed > 0f);
    }

    @SuppressLint("RxLeakedSubscription")
    void save(final float speed) {
        // The subscription is not kept, and the write runs on whichever thread delivers the
        // content id.
        getContentId()
                .subscribe(contentId -> mDb.save(new PlaybackSpeed(contentId, speed)),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error saving playback speed"));
    }

    private Single<String> getContentId() {
        return mContentLoader.loadContent()
                .subscribeOn(Schedulers.io())
                .map(LibraryItem::getId);
    }
}
