package com.mirivio.android.widget;

/**
 * Reports CURRENTLY_READING_SMALL to the base provider's update and removal handling.
 */
public class CurrentlyReading1x1WidgetProvider extends BaseWidgetProvider {
    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }
}
