/*
 * Builds the shared content-viewer options menu, then removes the two debug entries and the
 * report-problem entry for this viewer.
 */
package com.mirivio.android.reading.zave;

import android.view.Menu;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ZAveViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate<Magazine, AbstractContentViewer<Magazine>> {
    ZAveViewerOptionsMenuDelegate(AbstractContentViewer<Magazine> contentViewer, Analytics analytics, Navigation navigation) {
        super(contentViewer, analytics, navigation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class must fill the menu first. Removing an id the menu lacks does nothing, so
        // absent items cause no error.
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.reading_life_debug_options_menu_item);
        menu.removeItem(R.id.reading_debug_options_menu_item);
        menu.removeItem(R.id.report_problem_menu_item);
        // Returning true lets the menu be shown.
        return true;
    }

}
