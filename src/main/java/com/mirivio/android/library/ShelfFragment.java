/*
 * Shows one library shelf, either a default one or a custom tag, as a grid, loads its contents in
 * the background and keeps the grid current from broadcasts and library sync callbacks. The shelf
 * id is kept in the fragment arguments and in settings. setShelf resolves that id to a Shelf and,
 * when asked to reload, attaches the lazily built adapter, fast scroller and filter footer, then
 * submits a LoadShelfTask whose result replaces the adapter's items. Incremental changes go
 * through addContent and handleSync, which drop rows with matching ids before adding fresh rows in
 * the shelf's sort order. Subclasses supply item padding, item width and the adapter.
 */
package com.mirivio.android.library;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.download.DownloadOptionsMenuDelegate;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.FragmentChangeObserver;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.ui.FilterFooter;
import com.mirivio.android.ui.PullToRefreshLayout;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;
import com.mirivio.android.walmart.R;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Pull-to-refresh asks canScrollUp before refreshing, and the Sortable methods read and change the
 * current shelf's sort type, passing each change on to the adapter.
 */
public abstract class ShelfFragment extends MainNavFragment implements SlideOutFragmentInterface, PullToRefreshLayout.PullToRefreshable, Sortable {

    /**
     * Only shelves of these list types offer the cover-view toggle; isLibraryListTypeSupported
     * checks membership in this list.
     */
    private static final List<LibraryListType> COVER_VIEW_SUPPORTED_LIST_TYPE = Arrays.asList(LibraryListType.BOOKS_TAB, LibraryListType.AUDIOBOOKS_TAB, LibraryListType.CUSTOM);
    /**
     * A BehaviorProcessor replays its latest value to each new subscriber of isLoading. true is
     * sent only when a load that shows the spinner starts, and false is sent when any load
     * finishes or is cancelled.
     */
    private final FlowableProcessor<Boolean> mIsShelfLoading = BehaviorProcessor.create();
    /**
     * Setting a new subscription on a SerialDisposable disposes the one it replaces, so calling
     * subscribeToLibrarySync again leaves only one config subscription alive.
     */
    private final SerialDisposable mConfigSubscription = new SerialDisposable();
    /**
     * Collects the addContent loads and the shelf-change subscription made in setupFastScroller;
     * onDestroy disposes them all together.
     */
    private final CompositeDisposable mDisposeOnViewDestroyed = new CompositeDisposable();
    /**
     * Holds the cover-view subscription. onResume sets a fresh one and onPause disposes only the
     * current inner one, so the holder can be set again on the next resume.
     */
    private final SerialDisposable mDisposeOnViewHidden = new SerialDisposable();
    @Inject AudiobooksFeature mAudiobooksFeature;
    /**
     * Built on first use by getLibraryAdapter, which also creates mFiltersHandler at the same
     * moment.
     */
    LibraryGridViewAdapter libraryAdapter;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject TagsProvider mTagsProvider;
    @Inject SettingsHelper mSettingsHelper;
    @Inject ConfigurationUpdater mConfigProvider;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject UserProvider mUserProvider;
    @Inject FiltersHandlerFactory mFiltersHandlerFactory;
    /**
     * After the first setShelf this is never null, because an unknown id falls back to the ALL
     * default shelf.
     */
    protected Shelf shelf;
    /**
     * Its data supplier reads the adapter's items including hidden ones, and it gives an empty
     * list while the adapter does not exist yet.
     */
    FiltersHandler mFiltersHandler;
    @Inject DebugPrefs mDebugPrefs;
    @Inject LibraryViewTypeChangedObserver mLibraryViewTypeChangedObserver;
    @Inject ShelfLibrarySyncHandlerFactory mShelfLibrarySyncHandlerFactory;
    @Inject Navigation mNavigation;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject DeviceUtil mDeviceUtil;
    @Inject ConnectionUtil mConnectionUtil;
    /**
     * Built once in onActivityCreated as a DownloadOptionsMenuDelegate; menu items that this class
     * does not handle itself are passed on to it.
     */
    private NavOptionsMenuDelegate downloadOptionsMenuDelegate;

    AutoSpanGridView gridView;
    @Inject BookHelper mBookHelper;
    private View loadingSpinner;
    @Inject LibraryViewTypeOptionsMenuDelegate mLibraryViewTypeOptionsMenuDelegate;
    private ViewGroup layout;

    private FastScroller mFastScroller;
    /**
     * true while the fast scroller is being dragged; canScrollUp then returns true, which keeps
     * pull-to-refresh from starting during a drag.
     */
    private boolean mFastScrollActive;
    /**
     * Stays -1 until the view is first inflated. onConfigurationChanged compares the new
     * orientation against it so the filter footer is reattached only when the orientation really
     * changes.
     */
    private int previousOrientation = -1;
    private FilterFooter mFilterFooter;
    private FrameLayout gridViewContainer;
    /**
     * Created only for the books and audiobooks tabs, on the first setupRenewSubscription call
     * that sees one of those shelf types.
     */
    private RenewSubscriptionHandler mRenewSubscriptionHandler;
    /**
     * When set, connection and sync error dialogs are shown by this parent instead of by this
     * fragment.
     */
    private MainNavFragment mParentFragment;
    /**
     * Each of these two holders keeps the single live subscription to one fast-scroller event
     * stream, and onDestroy disposes both.
     */
    private final SerialDisposable mFastScrollerOnScrollDoneSubscription = new SerialDisposable();
    private final SerialDisposable mFastScrollerOnScrollStateChangedSubscription = new SerialDisposable();

    /**
     * Injection runs first because the sync handler factory below comes from it. The handler is
     * created here because mLibrarySyncHandler is final.
     */
    protected ShelfFragment() {
        Application.getAppComponent().inject(this);
        // Without arguments the fragment opens on the last shelf id saved in settings, so
        // onActivityCreated can always read SHELF_ID.
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putString("SHELF_ID", SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.get());
            setArguments(bundle);
        }

        mLibrarySyncHandler = mShelfLibrarySyncHandlerFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept and returned again on later calls, so the item decoration
        // and the orientation snapshot are applied only once.
        if (layout == null) {
            layout = (ViewGroup) inflater.inflate(R.layout.shelf_grid_view, container, false);
            loadingSpinner = layout.findViewById(com.mirivio.android.R.id.loading_spinner);

            gridView = (AutoSpanGridView) layout.findViewById(com.mirivio.android.R.id.grid_view);

            // The subclass's padding is applied around every item by the decoration;
            // updateGridViewLayout adds the same padding twice to the item width.
            int itemPadding = getItemPadding();
            PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(itemPadding);
            gridView.addItemDecoration(paddingItemDecoration);
            // With no item animator, adapter removals and inserts show up at once without
            // animations.
            gridView.setItemAnimator(null);
            // Stored so that onConfigurationChanged can tell a rotation from other configuration
            // changes.
            previousOrientation = getResources().getConfiguration().orientation;
        }

