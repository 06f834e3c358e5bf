package com.mirivio.android;

import android.view.Menu;
import android.view.MenuItem;

public interface OptionsMenuDelegate {
    // "hook" for derivers to reinit info, etc.
    void update();

    // set Enabled state for the MenuItem in this Activity
    void setMenuItemEnabled(int itemId, boolean isEnabled);

    void onPrepareOptionsMenu(Menu menu);

    void onOptionsItemSelected(MenuItem item);

    boolean onCreateOptionsMenu(Menu menu);

    /**
     * Called when the hosting Activity is destroyed, so the delegate can release what it holds.
     */
    void onActivityDestroyed();
}
