/*
 * Receives the store widget's broadcasts. Title button clicks go to the shared store builder, a
 * spotlight launch is forwarded to navigation, and all other actions go to the base provider.
 * Deleting widgets also drops each one's saved tab choice.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public class StoreWidgetProvider extends BaseWidgetProvider {

    /**
     * Shared by all receiver instances: a button broadcast that arrives while another is being
     * handled is dropped, not queued. The finally block reopens the gate even when handling
     * throws.
     */
    private static final AtomicBoolean inProgress = new AtomicBoolean();

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.STORE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mirivio.android.walmart.STORE_WIDGET_UPDATE".equals(action)) {
            if (inProgress.compareAndSet(false, true)) {
                try {
                    Application.getAppComponent().storeWidgetBuilder().handleCallback(context, intent);
                } finally {
                    inProgress.set(false);
                }
            }
        } else {
            // Spotlight launches are handled here and still passed on to the base provider.
            if (action.equals(BaseWidgetBuilder.LAUNCH_SPOTLIGHT_ACTION)) {
                Application.getAppComponent().navigationHelper().launchSpotlight(context, intent);
            }
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int widgetId : appWidgetIds) {
            WidgetPrefs.getInstance().removeStoreWidgetSelectedTab(widgetId);
        }
    }

}
