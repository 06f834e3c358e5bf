/*
 * Contract for handing options-menu preparation and item selection to another object.
 */
package com.mirivio.android.screens.nav;

import android.view.Menu;
import android.view.MenuItem;

public interface NavOptionsMenuDelegate {
    void onPrepareOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);
}
