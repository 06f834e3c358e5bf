/*
 * Declares menu hooks tied to a KoboActivity: preparing a Menu, handling a selected MenuItem with
 * a boolean result, and a view-destroyed callback.
 */
package com.mirivio.android.rakuten.delegates;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.screens.KoboActivity;

public interface IRakutenMenuDelegate {
    void onPrepareOptionsMenu(KoboActivity activity, Menu menu);
    boolean onOptionsItemSelected(KoboActivity activity, MenuItem item);
    void onViewDestroyed(KoboActivity activity);
}
