/*
 * Default options-menu handling delegated from a KoboActivity. It inflates a base menu, routes the
 * home, debug and side-loading items, and hides the debug item whenever the menu is built or
 * prepared. The menu is captured in onCreateOptionsMenu, so update and setMenuItemEnabled do
 * nothing until that has run.
 */
package com.mirivio.android;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.screens.KoboActivity;

public class BaseOptionsMenuDelegate<T extends KoboActivity> implements OptionsMenuDelegate {
    protected T activity;
    protected Menu menu;

    public BaseOptionsMenuDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        activity.getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.base_options_menu, menu);
        update();
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A false return means the activity did not handle home itself, so it falls back
                // to back navigation.
                if (!activity.doHomeButtonAction()) {
                    activity.onBackPressed();
                }
                break;
            case R.id.debug_options:
                Application.getAppComponent().navigationHelper().goToDebugOptionsPage(activity);
                break;
            case R.id.side_loading_menu_item:
                Application.getAppComponent().navigationHelper().goToSideLoadingPage(activity);
                break;
        }
    }

    @Override
    public void update() {
        if (menu != null) {
            prepareMenuItems(menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        prepareMenuItems(menu);
    }

    private void prepareMenuItems(Menu menu) {
        // Runs on both create and prepare, so the debug item is hidden each time the menu is
        // shown.
        menu.findItem(R.id.debug_options).setVisible(false);
    }

    @Override
    public void onActivityDestroyed() {
    }

    @Override
    public void setMenuItemEnabled(int menuItemId, boolean enabled) {
        if (menu != null) {
            MenuItem item = menu.findItem(menuItemId);
            // An id not found in the menu is ignored.
            if (item != null) {
                item.setEnabled(enabled);
            }
        }
    }
}
