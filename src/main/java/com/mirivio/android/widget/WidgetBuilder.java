/*
 * Contract for a widget builder: it names its type, provider class and layout, posts or resets
 * updates, and draws views either without a widget id or per widget id.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

interface WidgetBuilder {
	WidgetType getType();
	Class<? extends AppWidgetProvider> getProviderClass();
	int getLayoutId();
	
	void postUpdate(Context context);
	void postUpdate(Context context, int[] widgetIds);
	void resetUpdates(Context context);
	boolean isUpdateNotInstanceSpecific();
	
	int update(Context context, RemoteViews views);
	int update(Context context, int widgetId, RemoteViews views);
}
