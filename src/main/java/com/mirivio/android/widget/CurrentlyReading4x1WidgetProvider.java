package com.mirivio.android.widget;

/**
 * Reports the LIBRARY type for this 4x1 widget's updates and removals.
 */
public class CurrentlyReading4x1WidgetProvider extends BaseWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.LIBRARY;
    }
}
