/*
 * Shows a temporary breadcrumb where the user started scrolling and clears it after a timeout read
 * from settings. The first setBreadcrumb call fixes the position. Later calls while the breadcrumb
 * is shown only restart the timer, because setting the SerialDisposable disposes the previous
 * timer. A position of -1 means no breadcrumb. The position is carried across state saves through
 * the map passed to saveState and start.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class AudiobookPlayerBreadcrumbHandler {
    private static final String STATE_POSITION_KEY = "STATE_POSITION_KEY";
    // The breadcrumb is placed one second before the position where scrolling started
    private static final long BOOKMARK_POSITION_OFFSET_MILLISECONDS = -1000L;

    private long mCurrentBookmarkPosition = -1;
    private final AudiobookPlayerView mView;
    private final SerialDisposable mSubscription;
    private final SettingsHelper mSettingsHelper;

    @Inject
    AudiobookPlayerBreadcrumbHandler(AudiobookPlayerView view,
                                     SettingsHelper settingsHelper) {
        mView = view;
        mSubscription = new SerialDisposable();
        mSettingsHelper = settingsHelper;
    }

    void saveState(Map<String, Serializable> outState) {
        // Adds the offset back, so the saved value is the scroll start. A scroll at 5,000 ms
        // stores 4,000 internally and saves 5,000; start then passes 5,000 to setBreadcrumb, which
        // recomputes 4,000.
        if (mCurrentBookmarkPosition != -1) {
            outState.put(STATE_POSITION_KEY, mCurrentBookmarkPosition - BOOKMARK_POSITION_OFFSET_MILLISECONDS);
        }
    }

    void start(Map<String, Serializable> state) {
        Long savedPosition = (Long) state.get(STATE_POSITION_KEY);

        if (savedPosition != null && savedPosition != -1) {
            setBreadcrumb(savedPosition);
        }
    }

    void stop() {
        mSubscription.dispose();
    }

    void setBreadcrumb(long scrollStartedTimeMillis) {
        if (mCurrentBookmarkPosition == -1) {
            // Clamped at zero, so a scroll that starts within the first second gives position 0
            // instead of a negative time. The view receives the unshifted scroll time.
            mCurrentBookmarkPosition = Math.max(scrollStartedTimeMillis + BOOKMARK_POSITION_OFFSET_MILLISECONDS, 0);
            mView.setBreadcrumb(scrollStartedTimeMillis);
        }

        int timeout = mSettingsHelper.getAudiobookPlayerBreadcrumbTimeout();

        mSubscription.set(Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignore -> {
                    // Resetting to -1 lets the next setBreadcrumb call fix a new position.
                    mCurrentBookmarkPosition = -1;
                    mView.clearBreadcrumb();
                }, RxHelper.errorAction(AudiobookPlayerBreadcrumbHandler.class.getSimpleName(), "Error on breadcrumb clear notification")));
    }

    void removeBreadcrumb() {
        RxHelper.unsubscribe(mSubscription.get());
        mCurrentBookmarkPosition = -1;
        mView.clearBreadcrumb();
    }

    long getBreadcrumbTimestamp() {
        return mCurrentBookmarkPosition;
    }
}
