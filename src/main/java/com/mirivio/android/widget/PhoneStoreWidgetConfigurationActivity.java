/*
 * Configuration screen for the store widget on phones: it shows a single-choice category dialog,
 * stores the chosen index for this widget id, then configures the widget.
 */
package com.mirivio.android.widget;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.walmart.R;

public class PhoneStoreWidgetConfigurationActivity extends StoreWidgetConfigurationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 preselects no row; the last callback finishes the activity, leaving the widget
        // unconfigured.
        DialogFactory.getSingleChoiceListDialog(getString(R.string.store_widget_choose),
                getResources().getStringArray(R.array.store_widget_category_labels),
                -1,
                new ConfigButtonListener(),
                (dialog) -> finish())
                .show(this);
    }

    @Override
    protected boolean requireUserConfiguration() {
        return true;
    }

    private class ConfigButtonListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the row index in store_widget_category_labels; it must be saved before
            // configureWidgets reads the preferences.
            WidgetPrefs.getInstance().setStoreWidgetSelectedTab(which, getWidgetId());

            dialog.dismiss();
            configureWidgets(getWidgetId());
        }
    }
}
