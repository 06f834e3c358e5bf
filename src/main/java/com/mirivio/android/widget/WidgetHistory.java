/*
 * Records, in a private preferences file, when each widget instance was added: its type, the app
 * version label and code, and the time. These go under keys suffixed with the widget id. A single
 * lazily created instance is shared, and markRemoved drops the same four keys that markAdded
 * writes.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;

final class WidgetHistory {
    private static WidgetHistory instance;

    private final SharedPreferences prefs;


    static synchronized WidgetHistory getInstance() {
        if (instance == null) {
            instance = new WidgetHistory();
        }
        return instance;
    }


    private WidgetHistory() {
        prefs = Application.getContext().getSharedPreferences("widget_history", Context.MODE_PRIVATE);
    }


    void markAdded(int widgetId, WidgetType widgetType) {
        // The invalid id is never recorded.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("type_" + widgetId, widgetType.name());
            editor.putString("ver_label_" + widgetId, Application.APPLICATION_VERSION);
            editor.putInt("ver_code_" + widgetId, Application.APPLICATION_VERSION_CODE);
            editor.putLong("time_" + widgetId, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Runs for any id, including the invalid one, removing keys that may not exist.
     */
    void markRemoved(int widgetId) {
        final SharedPreferences.Editor editor = prefs.edit();

        editor.remove("type_" + widgetId);
        editor.remove("ver_label_" + widgetId);
        editor.remove("ver_code_" + widgetId);
        editor.remove("time_" + widgetId);

        editor.apply();
    }
}
