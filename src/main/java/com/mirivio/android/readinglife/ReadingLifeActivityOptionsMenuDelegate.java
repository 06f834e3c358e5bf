/*
 * Supplies the reading-life page's options menu. It inflates the menu resource, and hides the
 * debug options item each time the menu is prepared. When that item is selected, it asks the app's
 * navigation helper to open the debug options page for the held Activity.
 */
package com.mirivio.android.readinglife;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.walmart.R;

public class ReadingLifeActivityOptionsMenuDelegate implements NavOptionsMenuDelegate {

  private Activity activity;

  public ReadingLifeActivityOptionsMenuDelegate(Activity activity) {
    this.activity = activity;
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.reading_life_page_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemID = item.getItemId();

    if (itemID == com.mirivio.android.R.id.reading_life_debug_options_menu_item) {
      Application.getAppComponent().navigationHelper().goToReadingLifeDebugOptionsPage(activity);
      return true;
    }

    // Any other item is reported as not handled by this delegate.
    return false;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    menu.findItem(com.mirivio.android.R.id.reading_life_debug_options_menu_item).setVisible(false);
  }
}
