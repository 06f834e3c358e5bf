/*
 * Turns screen lifecycle events into tracked page views by reading each screen's page view and
 * passing it to the tracker.
 */
package com.mirivio.android.screens.tracker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PageViewEmitter {
    private final PageViewTracker mTracker;

    @Inject
    PageViewEmitter(PageViewTracker tracker) {
        mTracker = tracker;
    }

    public void onContentLoaded(ScreenProvider screenProvider) {
        mTracker.track(screenProvider.getScreenName());
    }

    public void onResume(ScreenProvider screenProvider) {
        mTracker.track(screenProvider.getScreenName());
    }

    /**
     * The overload is chosen by the argument's declared type. A fragment provider typed only as
     * ScreenProvider goes to the unconditional onResume above and skips its tracking switch.
     */
    public void onResume(FragmentScreenProvider screenProvider) {
        trackFragmentPageView(screenProvider);
    }

    public void onUserVisibleHint(FragmentScreenProvider screenProvider) {
        trackFragmentPageView(screenProvider);
    }

    private void trackFragmentPageView(FragmentScreenProvider screenProvider) {
        if (screenProvider.isScreenTrackingEnabled()) {
            mTracker.track(screenProvider.getScreenName());
        }
    }
}
