package com.mirivio.android.start;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's widget host: Robolectric's, except that views the app sends from a worker thread are applied on
 * the host's main thread, as the launcher applies them in its own process (Robolectric applies them on the caller's
 * thread, where a collection view's adapter finds no looper).
 */
@Implements(AppWidgetManager.class)
public class PhoneWidgets extends ShadowAppWidgetManager {

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.updateAppWidget(appWidgetId, views);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> super.updateAppWidget(appWidgetId, views));
        }
    }
}
