/*
 * Implements the menu hooks with no behaviour: the menu is left unchanged, no item is ever
 * claimed, and view destruction does nothing.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.KoboActivity;

public final class EmptyMenuDelegate implements IRakutenMenuDelegate {
    @Override
    public void onPrepareOptionsMenu(final KoboActivity activity, final Menu menu) {

    }

    @Override
    public boolean onOptionsItemSelected(final KoboActivity activity, final MenuItem item) {
        // Returning false reports the item as not handled, leaving the decision to the caller.
        return false;
    }

    @Override
    public void onViewDestroyed(KoboActivity activity) {

    }
}