        return layout;
    }

    /**
     * Returns at once when the fragment is detached. setShelf calls this after it has resolved the
     * shelf, so the shelf type is known here. For any type other than the books or audiobooks tab
     * no handler exists and nothing happens.
     */
    public void setupRenewSubscription() {
        Activity activity = this.getActivity();
        if (activity == null || !this.isAdded())
            return;

        LibraryListType shelfType = getShelfType();

        // Once created, the handler keeps the subscription ids and screen name of the shelf type
        // it was first built for.
        if (mRenewSubscriptionHandler == null) {
            switch (shelfType) {
                case BOOKS_TAB: {
                    // The books tab counts both the ebook-only and the combined ebook and
                    // audiobook subscriptions; the audiobooks tab below uses audiobook-only plus
                    // the combined one.
                    Collection<SubscriptionCrossRevisionId> subscriptionIds = Arrays.asList(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY, SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED);
                    String screenName = ItemClickedOrigin.BOOKS_TAB.getAnalyticsValue();

                    mRenewSubscriptionHandler = new RenewSubscriptionHandler(activity, gridViewContainer, gridView, subscriptionIds, screenName);
                    break;
                }
                case AUDIOBOOKS_TAB: {
                    Collection<SubscriptionCrossRevisionId> subscriptionIds = Arrays.asList(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY, SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED);
                    String screenName = ItemClickedOrigin.AUDIOBOOKS_TAB.getAnalyticsValue();

                    mRenewSubscriptionHandler = new RenewSubscriptionHandler(activity, gridViewContainer, gridView, subscriptionIds, screenName);
                    break;
                }
            }
        }

        // release runs before handleRenew, so each call starts again from a released handler
        // instead of adding a second renew prompt.
        if (shelfType == LibraryListType.BOOKS_TAB || shelfType == LibraryListType.AUDIOBOOKS_TAB) {
            mRenewSubscriptionHandler.release();
            mRenewSubscriptionHandler.handleRenew();
        }
    }

    /**
     * Runs when the configuration changes, for example on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Gives the adapter a chance to react to the new configuration before the footer and
        // padding are updated.
        if (libraryAdapter != null) {
            libraryAdapter.onConfigurationChanged();
        }

        // The footer is moved into the container again only when the orientation differs from the
        // last one seen, and the stored orientation is updated only in that case.
        if (mFilterFooter != null && gridViewContainer != null && previousOrientation != newConfig.orientation) {
            mFilterFooter.reattachToContainer(gridViewContainer);
            previousOrientation = newConfig.orientation;
        }
        // Shows or hides the footer again from the currently applied filter, since reattaching
        // does not restore that state by itself.
        if (mFiltersHandler != null) {
            handleFilterFooter(mFiltersHandler.getAppliedFilter());
        }
        // Padding comes from dimension resources, which may have different values in the new
        // configuration, so it is read and applied again.
        reapplyGridViewPadding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sync handler that was started by init in subscribeToLibrarySync.
        mLibrarySyncHandler.stop();

        // Disposes the subscriptions to content loads, config events and fast-scroller events, so
        // their callbacks no longer run on the destroyed fragment.
        RxHelper.unsubscribe(mDisposeOnViewDestroyed);
        RxHelper.unsubscribe(mConfigSubscription);
        RxHelper.unsubscribe(mFastScrollerOnScrollDoneSubscription);
        RxHelper.unsubscribe(mFastScrollerOnScrollStateChangedSubscription);

        // Unregisters the receiver registered in onActivityCreated, including the custom-shelf
        // filters if those were registered.
        Broadcasts.unregisterBroadcastReceivers(getActivity(), libraryReceiver);

        if (mRenewSubscriptionHandler != null) {
            mRenewSubscriptionHandler.release();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.library_page_menu, menu);
    }

    /**
     * Returns true when the grid is not at its top or a fast-scroll drag is in progress;
     * pull-to-refresh is allowed only when both are false.
     */
    @Override
    public boolean canScrollUp() {
        return !isScrolledToTop() || mFastScrollActive;
    }

    /**
     * Also moves the fast-scroller thumb to the start so that it matches the grid position.
     */
    public void scrollToTop() {
        if (gridView != null) {
            gridView.scrollToPosition(0);
            mFastScroller.reposition(0f);
        }
    }

    /**
     * Public entry point; it always shows the loading spinner when contents are reloaded.
     */
    public void setShelf(String shelfId, boolean reloadContents) {
        setShelf(shelfId, reloadContents, true);
    }

    public void setParentFragment(ShelfPagingFragment parentFragment) {
        mParentFragment = parentFragment;
    }

    @Override
    public String getTitle() {
        // Returns an empty title until a shelf has been resolved.
        return shelf != null ? shelf.getName() : "";
    }

    /**
     * The order matters here: the download delegate is built first, which also creates the
     * adapter, then sync events are subscribed, then the shelf from the arguments is loaded, and
     * only then are receivers registered.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // A missing flag, or missing arguments, means custom shelf broadcasts are received.
        boolean receiveCustomShelfActions = args == null || args.getBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", true);

        // getLibraryAdapter creates the adapter and the filters handler here, before setShelf
        // needs them.
        if (downloadOptionsMenuDelegate == null) {
            downloadOptionsMenuDelegate = new DownloadOptionsMenuDelegate(mAnalytics, getActivity(), getLibraryAdapter(), mConnectionUtil);
        }

        // Starts the sync handler and listens for configuration changes that touch subscriptions.
        subscribeToLibrarySync();

        // SHELF_ID is always present here, because the constructor fills it in when no arguments
        // were given.
        String shelfId = args.getString("SHELF_ID");
        // onCreateView has already run by this point, so gridView exists and the contents are
        // loaded now.
        setShelf(shelfId, true);

        // Each action listed here is handled in libraryReceiver, which mostly adds, refreshes or
        // removes single items.
        Broadcasts.registerBroadcastReceiver(getActivity(), libraryReceiver,
                new IntentFilter("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
                new IntentFilter("com.mirivio.android.walmart.BookProgressChanged"),
                new IntentFilter("com.mirivio.android.walmart.DateLastReadChanged"),
                new IntentFilter("com.mirivio.android.walmart.BookOpened"),
                new IntentFilter("com.mirivio.android.walmart.BookClosed"),
                new IntentFilter("com.mirivio.android.walmart.BooksClosed"),
                new IntentFilter("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction"),
                new IntentFilter("com.mirivio.android.walmart.BookAddedToLibrary"),
                new IntentFilter("com.mirivio.android.walmart.LibrarySyncFinishedAction"),
                new IntentFilter("com.mirivio.android.walmart.volumesImportedAction"),
                new IntentFilter("com.mirivio.android.walmart.LOADED_USER_PROFILE"),
                LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);

        // Only when the flag allows it does this fragment also follow tag sync, tag content sync
        // and shelf id change broadcasts.
        if (receiveCustomShelfActions) {
            Broadcasts.registerBroadcastReceiver(getActivity(), libraryReceiver,
                    TagActionIds.SYNC_FINISHED_FILTER,
                    TagActionIds.CONTENT_SYNC_FINISHED_FILTER,
                    TagActionIds.SHELF_ID_CHANGE_FILTER);
        }
    }

    /**
     * The cover-view subscription is set up again on every resume because onPause disposes it; the
     * item width is recomputed too.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupCoverView();
        updateGridViewLayout();
    }

    /**
     * Hides the fast-scroller bar or its first-time hint, then stops listening for view type
     * changes while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mFastScroller != null) {
            mFastScroller.hideScrollbarOrDismissFte();
        }

        // Disposes only the inner subscription, so setupCoverView can set a new one into the same
        // SerialDisposable.
        RxHelper.unsubscribe(mDisposeOnViewHidden.get());
    }

    /**
     * Sets which options-menu items are visible and enabled for the current shelf and user.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        boolean isAnonymous = mUserProvider.isAnonymousUser();

        // Only custom shelves can be edited. Refresh, sort, side loading and remove items are
        // hidden for anonymous users.
        menu.findItem(com.mirivio.android.R.id.edit_custom_shelf_menu_item).setVisible(shelf != null && shelf.getType() == LibraryListType.CUSTOM);
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item).setVisible(!isAnonymous);
        // Refresh is greyed out while a sync runs; the ShelfSyncFinished branch of the receiver
        // invalidates the menu so this is checked again afterwards.
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item).setEnabled(!mLibrarySyncManager.isSyncInProgress());
        menu.findItem(com.mirivio.android.R.id.library_sort_menu_item).setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.side_loading_menu_item).setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.remove_items_item).setVisible(!isAnonymous);
        // The magazines tab returns early, so the download and view-type delegates never adjust
        // the menu for it.
        if (shelf.getType() == LibraryListType.MAGAZINES_TAB) {
            return;
        }

        // The download delegate prepares its own items in the menu.
        if (downloadOptionsMenuDelegate != null) {
            downloadOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }

        // The view-type toggle is prepared only when cover view is enabled in debug prefs and the
        // shelf type is in the supported list.
        if (isCoverViewSupported()) {
            mLibraryViewTypeOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }
    }

    /**
     * Handles options-menu selections; the super implementation gets the first chance at each
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If super did not take care of the item, check to see if toggle library menu and grid view feature in the settings
        if (!super.onOptionsItemSelected(item)) {
            // Handled ids return true after the switch; the view-type toggle and unknown ids
            // return whatever their delegate returns.
            switch (item.getItemId()) {
                case com.mirivio.android.R.id.edit_custom_shelf_menu_item:
                    mNavigation.launchCustomizeCustomShelfActivity(getActivity(), shelf.getId());
                    break;
                case com.mirivio.android.R.id.library_sort_menu_item:
                    ContextMenuHelper.showSortingDialog(getActivity(), this, new ArrayList<>(shelf.getSupportedSortTypes()));
                    break;
                case com.mirivio.android.R.id.refresh_library_menu_item:
                    String screen = getScreenName().getUrl();
                    // The manual sync is tracked with the MENU origin before the sync is started.
                    mAnalytics.trackManualSync(Origin.MENU, screen, false);
                    mLibrarySyncHandler.doLibrarySync();
                    break;
                case com.mirivio.android.R.id.remove_items_item:
                    mNavigation.launchStorageManagement(getActivity());
                    break;
                case com.mirivio.android.R.id.toggle_library_view_type_menu_item:
                    return mLibraryViewTypeOptionsMenuDelegate.onOptionsItemSelected(item);
                // Ids not listed above go to the download delegate, and without a delegate the
                // item counts as not handled.
                default:
                    if (downloadOptionsMenuDelegate != null)
                        return downloadOptionsMenuDelegate.onOptionsItemSelected(item);
                    return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean shouldExpandSearchItem() {
        return Application.IS_JAPAN_APP;
    }

    /**
     * Both dialog methods are synchronized and forward to the paging parent when one is set, so
     * the parent shows the dialog instead of this fragment.
     */
    @Override
    public synchronized void showConnectionErrorDialog() {
        if (mParentFragment == null)
            super.showConnectionErrorDialog();
        else
            mParentFragment.showConnectionErrorDialog();
    }

    @Override
    public synchronized void showLibrarySyncErrorDialog(final Consumer<LibrarySyncEvent<?>> errorConsumer) {
        if (mParentFragment == null)
            super.showLibrarySyncErrorDialog(errorConsumer);
        else
            mParentFragment.showLibrarySyncErrorDialog(errorConsumer);
    }

    /**
     * This is a support-library fragment, so the framework fragment getter returns null and
     * callers use getSupportFragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getSupportFragment() {
        return this;
    }

    /**
     * Returns NO_TRACKING when there is no shelf or the shelf type has no analytics; otherwise
     * returns the page view of the shelf type.
     */
    @Override
    public final AnalyticsPageView getScreenName() {
        return isAnalyticsAvailable() ? shelf.getType().getAnalyticsPageView() : AnalyticsPageView.NO_TRACKING;
    }

    @Override
    public SortType getSortType() {
        return shelf.getSortType();
    }

    @Override
    public Set<SortType> getSupportedSortTypes() {
        return shelf.getSupportedSortTypes();
    }

    /**
     * The shelf's sort type is changed first, then the adapter re-sorts by the same type, so later
     * addBySortType calls use the new order.
     */
    @Override
    public void changeSortType(SortType sortType) {
        shelf.changeSortType(sortType);
        libraryAdapter.changeSorting(sortType);
    }

    /**
     * Pixel padding on each side of an item; it is used by the item decoration and, doubled, in
     * the item width.
     */
    abstract protected int getItemPadding();

    /**
     * Item width in pixels; a value of 0 or less leaves the grid's item width unchanged.
     */
    abstract protected int getItemListViewWidth();

    /**
     * Builds the shelf adapter; the handler passed in carries the sort and filter state for
     * popups.
     */
    protected abstract LibraryGridViewAdapter initAdapter(final SortFilterPopupHandler sortHolder);

    /**
     * Created in the constructor, started in subscribeToLibrarySync and stopped in onDestroy.
     */
    private final ShelfLibrarySyncHandler mLibrarySyncHandler;

    /**
     * Emits true when a spinner load starts and false when any load ends, replaying the latest
     * value to new subscribers.
     */
    public Flowable<Boolean> isLoading() {
        return mIsShelfLoading;
    }

    /**
     * Stores the filter in the handler and passes the resulting content filter to the adapter. The
     * footer and analytics are updated even when no filters handler exists yet.
     */
    public void applyFilter(FilterType filterType) {
        if (mFiltersHandler != null) {
            mFiltersHandler.setFilterType(filterType);
            libraryAdapter.applyFilterChange(mFiltersHandler.getContentHolderFilter());
        }
        // Both the footer's close action and the empty-state remove button call this with NONE,
        // which hides the footer.
        handleFilterFooter(filterType);
        trackFilterSelected(filterType);
    }

    /**
     * Returns null before any shelf has been resolved.
     */
    public LibraryListType getShelfType() {
        return shelf != null ? shelf.getType() : null;
    }

    /**
     * Receives the registered library broadcasts and picks a branch by intent action; each branch
     * changes only the rows affected by the event.
     */
    private final BroadcastReceiver libraryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Adjusts the grid to the new content id set, but only for this fragment's shelf.
            // Example: rows {a,b,c} and new ids {b,c,d} remove a and load only d through
            // addContent.
            if ("com.mirivio.android.walmart.ShelfContentSyncFinished".equals(action)) {
                String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                if (TextUtils.equals(shelfId, shelf.getId())) {
                    // Copied into a HashSet so contains is a hash lookup and removeAll can shrink
                    // the set without touching the extra.
                    Collection<String> newContentIds = new HashSet<>((Collection<String>) intent.getSerializableExtra("SHELF_CONTENT_IDS_EXTRA"));
                    // Snapshot of the current row ids, taken before any removals in the loop
                    // below.
                    Collection<String> currentIds = Helper.map(libraryAdapter.getData(), ListItem::getId);
                    for (String currentId : currentIds) {
                        if (!newContentIds.contains(currentId)) {
                            libraryAdapter.removeItem(item -> TextUtils.equals(item.getId(), currentId));
                        }
                    }

                    // After this, only ids that have no row yet remain to be fetched.
                    newContentIds.removeAll(currentIds);
                    addContent(newContentIds);
                }
            } else if ("com.mirivio.android.walmart.ShelfIdChangedAction".equals(action)) {
                // If this fragment shows the shelf whose id changed, it switches to the new id but
                // keeps its current rows.
                String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                String newShelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                if (TextUtils.equals(shelf.getId(), oldShelfId)) {
                    setShelf(newShelfId, false);
                }
            } else if ("com.mirivio.android.walmart.ShelfSyncFinishedAction".equals(action)) {
                // An empty extra means the saved library shelf. Contents are reloaded when there
                // is no shelf yet or the ids match, and the spinner is shown only in the no-shelf
                // case.
                String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                if (TextUtils.isEmpty(shelfId)) {
                    shelfId = SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.get();
                }
                if (shelf == null || TextUtils.equals(shelfId, shelf.getId())) {
                    setShelf(shelfId, true, shelf == null); //don't show spinner again if we already have a shelf, just did a full sync and the shelfs are the same
                }

                // The menu is rebuilt in all cases, so the refresh item is enabled again once the
                // sync has ended.
                getActivity().invalidateOptionsMenu();
            } else if ("com.mirivio.android.walmart.BookProgressChanged".equals(action) || "com.mirivio.android.walmart.BookClosed".equals(action) || "com.mirivio.android.walmart.DateLastReadChanged".equals(action) || "com.mirivio.android.walmart.BookOpened".equals(action)) {
                // Progress, open, close and last-read events fetch the one item again; addContent
                // removes its old row and puts it back at its sorted place.
                final String volumeID = intent.getStringExtra("ContentID");
                if (!TextUtils.isEmpty(volumeID)) {
                    addContent(Collections.singleton(volumeID));
                }
            } else if ("com.mirivio.android.walmart.BooksClosed".equals(action)) {
                // Closed books are added only on the finished shelf, whose type rule in addContent
                // decides which of them stay.
                List<String> finishedBookIds = intent.getStringArrayListExtra("ContentID");
                if (shelf.getType() == LibraryListType.FINISHED) {
                    addContent(finishedBookIds);
                }
            } else if ("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction".equals(action)) {
                // addContent removes the old row first and puts it back only if it still passes
                // this shelf's rule, so an archived book may drop out here.
                String volumeID = intent.getStringExtra("ContentID");
                addContent(Collections.singleton(volumeID));
            } else if ("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction".equals(action)) {
                // Removal matches row ids directly, and no data is fetched.
                final String volumeId = intent.getStringExtra("ContentID");
                libraryAdapter.removeItem(item -> TextUtils.equals(item.getId(), volumeId));
            } else if ("com.mirivio.android.walmart.BookAddedToLibrary".equals(action)) {
                // A newly added book is fetched and shown only if it passes this shelf's rule.
                String volumeID = intent.getStringExtra("ContentID");
                addContent(Collections.singleton(volumeID));
            } else if ("com.mirivio.android.walmart.volumesImportedAction".equals(action)) {
                // Side-loaded books arrive as a collection of ids and go through the same add
                // path.
                Collection<String> sideLoadedIds = (Collection<String>) intent.getSerializableExtra("ContentIDs");
                addContent(sideLoadedIds);
            } else if ("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                // Clearing local data empties the grid without loading anything again.
                libraryAdapter.clear();
            } else if ("com.mirivio.android.walmart.LOADED_USER_PROFILE".equals(action) && intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                // Only a profile load that changed the membership status rebinds every row.
                libraryAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Subclasses can override this to supply their own task; the default load is not a
     * pull-to-refresh.
     */
    protected LoadShelfTask getShelfLoadingTask(Shelf shelf, Shelf previousShelf, boolean showSpinner) {
        return new LoadShelfTask(shelf, previousShelf, showSpinner, false);
    }

    /**
     * Called from fast-scroller state events. The footer is hidden during a drag and shown again
     * afterwards, but only while a filter is applied.
     */
    private void adjustFooterOnScrollStateChanged(boolean isScrolling) {
        mFastScrollActive = isScrolling;

        if (mFilterFooter != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
            if (mFastScrollActive) {
                mFilterFooter.hide();
            } else {
                mFilterFooter.show(mFiltersHandler.getAppliedFilter());
            }
        }

        // A quick-scroll drag is tracked each time the drag ends.
        if (!mFastScrollActive) {
            mAnalytics.trackQuickScrollDrag(this.getScreenName(), this.getSortType());
        }
    }

    /**
     * setShelf attaches the adapter before calling this, so mFiltersHandler already exists here.
     * The container is looked up on every call because onConfigurationChanged and
     * setupRenewSubscription use it.
     */
    private void setupFilterFooterIfNeeded() {
        gridViewContainer = (FrameLayout) layout.findViewById(com.mirivio.android.R.id.grid_view_container);

        // The footer is built once, and only when the handler supports at least one filter;
        // tapping it clears the filter.
        if (mFilterFooter == null && !mFiltersHandler.getSupportedFilters().isEmpty()) {
            View.OnClickListener clickListener = v -> applyFilter(FilterType.NONE);
            mFilterFooter = new FilterFooter(getContext(), clickListener, mFiltersHandler.getAppliedFilter());
            mFilterFooter.attachToContainer(gridViewContainer);
            mFilterFooter.observeChangesOf(gridView);
        }
    }

    /**
     * Side padding is the same on the left, top and right.
     */
    private void reapplyGridViewPadding() {
        if (gridView != null) {
            final int sidePadding = getResources().getDimensionPixelOffset(R.dimen.recommendations_side_padding);
            // The bottom padding is the footer height, which leaves room for the footer below the
            // last row.
            final int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.filter_footer_height);
            gridView.setPadding(sidePadding, sidePadding, sidePadding, bottomPadding);
        }
    }

    /**
     * canScrollVertically(-1) is false at the top. With no grid this returns false, so canScrollUp
     * reports that the view can scroll.
     */
    private boolean isScrolledToTop() {
        return gridView != null && !gridView.canScrollVertically(-1);
    }

    /**
     * Starts the sync handler and rebinds the adapter whenever a configuration update reports a
     * change to the subscription configuration.
     */
    private void subscribeToLibrarySync() {
        final String tag = ShelfFragment.class.getSimpleName();

        mLibrarySyncHandler.init();
        // Other configuration events are filtered out and errors are logged under this class's
        // tag.
        mConfigSubscription.set(mConfigProvider.observeEvents()
                .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                .subscribe(ignore -> handleSubscriptionStatusChange(),
                        RxHelper.errorAction(tag, "Error updating config")));
    }

    /**
     * Applies the subclass width plus padding on both sides, for example 100 px and 8 px padding
     * give 116 px; nothing changes when the width is 0 or less.
     */
    private void updateGridViewLayout() {
        final int itemWidth = getItemListViewWidth();
        if (itemWidth > 0) {
            final int sidePadding = getItemPadding() * 2;
            gridView.setItemWidth(itemWidth + sidePadding);
        }
    }

    /**
     * Fetches items off the UI thread and updates the adapter on the UI thread. Ids the provider
     * does not return are simply skipped and their rows are left alone.
     */
    void addContent(final Collection<String> contentIds) {
        mDisposeOnViewDestroyed.add(Single.fromCallable(() -> mContentProvider.getLibraryItemsById(contentIds))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(items -> {
                            // The ids of the fetched items decide which existing rows are removed
                            // first, so an item is never shown twice.
                            Collection<String> contentIdsToAdd = new HashSet<>(Helper.map(items, LibraryItem::getId));
                            libraryAdapter.removeItem(existingItem -> contentIdsToAdd.contains(existingItem.getId()));
                            // On custom shelves an item stays only if the tag still lists it;
                            // other shelves use the type rule together with the audiobook
                            // visibility setting.
                            Collection<LibraryItem<Content>> libraryItemsToAdd = shelf.getType() == LibraryListType.CUSTOM ? Helper.filter(items, item -> mTagsProvider.getCustomShelfContentIds(shelf.getId()).contains(item.getId())) : Helper.filter(items, item -> shelf.getType().shouldAddToListAdapter(item, mAudiobooksFeature.shouldShowAudioBooksInLibrary()));

                            libraryAdapter.addBySortType(libraryItemsToAdd, shelf.getSortType());
                            // The footer is refreshed because the number of matching rows may have
                            // changed.
                            handleFilterFooter(mFiltersHandler.getAppliedFilter());
                        },
                        RxHelper.errorAction(ShelfFragment.class.getSimpleName(), "Error while adding content to adapter")));
    }

    /**
     * Runs the type check in the background and mutates the passed new and deleted id collections,
     * so callers must pass mutable collections.
     */
    void handleSync(final Collection<String> newContentIds, final Collection<String> deletedContentIds, final Collection<String> updatedEntitlementIds, final Collection<String> removedEntitlementIds) {
        new AsyncResultTask<Collection<LibraryItem<Content>>>() {
            @Override
            protected Collection<LibraryItem<Content>> createResult() {
                // Content of updated entitlements is added back to the shelf as well
                Collection<ReadableEntitlement> entitlements = mEntitlementsProvider.getEntitlementsByEntitlementIds(updatedEntitlementIds);
                // Revision ids of updated entitlements are added to the new ids, so those books
                // are fetched and put back as well.
                newContentIds.addAll(Helper.map(entitlements, entitlement -> entitlement.mRevisionId));

                List<LibraryItem<Content>> newLibraryItems = mContentProvider.getLibraryItemsById(newContentIds);
                Collection<LibraryItem<Content>> libraryItemsToAdd = new HashSet<>();

                // The shelf type is read once, and every fetched item is checked against it.
                final LibraryListType type = shelf.getType();

                for (LibraryItem<Content> libraryItem : newLibraryItems) {
                    if (type.shouldAddToListAdapter(libraryItem, mAudiobooksFeature.shouldShowAudioBooksInLibrary())) {
                        libraryItemsToAdd.add(libraryItem);
                    } else {
                        // Items that fail the type rule are added to the deleted ids, so any old
                        // row for them is removed on the UI thread.
                        deletedContentIds.add(libraryItem.getContent().getId());
                    }
                }
                return libraryItemsToAdd;
            }

            @Override
            protected void onPostExecute(Collection<LibraryItem<Content>> contentsToAdd) {
                // Skipped when no adapter exists yet.
                if (libraryAdapter != null) {
                    if (!deletedContentIds.isEmpty()) {
                        libraryAdapter.removeItem(item -> deletedContentIds.contains(item.getId()));
                    }
                    if (!removedEntitlementIds.isEmpty()) {
                        // Only LibraryItem rows carry an entitlement id, so other rows are never
                        // removed by this check.
                        libraryAdapter.removeItem(item -> (item instanceof LibraryItem) && removedEntitlementIds.contains(((LibraryItem) item).getEntitlementId()));
                    }
                    // Hides any spinner a LoadShelfTask left visible, since the sync result has
                    // now arrived.
                    if (loadingSpinner.getVisibility() == View.VISIBLE) {
                        loadingSpinner.setVisibility(View.GONE);
                    }

                    // Rows with the same ids are removed before adding, then the new items are
                    // inserted in the shelf's current sort order.
                    if (!contentsToAdd.isEmpty()) {
                        Collection<String> ids = Helper.map(contentsToAdd, LibraryItem::getId);
                        libraryAdapter.removeItem(item -> ids.contains(item.getId()));
                        SortType sortType = shelf.getSortType();
                        libraryAdapter.addBySortType(contentsToAdd, sortType);
                    }
                }
            }
        }.submit();
    }

    /**
     * Rebinds every row so that subscription-dependent row state is drawn again.
     */
    void handleSubscriptionStatusChange() {
        libraryAdapter.notifyDataSetChanged();
    }

    /**
     * NONE hides the footer, and any other filter shows it with that filter's label.
     */
    private void handleFilterFooter(FilterType filterType) {
        if (mFilterFooter != null) {
            if (filterType == FilterType.NONE) {
                mFilterFooter.hide(FilterType.NONE);
            } else {
                mFilterFooter.show(filterType);
            }
        }
    }

    /**
     * Called only when a load replaced a previous shelf with a different id.
     */
    private void onContentsChanged() {
        mAnalytics.trackPageView(getScreenName());
    }

    /**
     * Resolves the id, saves it in the arguments and settings, and returns before touching views
     * when the fragment is detached or has no grid.
     */
    private void setShelf(String shelfId, boolean reloadContents, boolean showSpinner) {
        Shelf previousShelf = shelf;
        shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);

        // An unknown id falls back to the ALL default shelf, so shelf is never null after this
        // point.
        if (shelf == null) {
            shelf = mTagsProvider.getDefaultShelf(DefaultTagIds.ALL);
        }

        // The id is saved before the view check, so a later onActivityCreated or restart opens
        // this shelf.
        getArguments().putString("SHELF_ID", shelf.getId());
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.put(shelf.getId());

        // The view may not be set up yet; bail out in that case
        if (!isAdded() || (gridView == null)) {
            return;
        }

        // Initialize Action Bar
        getActivity().invalidateOptionsMenu();

        // Without a reload only the menu and the renew prompt are updated and the current rows
        // stay.
        if (reloadContents) {
            gridView.setAdapter(getLibraryAdapter());
            setupFastScroller();

            // enable filter if needed
            setupFilterFooterIfNeeded();

            // The shelf is passed as the task parameter, and doInBackground reads it from params.
            getShelfLoadingTask(shelf, previousShelf, showSpinner).submit(shelf);
        }

        // Runs on every call that gets past the view check, whether contents were reloaded or not.
        setupRenewSubscription();
    }

    /**
     * Requests a new grid layout each time the library view type changes, but only for shelves
     * that support cover view.
     */
    private void setupCoverView() {
        if (isCoverViewSupported()) {
            mDisposeOnViewHidden.set(mLibraryViewTypeChangedObserver.libraryViewTypeChangedEvents()
                    .subscribe(ignore -> gridView.requestLayout(),
                            RxHelper.errorAction(this.getClass().getSimpleName(), "Error updating layout due to library view type changes")));
        }
    }

    /**
     * Requires both the debug cover-view preference and a supported shelf type.
     */
    private boolean isCoverViewSupported() {
        return mDebugPrefs.isCoverViewEnabled() && isLibraryListTypeSupported();
    }

    /**
     * Returns false for a missing shelf or shelf type.
     */
    private boolean isLibraryListTypeSupported() {
        return shelf != null
                && shelf.getType() != null
                && COVER_VIEW_SUPPORTED_LIST_TYPE.contains(shelf.getType());
    }

    /**
     * Sets up the fast scroller once, and only if the current adapter implements the fast-scroller
     * adapter interface.
     */
    private void setupFastScroller() {
        // A later adapter does not get a fast scroller if the first check failed, since the check
        // is skipped once mFastScroller is set.
        if (mFastScroller == null && gridView.getAdapter() instanceof FastScroller.AdapterInterface) {
            mFastScroller = (FastScroller) layout.findViewById(com.mirivio.android.R.id.fast_scroller);
            mFastScrollerOnScrollDoneSubscription.set(mFastScroller.onScrollDoneEvents()
                    .subscribe(isDoneScrolling -> mAnalytics.trackQuickScrollDrag(this.getScreenName(), this.getSortType()),
                            RxHelper.errorAction(this.getClass().getSimpleName(), "Error tracking quick scroll in library")));
            mFastScrollerOnScrollStateChangedSubscription.set(mFastScroller.onScrollStateChangedEvents()
                    .subscribe(this::adjustFooterOnScrollStateChanged,
                            RxHelper.errorAction(this.getClass().getSimpleName(), "Error adjusting footer when quick scroll state changed")));
            ((FastScroller.AdapterInterface) gridView.getAdapter()).setFastScroller(mFastScroller);

            // Hides the scrollbar or its first-time hint whenever the observer reports a shelf
            // change.
            mDisposeOnViewDestroyed.add(FragmentChangeObserver.INSTANCE.shelfChanged()
                    .subscribe(libraryListType -> mFastScroller.hideScrollbarOrDismissFte(),
                            RxHelper.errorAction(this.getClass().getSimpleName(), "Error hiding scrollbar on shelf changed")));
        }
    }

    private LibraryGridViewAdapter getLibraryAdapter() {
        // The filters handler is created before the adapter because the sort and filter popup
        // handler passed to initAdapter needs it.
        if (libraryAdapter == null) {
            // instantiate filters lazily to avoid constructing when it's not used
            mFiltersHandler = mFiltersHandlerFactory.create(() -> libraryAdapter != null ? libraryAdapter.getDataWithHidden() : Collections.emptyList(), this::getShelfType);

            // This fragment is passed in twice, in the two roles the popup handler constructor
            // takes.
            final SortFilterPopupHandler sortHolder = new SortFilterPopupHandler(this.getActivity(), this, this, mFiltersHandler, mAnalytics);
            libraryAdapter = initAdapter(sortHolder);
        }
        return libraryAdapter;
    }

    /**
     * Fills the empty-state view for the shelf type from the subscription flags read once here.
     */
    private void createEmptyState(final LinearLayout listContainer, LibraryListType shelfType) {
        final boolean areSubsAvailable = mSubscriptionProvider.areSubsAvailable();
        final boolean hasInactiveSubOnly = mSubscriptionProvider.hasInactiveSubscriptionOnly();
        final boolean isUserSubbed = mSubscriptionProvider.isUserSubscribed();
        final boolean isUserSubbedEbookOnly = mSubscriptionProvider.isUserSubscribedEbookOnly();
        final boolean isUserSubbedAudiobookOnly = mSubscriptionProvider.isUserSubscribedAudiobookOnly();
        mSubscriptionProvider.isUserSubscribedEbookAudiobookCombined();
        CurrentReadsEmptyStateView builder = new CurrentReadsEmptyStateView(listContainer);

        // Tabs without a case hide the empty-state container.
        switch (shelfType) {
            case BOOKS_TAB:
                // With a filter applied, the filter message replaces the usual empty state for
                // this tab.
                if (mFiltersHandler != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
                    setupFilterEmptyState(builder);
                    break;
                }

                builder.setEmptyStateImage(R.drawable.empty_state_book);

                // Base setup
                int subTipTextResId;
                // The tip text depends on whether subscriptions exist and what the user holds; an
                // audiobook-only subscriber is told to subscribe for books.
                if (!areSubsAvailable) {
                    subTipTextResId = R.string.books_tab_empty_state_token_subs_tip;
                } else if (!isUserSubbed) {
                    subTipTextResId = R.string.books_tab_empty_state_token_subs_tip_no_subscription;
                } else if (isUserSubbedAudiobookOnly) {
                    subTipTextResId = R.string.books_tab_empty_state_token_subs_tip_subscribe_audiobook_only;
                } else {
                    subTipTextResId = R.string.books_tab_empty_state_token_subs_tip;
                }

                // Conditions are checked in order, so an inactive-only subscriber sees Renew
                // before the free-trial case. Example: subscriptions available and an
                // audiobook-only subscriber gives Learn more, which opens the plan page.
                int bookButtonTextResId;
                View.OnClickListener bookButtonClickListener;
                if (!areSubsAvailable) {
                    bookButtonTextResId = R.string.empty_state_browse_now;
                    bookButtonClickListener = ignore -> goToBrowseCategory(ProductType.books);
                } else if (hasInactiveSubOnly) {
                    bookButtonTextResId = R.string.empty_state_renew_subscription;
                    bookButtonClickListener = ignore -> goToSubscriptionPlan("Books");
                } else if (!isUserSubbed) {
                    bookButtonTextResId = R.string.empty_state_start_a_free_trial;
                    bookButtonClickListener = ignore -> goToSubscriptionLanding("Books");
                } else if (isUserSubbedAudiobookOnly) {
                    bookButtonTextResId = R.string.empty_state_learn_more;
                    bookButtonClickListener = ignore -> goToSubscriptionPlan("Books");
                } else {
                    bookButtonTextResId = R.string.empty_state_browse_now;
                    bookButtonClickListener = ignore -> goToBrowseCategory(ProductType.books);
                }

                // && binds tighter than ||, so the catalogue link is hidden when subscriptions are
                // unavailable or the user holds a subscription that covers books; it is shown for
                // non-subscribers and audiobook-only subscribers.
                int recommendationTextId;
                View.OnClickListener viewRecommendationsClickListener;
                if (!areSubsAvailable || isUserSubbed && !isUserSubbedAudiobookOnly) {
                    recommendationTextId = 0;
                    viewRecommendationsClickListener = null;
                } else {
                    recommendationTextId = R.string.empty_state_browse_catalogue;
                    viewRecommendationsClickListener = ignore -> goToBrowseCategory(ProductType.books);
                }

                builder.setTitleText(R.string.books_tab_empty_state_title)
                        .setTipText(subTipTextResId)
                        .setEmptyButton(bookButtonTextResId, bookButtonClickListener)
                        .setViewRecommendations(recommendationTextId, viewRecommendationsClickListener);

                break;
            case AUDIOBOOKS_TAB:
                if (mFiltersHandler != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
                    setupFilterEmptyState(builder);
                    break;
                }

                builder.setEmptyStateImage(R.drawable.empty_state_headphones);

                // Base setup
                builder.setTitleText(R.string.audiobooks_tab_empty_state_title);

                // When audiobook purchases are disabled only the title, image and a store button
                // listener are set, with no tip text.
                if (!mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
                    // Show store button always
                    builder.setEmptyButtonClickListener(ignore -> goToBrowseCategory(ProductType.audiobooks));
                } else {
                    // Same structure as the books tab, with ebook-only subscribers in the role
                    // that audiobook-only subscribers have there.
                    int audiobookTipTextResId;
                    if (!areSubsAvailable) {
                        audiobookTipTextResId = R.string.audiobooks_tab_empty_state_token_subs_tip;
                    } else if (!isUserSubbed) {
                        audiobookTipTextResId = R.string.audiobooks_tab_empty_state_token_subs_tip_no_subscription;
                    } else if (isUserSubbedEbookOnly) {
                        audiobookTipTextResId = R.string.audiobooks_tab_empty_state_token_subs_tip_subscribe_ebook_only;
                    } else {
                        audiobookTipTextResId = R.string.audiobooks_tab_empty_state_token_subs_tip;
                    }

                    // There are some cases where the browseCategory button should take the user to the plan page
                    int audiobookButtonTextResId;
                    // Checked in order; an inactive-only subscriber gets Renew, non-subscribers
                    // get a free trial and ebook-only subscribers get Learn more.
                    View.OnClickListener audiobookButtonClickListener;
                    if (!areSubsAvailable) {
                        audiobookButtonTextResId = R.string.empty_state_browse_now;
                        audiobookButtonClickListener = ignore -> goToBrowseCategory(ProductType.audiobooks);
                    } else if (hasInactiveSubOnly) {
                        audiobookButtonTextResId = R.string.empty_state_renew_subscription;
                        audiobookButtonClickListener = ignore -> goToSubscriptionPlan("Books");
                    } else if (!isUserSubbed) {
                        audiobookButtonTextResId = R.string.empty_state_start_a_free_trial;
                        audiobookButtonClickListener = ignore -> goToSubscriptionLanding("Audiobooks");
                    } else if (isUserSubbedEbookOnly) {
                        audiobookButtonTextResId = R.string.empty_state_learn_more;
                        audiobookButtonClickListener = ignore -> goToSubscriptionPlan("Audiobooks");
                    } else {
                        audiobookButtonTextResId = R.string.empty_state_browse_now;
                        audiobookButtonClickListener = ignore -> goToBrowseCategory(ProductType.audiobooks);
                    }

                    // Text and listener use complementary conditions: the text is 0 exactly when
                    // the listener is null, so the link shows for non-subscribers and ebook-only
                    // subscribers.
                    int viewRecommendationTextId;
                    if (!areSubsAvailable || isUserSubbed && !isUserSubbedEbookOnly) {
                        viewRecommendationTextId = 0;
                    } else {
                        viewRecommendationTextId = R.string.empty_state_browse_catalogue;
                    }

                    View.OnClickListener viewRecommendationListener;
                    if (areSubsAvailable && (!isUserSubbed || isUserSubbedEbookOnly)) {
                        viewRecommendationListener = ignore -> goToBrowseCategory(ProductType.audiobooks);
                    } else {
                        viewRecommendationListener = null;
                    }

                    builder.setTipText(audiobookTipTextResId);
                    builder.setEmptyButton(audiobookButtonTextResId, audiobookButtonClickListener);
                    builder.setViewRecommendations(viewRecommendationTextId, viewRecommendationListener);
                }

                break;
            // The authors and series tabs use the default typeface for their titles and a books
            // store button.
            case AUTHORS_TAB:
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                builder.setTitleText(R.string.authors_tab_empty_state_title, Typeface.DEFAULT)
                        .setEmptyButtonClickListener(ignore -> goToBrowseCategory(ProductType.books));
                break;
            case SERIES_TAB:
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                builder.setTitleText(R.string.series_tab_empty_state_title, Typeface.DEFAULT)
                        .setEmptyButtonClickListener(ignore -> goToBrowseCategory(ProductType.books));
                break;
            case MAGAZINES_TAB:
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                builder.setTitleText(R.string.magazines_tab_empty_state_title, Typeface.DEFAULT);
                break;
            // The previews shelf offers a store button that opens the web store home, and its
            // subtitle includes the app name.
            case PREVIEWS:
                View.OnClickListener goToWebStoreHome = (view) -> mNavigation.goToWebStoreHome(getActivity());
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                builder.setTitleText(R.string.wishlist_empty_state_title)
                        .setTipText(StringUtil.INSTANCE.getStringWithAppName(R.string.wishlist_empty_state_subtitle))
                        .setEmptyButton(R.string.browse_store, goToWebStoreHome);
                break;
            case CUSTOM:
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                builder.setTitleText(R.string.empty_collection_text, Typeface.DEFAULT);
                break;
            // Other types hide the empty-state container entirely.
            default:
                builder.setEmptyStateImage(R.drawable.empty_state_book);
                listContainer.findViewById(com.mirivio.android.R.id.library_shelf_empty_state).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The tip names the applied filter, the button clears it, and no catalogue link is shown; the
     * title gets -1.
     */
    private void setupFilterEmptyState(CurrentReadsEmptyStateView builder) {
        builder.setTitleText(-1)
                .setTipText(getString(R.string.filter_empty_state_text, getString(mFiltersHandler.getAppliedFilter().getDisplayTitleId())))
                .setEmptyButton(R.string.remove_filter, v -> applyFilter(FilterType.NONE))
                .setViewRecommendations(0, null);

        // On devices whose smallest width is under 350dp the image resource is also set to -1.
        if (mDeviceUtil.isSmallestWidthLessThan350dp()) {
            builder.setEmptyStateImage(-1);
        }
    }

    /**
     * Navigates only when connected; otherwise the connection dialog is shown, by the parent when
     * one is set.
     */
    private void goToBrowseCategory(ProductType productType) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.goToWebStoreCategory(getActivity(), productType);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * Opens the subscription plan page and then tracks the event with the empty-state button
     * origin, but only when online.
     */
    private void goToSubscriptionPlan(String screen) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.launchWebStoreSubscriptionPlanPage(getActivity(), 31, Application.getContext().getString(R.string.purchase_event), null);
            Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.EMPTY_STATE_BUTTON, screen);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * Opens the subscription landing page for the free-trial case and tracks it, but only when
     * online.
     */
    private void goToSubscriptionLanding(String screen) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.launchWebStoreSubscriptionLandingPage(getActivity(), 32, Application.getContext().getString(R.string.purchase_event), null);
            Application.getAppComponent().analytics().trackGoToSubscriptionLandingPageEvent(Origin.EMPTY_STATE_BUTTON, screen);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * true only while the first library sync has not completed, a sync is running and the device
     * is online; the empty state is held back in that case.
     */
    private boolean isFirstTimeSyncHappening() {
        return !mSettingsHelper.hasCompletedFirstLibrarySync() &&
                mLibrarySyncManager.isSyncInProgress() &&
                mConnectionUtil.isConnected();
    }

    /**
     * Needs a shelf whose type reports analytics.
     */
    boolean isAnalyticsAvailable() {
        return shelf != null && shelf.getType().hasAnalytics();
    }

    /**
     * The filter is tracked under its analytics string and the page URL, and only when analytics
     * are available.
     */
    private void trackFilterSelected(FilterType filterType) {
        if (isAnalyticsAvailable()) {
            mAnalytics.trackFilterSelected(getString(filterType.getAnalyticsFilterTypeId()), getScreenName().getUrl());
        }
    }

    /**
     * Loads a shelf's contents in the background and puts them into the adapter on the UI thread,
     * unless the shelf has changed in the meantime.
     */
    class LoadShelfTask extends BaseAsyncTask<Shelf, Void, List<? extends ContentHolderInterface<Content>>> {
        /**
         * Not final because doInBackground replaces it with the task parameter.
         */
        private Shelf shelf;
        private final boolean showSpinner;
        private final Shelf previousShelf;
        private final boolean isPullToRefresh;

        LoadShelfTask(Shelf shelf, Shelf previousShelf, boolean showSpinner, boolean isPullToRefresh) {
            this.shelf = shelf;
            this.showSpinner = showSpinner;
            this.previousShelf = previousShelf;
            this.isPullToRefresh = isPullToRefresh;
        }

        /**
         * Reads the shelf contents by type and id, then turns them into library items, both off
         * the UI thread.
         */
        @Override
        protected List<? extends ContentHolderInterface<Content>> doInBackground(final Shelf... params) {
            // The task parameter wins over the constructor value; setShelf passes the same shelf
            // for both.
            shelf = params[0];

            List<Content> contents = mContentProvider.getShelfContents(shelf.getType(), shelf.getId());

            return mContentProvider.getLibraryItems(contents);
        }

        /**
         * Starts the spinner and sends true on the loading stream, but only when the spinner is
         * wanted.
         */
        @Override
        protected void onPreExecute() {
            if (showSpinner) {
                // A pull-to-refresh keeps the central spinner hidden while still sending true on
                // the loading stream.
                if (isPullToRefresh) {
                    loadingSpinner.setVisibility(View.GONE);
                } else {
                    loadingSpinner.setVisibility(View.VISIBLE);
                }
                mIsShelfLoading.onNext(true);
            }
        }

        /**
         * Ends the loading state and replaces the adapter contents if this is still the current
         * shelf.
         */
        @Override
        protected void onPostExecute(List<? extends ContentHolderInterface<Content>> contents) {
            // false is sent even for loads that never sent true because the spinner was off.
            mIsShelfLoading.onNext(false);
            if (showSpinner) {
                loadingSpinner.setVisibility(View.GONE);
            }

            // An identity check: if setShelf resolved another shelf meanwhile, this result is
            // dropped and only the spinner and loading state are reset.
            if (shelf == ShelfFragment.this.shelf) {
                // The empty state is built each time the count drops to 0, except during the first
                // online sync; any other count removes it.
                gridView.setCountChangeListener(count -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (count != 0 || isFirstTimeSyncHappening()) {
                        gridView.setEmptyStateView(null);
                    } else {
                        LinearLayout emptyStateContainer = (LinearLayout) layout.findViewById(com.mirivio.android.R.id.library_shelf_empty_state);
                        createEmptyState(emptyStateContainer, shelf.getType());
                        gridView.setEmptyStateView(emptyStateContainer);
                    }
                });

                // Clearing first means rows from the previous shelf never mix with the new
                // contents.
                getLibraryAdapter().clear();
                getLibraryAdapter().setShelf(shelf);
                getLibraryAdapter().setItems((List) contents, false);
                getLibraryAdapter().changeSorting(shelf.getSortType());
                // A page view is tracked only when a previous shelf with a different id was
                // replaced, so the first load does not count.
                if (previousShelf != null && previousShelf.getId().equals(shelf.getId()) == false) {
                    onContentsChanged();
                }
            }
        }

        /**
         * A cancelled load ends the loading state and hides the spinner it may have shown, without
         * touching the adapter.
         */
        @Override
        protected void onCancelled() {
            mIsShelfLoading.onNext(false);
            if (showSpinner) {
                loadingSpinner.setVisibility(View.GONE);
            }
        }
    }
}
