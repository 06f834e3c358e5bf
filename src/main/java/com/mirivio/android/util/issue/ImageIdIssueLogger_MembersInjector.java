/*
 * Dagger members injector that sets the pageViewTracker field on an ImageIdIssueLogger that
 * already exists. It gets a value from the provider on each injectMembers call.
 */
package com.mirivio.android.util.issue;

import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageIdIssueLogger_MembersInjector implements MembersInjector<ImageIdIssueLogger> {
    private final Provider<PageViewTracker> pageViewTrackerProvider;

    public ImageIdIssueLogger_MembersInjector(Provider<PageViewTracker> pageViewTrackerProvider) {
        assert pageViewTrackerProvider != null;
        this.pageViewTrackerProvider = pageViewTrackerProvider;
    }

    public static MembersInjector<ImageIdIssueLogger> create(Provider<PageViewTracker> pageViewTrackerProvider) {
        return new ImageIdIssueLogger_MembersInjector(pageViewTrackerProvider);
    }

    @Override
    public void injectMembers(ImageIdIssueLogger instance) {
        // A null instance is rejected at once instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.pageViewTracker = this.pageViewTrackerProvider.get();
        }
    }
}
