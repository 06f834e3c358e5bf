/*
 * Supplies the page view a screen stands for, which the emitter passes to the tracker.
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

public interface ScreenProvider {
    AnalyticsPageView getScreenName();
}
