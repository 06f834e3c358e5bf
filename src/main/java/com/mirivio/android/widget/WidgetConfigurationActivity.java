/*
 * Shared configuration screen for newly placed widgets. It reads the widget id from the launch
 * intent and, unless a subclass requires user input, records the widget, resets and starts its
 * updates and tracks the addition. It then returns RESULT_OK with the id and closes, and
 * subclasses supply the widget type.
 */
package com.mirivio.android.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.Application;

public abstract class WidgetConfigurationActivity extends Activity {


    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        // An intent without the extra leaves the id invalid, and configureWidgets then finishes
        // with the canceled result set above.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (!requireUserConfiguration()) {
            configureWidgets(widgetId);
        }
    }

    /**
     * History is marked first, then updates for the whole type are reset before the update service
     * starts for just this id.
     */
    private void doConfiguration(int appWidgetId) {
        WidgetHistory.getInstance().markAdded(appWidgetId, getWidgetType());

        WidgetHelper helper = Application.getAppComponent().widgetHelper();
        helper.resetUpdates(this, getWidgetType());
        helper.startWidgetUpdateService(this, new int[]{appWidgetId}, getWidgetType());

        Application.getAppComponent().analytics().trackWidgetAdded(getWidgetType());
    }

    /**
     * Subclasses that return true must call configureWidgets themselves when configuration is
     * complete, or the activity stays open with a canceled result.
     */
    boolean requireUserConfiguration() {
        return false;
    }

    void configureWidgets(int widgetId) {
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            doConfiguration(widgetId);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
        }

        finish();
    }

    protected abstract WidgetType getWidgetType();

    int getWidgetId() {
        return widgetId;
    }
}
