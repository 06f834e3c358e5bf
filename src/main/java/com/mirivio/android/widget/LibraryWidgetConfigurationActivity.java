/*
 * Supplies WidgetType.LIBRARY to the inherited widget configuration screen.
 */
package com.mirivio.android.widget;

public class LibraryWidgetConfigurationActivity extends WidgetConfigurationActivity {
    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.LIBRARY;
    }
}
