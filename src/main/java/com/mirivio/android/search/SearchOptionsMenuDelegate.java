/*
 * Handles the search action in a navigation options menu. It shows or hides the search item for
 * each user, and when the item is tapped it opens either the search suggestions page or the live
 * search page. It also turns a query returned from the suggestions page into a move to the search
 * results. The controller supplied by the host decides which page a tap opens.
 */
package com.mirivio.android.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;

public class SearchOptionsMenuDelegate implements NavOptionsMenuDelegate {

    private final KoboActivity activity;
    private MenuItem searchMenuItem;
    private final SearchOptionsMenuController controller;

    public SearchOptionsMenuDelegate(KoboActivity activity, SearchOptionsMenuController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        searchMenuItem = menu.findItem(R.id.search_menu_item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (searchMenuItem != null) {
            UserProvider userProvider = Application.getAppComponent().userProvider();
            // Search is hidden for anonymous users and for child users. The null check covers
            // menus that lack the item and cases where onCreateOptionsMenu has not run.
            searchMenuItem.setVisible(!userProvider.isAnonymousUser() && !userProvider.isUserChild());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemHandled = false;

        if (item.getItemId() == R.id.search_menu_item) {
            if (controller.shouldExpandSearch()) {
                Application.getAppComponent().navigationHelper().launchSearchSuggestionsPage(activity, getSearchHintId(), shouldAllowStoreSearch());
            } else {
                Application.getAppComponent().navigationHelper().launchLiveSearchPage(activity);
            }

            itemHandled = true;
        }

        return itemHandled;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean activityResultHandled = false;

        // request code used when launching the search suggestions page
        if (requestCode == 6063) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only a non-empty query is acted on. An empty or missing extra leaves the result
                // unhandled, so the host can process it.
                String searchQuery = data.getStringExtra("SEARCH_QUERY_INTENT_PARAM");
                if (!TextUtils.isEmpty(searchQuery)) {
                    Application.getAppComponent().navigationHelper().goToSearchResults(activity, searchQuery, true);
                    activityResultHandled = true;
                }
            }
        }

        return activityResultHandled;
    }

    private int getSearchHintId() {
        int id;
        // Child users get the kid hint even when store search is off. Other users get the
        // library-only hint when store search is not allowed.
        if (Application.getAppComponent().userProvider().isUserChild()) {
            id = com.mirivio.android.walmart.R.string.search_hint_kid;
        } else if (!shouldAllowStoreSearch()) {
            id = com.mirivio.android.walmart.R.string.search_library_hint;
        } else {
            id = com.mirivio.android.walmart.R.string.search;
        }
        return id;
    }

    private boolean shouldAllowStoreSearch() {
        // When IS_JAPAN_APP is false, store search is always allowed. When it is true, store
        // search is allowed only if the Rakuten web store is enabled.
        return !Application.IS_JAPAN_APP || Application.getAppComponent().rakutenMiscDelegate().isRakutenWebStoreEnabled();
    }

    public interface SearchOptionsMenuController {
        boolean shouldExpandSearch();
    }
}
