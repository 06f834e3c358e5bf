package com.mirivio.android.widget;

/**
 * The activity class for the configuration dialog to allow the user to configure
 * the single currently reading widget.
 */
public class CurrentlyReadingSmallWidgetConfigurationActivity extends WidgetConfigurationActivity {
    /**
     * Configures widgets of the CURRENTLY_READING_SMALL type.
     */
    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }
}
