/*
 * Opens one library shelf, looked up by the "SHELF_ID" intent extra, in a CustomShelfFragment and
 * puts the shelf's name in the action bar. If the lookup returns null, the activity logs an error
 * and finishes onCreate without creating a fragment or registering for broadcasts. For a custom
 * shelf, a receiver follows id changes for the shelf. After a sync it either retitles the screen
 * or, when the shelf no longer exists, closes the activity. The activity builds the options menu
 * itself, passes menu creation, preparation and selection to the fragment, and then hides several
 * library menu items.
 */
package com.mirivio.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.GroupType;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

/**
 * Displays the contents of a Shelf, given its id
 */
public class ShelfFragmentActivity extends AbstractFragmentContainerActivity {

    private static final String TAG = ShelfFragmentActivity.class.getSimpleName();

    @Inject
    TagsProvider mTagsProvider;

    /**
     * Starts as the intent's id. The receiver replaces it when an id-change broadcast names the
     * current id as the old one, so later lookups use the new id.
     */
    private String shelfId;

    /**
     * Injects itself through the app component in its constructor, so its fields are set as soon
     * as the fragment object exists.
     */
    public static class CustomShelfFragment extends CardViewShelfFragment {

        public CustomShelfFragment() {
            Application.getAppComponent().inject(this);
        }

        @Override
        protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler) {
            // Every tap casts the item to LibraryItem before passing it to this handler; an item
            // of any other type throws ClassCastException.
            final LibraryItemClickHandler clickListener = mClickHandlerFactory.create(false, null, getActivity());
            // The CUSTOM_COLLECTION analytics value is used for every shelf opened here, whatever
            // the shelf's type.
            final CardPopulator cardPopulator = mBooksCardViewPopulatorFactory.create(getActivity(), ItemClickedOrigin.CUSTOM_COLLECTION.getAnalyticsValue());
            return new LibraryGridViewAdapter(getActivity(), shelf, this, null, sortFilterPopupHandler,
                    content -> clickListener.onClick((LibraryItem) content), cardPopulator) {
                @Override
                protected GroupType getShelfGroupType() {
                    return null;
                }
            };
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if ("com.mirivio.android.walmart.ShelfIdChangedAction".equals(action)) {
                final String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                // TextUtils.equals treats two nulls as equal, so a null old id matches a null
                // current id. On a match the menu is rebuilt to reflect the new id.
                if (TextUtils.equals(oldShelfId, shelfId)) {
                    shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                    invalidateOptionsMenu();
                }

            } else if ("com.mirivio.android.walmart.ShelfSyncFinishedAction".equals(action)) {
                // Looks the shelf up again by the current id. A null result means the shelf no
                // longer exists, so the activity finishes instead of showing stale content.
                final Shelf shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);

                if (shelf == null) {
                    finish();
                } else {
                    getSupportActionBar().setTitle(shelf.getName());
                }
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Application.getAppComponent().inject(this);

        // If the extra is missing, shelfId is null and the lookup below decides whether the screen
        // opens.
        shelfId = getIntent().getStringExtra("SHELF_ID");

        final Shelf shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);

        // super.onCreate still runs, as Android requires, but the method returns before any
        // fragment is created or any receiver registered.
        if (shelf == null) {
            Log.e(TAG, "No shelf found for id: " + shelfId);
            super.onCreate(savedInstanceState);
            return;
        }

        final Bundle args = getIntent().getExtras();
        //whether or not to receive custom shelf broadcast actions
        boolean receiveNextActions = shelf.getType() == LibraryListType.CUSTOM;
        // Only custom shelves have the fragment listen for custom-shelf broadcast actions.
        args.putBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", receiveNextActions);
        args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false); //disable options menu since we are providing it

        // The fragment and its arguments are set before super.onCreate, so they already exist when
        // the base activity's onCreate runs.
        mCurrentFragment = new CustomShelfFragment();
        mCurrentFragment.getSupportFragment().setArguments(args);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(shelf.getName());

        // The receiver is registered only for custom shelves, so the id-change and sync-finished
        // handling applies only to them.
        if (shelf.getType() == LibraryListType.CUSTOM) {
            Broadcasts.registerBroadcastReceiver(this,
                    receiver,
                    TagActionIds.SYNC_FINISHED_FILTER,
                    TagActionIds.SHELF_ID_CHANGE_FILTER);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs even when onCreate registered nothing, which happens for a missing shelf or a
        // non-custom one.
        Broadcasts.unregisterBroadcastReceivers(this, receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        // The base menu is inflated first so the fragment can add to it or adjust it afterwards.
        inflater.inflate(R.menu.base_options_menu, menu);
        if (mCurrentFragment != null) {
            ((CustomShelfFragment) mCurrentFragment).onCreateOptionsMenu(menu, inflater);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The fragment handles the item first. Home and debug options are checked only when the
        // fragment reports the item unhandled.
        handled = ((CustomShelfFragment) mCurrentFragment).onOptionsItemSelected(item);

        if (!handled) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;

                case com.mirivio.android.R.id.debug_options:
                    Application.getAppComponent().navigationHelper().goToDebugOptionsPage(this);
                    return true;

                default:
                    break;
            }
        }

        // Returns true when the fragment handled the item. Otherwise the base activity decides.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Returning false means no menu is shown while no fragment exists.
        if (mCurrentFragment == null) {
            return false;
        }

        ((CustomShelfFragment) mCurrentFragment).onPrepareOptionsMenu(menu);
        // These items are hidden after the fragment's onPrepareOptionsMenu so that the fragment
        // cannot show them again. Each item must be in the inflated menu, because findItem returns
        // null for a missing id and the next call would throw.
        menu.findItem(com.mirivio.android.R.id.library_sort_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.side_loading_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.remove_items_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.rate_kobo_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.debug_options).setVisible(false);

        return true;
    }
}
