/*
 * Tells the shared widget configuration screen that it is configuring the recommendations widget.
 */
package com.mirivio.android.widget;

public class RecommendationsWidgetConfigurationActivity extends WidgetConfigurationActivity {
    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.RECOMMENDATIONS;
    }
}
