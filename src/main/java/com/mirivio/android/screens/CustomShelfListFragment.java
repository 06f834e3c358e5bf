/*
 * Shows the user's shelves, read from the tags provider, as a drag-sortable list followed by an
 * add-collection entry, and keeps the list in step with shelf broadcasts. onCreateView builds the
 * layout and adapter once and reuses them afterwards. A click either runs the add entry's own
 * handler or opens ShelfFragmentActivity for the chosen shelf. onActivityCreated registers the
 * receiver for shelf-id changes, sync completion and local-data clearing, and onDestroy
 * unregisters it. The ShelfSyncListener callbacks forward to the adapter, and the options menu
 * hides or disables library actions depending on whether the user is anonymous and whether a sync
 * is running.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.download.DownloadOptionsMenuDelegate;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.screens.nav.AddCollectionMainNavItem;
import com.mirivio.android.screens.nav.MainNavItem;
import com.mirivio.android.screens.nav.MainNavListAdapter;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.screens.nav.ShelfFragmentListAdapter;
import com.mirivio.android.screens.nav.ShelfMainNavItem;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.walmart.R;
import com.mobeta.android.dslv.DragSortListView;

import javax.inject.Inject;

public class CustomShelfListFragment extends MainNavFragment implements ShelfSyncReceiver.ShelfSyncListener,DragSortListView.DropListener {


    /**
     * These fields are filled by injectIfNeeded, called from onAttach and onPrepareOptionsMenu. A
     * null mLibrarySyncManager is the sign that injection has not run yet.
     */
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject Navigation mNavigation;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject Analytics mAnalytics;
    @Inject TagsProvider mTagsProvider;

    private MainNavListAdapter mListAdapter;
    private View mLayout;
    private NavOptionsMenuDelegate downloadOptionsMenuDelegate;

    /**
     * The clear-local-data action is handled here by dropping every shelf. All other actions go to
     * ShelfSyncReceiver's own handling.
     */
    private BroadcastReceiver mCollectionsReceiver = new ShelfSyncReceiver(this) {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                mListAdapter.removeAllShelves();
            } else {
                super.onReceive(context, intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built only on the first call and returned unchanged later, so the adapter
        // and its items are kept across view recreation.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.collections_list_fragment, container, false);
            mLayout.setId(com.mirivio.android.R.id.card_view_shelf_fragment_collections);
            mListAdapter = new ShelfFragmentListAdapter(getActivity());
            mListAdapter.addShelves(buildShelfList());
            // The add-collection entry is appended after the initial shelves, so it starts out
            // last in the list.
            mListAdapter.add(AddCollectionMainNavItem.createAddCollectionItem(getActivity()));
            DragSortListView listView = ButterKnife.findById(mLayout, com.mirivio.android.R.id.custom_shelf_list);

            listView.setAdapter(mListAdapter);
            // Enables drag-to-reorder on the shelf list
            new NavigationDragSortController(listView, mListAdapter, this);

            // The add-collection check comes first. Shelf rows start ShelfFragmentActivity with
            // SHELF_ID, and REORDER_TO_FRONT brings an existing instance forward instead of
            // stacking a new one. Any other item type is ignored.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                MainNavItem listItem = (MainNavItem) parent.getItemAtPosition(position);
                if (listItem.isAddCollection()) {
                    listItem.handleItemClick(getActivity(), this);
                } else if (listItem instanceof ShelfMainNavItem) {
                    Intent intent = new Intent(getActivity(), ShelfFragmentActivity.class);
                    intent.putExtra("SHELF_ID", ((ShelfMainNavItem) listItem).getShelfId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getActivity().startActivity(intent);
                }
            });
        }
        return mLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcasts.unregisterBroadcastReceivers(getActivity(), mCollectionsReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.library_page_menu, menu);
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.shelves);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once per fragment instance, even if onActivityCreated runs again.
        if (downloadOptionsMenuDelegate == null) {
            downloadOptionsMenuDelegate = new DownloadOptionsMenuDelegate(mAnalytics, getActivity(), null, mConnectionUtil);
        }
        Broadcasts.registerBroadcastReceiver(getActivity(), mCollectionsReceiver, TagActionIds.SHELF_ID_CHANGE_FILTER,
                TagActionIds.SYNC_FINISHED_FILTER, LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so the dependencies are present before later
        // lifecycle steps use them.
        injectIfNeeded();
        super.onAttach(activity);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        injectIfNeeded();
        super.onPrepareOptionsMenu(menu);
        // Anonymous users lose refresh, side-loading and remove-items. Refresh is also disabled
        // while a sync is in progress, and edit-shelf and sort are always hidden on this screen.
        boolean isAnonymous = Application.getAppComponent().userProvider().isAnonymousUser();
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item).setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item).setEnabled(!mLibrarySyncManager.isSyncInProgress());
        menu.findItem(com.mirivio.android.R.id.side_loading_menu_item).setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.remove_items_item).setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.edit_custom_shelf_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.library_sort_menu_item).setVisible(false);
        if (downloadOptionsMenuDelegate != null) {
            downloadOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The superclass gets the first chance, and if it handles the item the result is true.
        // Otherwise refresh and remove-items are handled here, and anything else goes to the
        // download delegate, whose answer becomes the result.
        if (!super.onOptionsItemSelected(item)) {
            handled = true;
            switch (item.getItemId()) {
                case com.mirivio.android.R.id.refresh_library_menu_item:
                    // The manual sync is recorded with this screen's URL before the sync starts.
                    mAnalytics.trackManualSync(Origin.MENU, getScreenName().getUrl(), false);
                    mLibrarySyncManager.doLibrarySyncWithErrorToast();
                    break;
                case com.mirivio.android.R.id.remove_items_item:
                    mNavigation.launchStorageManagement(getActivity());
                    break;
                default:
                    handled = downloadOptionsMenuDelegate.onOptionsItemSelected(item);
            }
        } else {
            handled = true;
        }
        return handled;
    }

    @Override
    public void drop(int from, int to) {

    }

    @Override
    public void updateShelfItemId(String oldShelfId, String newShelfId) {
        mListAdapter.updateShelfItemId(oldShelfId, newShelfId);
    }

    @Override
    public void reloadShelfList() {
        // A reload empties the adapter's shelves, then reads all of them again from the tags
        // provider.
        mListAdapter.removeAllShelves();
        mListAdapter.addShelves(buildShelfList());
    }

    @Override
    public void addShelf(Shelf shelf) {
        mListAdapter.add(ShelfMainNavItem.createShelfItem(shelf));
    }

    @Override
    public void removeShelf(String shelfId) {
        mListAdapter.removeShelfById(shelfId);
    }

    @Override
    public void selectShelf(String shelfName) {

    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_MY_COLLECTIONS;
    }

    private void injectIfNeeded() {
        if (mLibrarySyncManager == null) {
            Application.getAppComponent().inject(this);
        }
    }

    /**
     * Asks the tags provider on every call, so each reload reflects the current tags.
     */
    private Iterable<Shelf> buildShelfList() {
        return mTagsProvider.getUserTags();
    }
}
