/*
 * Base app-widget receiver for the widget types. onUpdate passes the system's widget ids and the
 * subclass's type to the widget helper, which starts the update service. onDeleted records
 * analytics and marks widget history for each removed id.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.mirivio.android.Application;

abstract class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //start a service to update the appropriate widgets.
        Application.getAppComponent().widgetHelper().startWidgetUpdateService(
                context,
                appWidgetIds,
                getWidgetType()
        );
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One analytics event and one history entry are recorded per removed id, so removing
        // several widgets at once logs each one.
        for (int widgetId : appWidgetIds) {
            Application.getAppComponent().analytics().trackWidgetRemoved(getWidgetType());
            WidgetHistory.getInstance().markRemoved(widgetId);
        }
    }

    protected abstract WidgetType getWidgetType();
}
