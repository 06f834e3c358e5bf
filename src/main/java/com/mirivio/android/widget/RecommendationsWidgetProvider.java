/*
 * Receives broadcasts for the recommendations widget. Either of two custom actions refreshes the
 * widget through WidgetHelper, and every other broadcast goes to BaseWidgetProvider.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;

public class RecommendationsWidgetProvider extends BaseWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.RECOMMENDATIONS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Both actions trigger the same refresh. A null action matches neither, because equals is
        // called on the constant.
        if ("com.mirivio.android.walmart.RECOMMENDATIONS_WIDGET_UPDATE".equals(action) ||
                "com.mirivio.android.walmart.RecommendationsChangedAction".equals(action)) {
            handleRecommendationsWidgetUpdateAction();
        } else {
            super.onReceive(context, intent);
        }
    }

    private void handleRecommendationsWidgetUpdateAction() {
        Application.getAppComponent().widgetHelper().updateRecommendationsWidget();
    }
}
