/*
 * Dagger module that hands out the options menu delegate for one EPUB3 viewer. The viewer is fixed
 * when the module is built, and each provide call adds the analytics, navigation and event factory
 * that the graph supplies.
 */
package com.mirivio.android.reading.epub3.menuDelegate;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the options menu of one EPUB3 viewer.
 */
@Module
public class EpubMenuModule {

    /**
     * The viewer that every delegate built by this module acts on.
     */
    private final EPub3Viewer mViewer;

    public EpubMenuModule(EPub3Viewer viewer, boolean isDemoMode) {
        mViewer = viewer;
    }

    @Provides
    public OptionsMenuDelegate provideMenuDelegate(Analytics analytics, Navigation navigation,
                                                   ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory) {
        // Builds a new delegate on each call, because the module caches no instance.
        return new EPub3ViewerOptionsMenuDelegate(mViewer, analytics, navigation, readingExperienceAnalyticsEventFactory);
    }
}
