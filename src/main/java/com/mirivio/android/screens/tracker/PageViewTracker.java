/*
 * Keeps the latest page view in a serialized behavior subject. This lets track be called from any
 * thread, and lets late subscribers still receive the most recent view.
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PageViewTracker {
    private final Subject<AnalyticsPageView> mViews = BehaviorSubject.<AnalyticsPageView>create().toSerialized();

    @Inject
    PageViewTracker() {
    }

    /**
     * Each subscriber first gets the current view and then only changes, so tracking A, A, B
     * yields A then B.
     */
    public Observable<AnalyticsPageView> pageViews() {
        return mViews.distinctUntilChanged();
    }

    /**
     * A null or empty lastScreen falls back to the URL of the latest tracked view, failing if none
     * was tracked. A value such as home comes back unchanged.
     */
    public Single<String> getLatestPageUrlIfScreenEmpty(final String lastScreen) {
        return Maybe.fromCallable(() -> lastScreen)
                .isEmpty()
                .flatMap(lastScreenIsEmpty -> lastScreenIsEmpty || lastScreen.isEmpty()
                        ? mViews.firstOrError()
                                .map(AnalyticsPageView::getUrl)
                        : Single.just(lastScreen));
    }

    void track(AnalyticsPageView newScreen) {
        mViews.onNext(newScreen);
    }
}
