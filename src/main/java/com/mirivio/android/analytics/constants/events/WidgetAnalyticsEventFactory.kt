/*
 * Builds the widget analytics events in the WIDGET category. All three share a %s label, the flags
 * true and false, and a single widgettype key left as null, and they differ only in the action
 * name.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

/**
 * The class has no fields and an empty injected constructor, so every instance passes the same
 * fixed arguments.
 */
public class WidgetAnalyticsEventFactory @Inject constructor() {

    public fun createWidgetAddEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.WIDGET, "AddWidget", "%s", true, false,
                "AddWidget",
                Pair("widgettype", null));
    }

    public fun createWidgetRemoveEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.WIDGET, "RemoveWidget", "%s", true, false,
                "RemoveWidget",
                Pair("widgettype", null));
    }

    public fun createWidgetActionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.WIDGET, "WidgetAction", "%s", true, false,
                "WidgetAction",
                Pair("widgettype", null));
    }
}
