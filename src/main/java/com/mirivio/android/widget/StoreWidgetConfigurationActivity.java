/*
 * Ties the shared widget configuration flow to the store widget type.
 */
package com.mirivio.android.widget;

public class StoreWidgetConfigurationActivity extends WidgetConfigurationActivity {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.STORE;
    }
}
