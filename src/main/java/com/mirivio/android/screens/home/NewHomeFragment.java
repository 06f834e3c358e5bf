/*
 * Builds and runs the home screen: a current reads row, carousels, a store banner, subscription
 * popup and renew prompts, a loading overlay, and an options menu with library refresh and demo
 * mode. The view hierarchy is inflated once and reused when the view is recreated. Lifecycle
 * callbacks open and close paired subscriptions: offers on resume and pause, library sync and
 * configuration updates on start and stop, and the broadcast receiver on activity creation and
 * destroy. Current reads arrive through the CurrentReadsProvider change stream, which fills the
 * adapter, decides whether loading may end and creates carousels. Broadcasts set dirty flags, and
 * onResume or a broadcast received while the screen is displayed turns them into a new fetch.
 */
package com.mirivio.android.screens.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Most fields are injected in onAttach. The views and controllers are built in onCreateView and
 * then kept for the fragment's whole life.
 */
public class NewHomeFragment extends MainNavFragment {
    private static final String TAG = NewHomeFragment.class.getSimpleName();

    @Inject
    CurrentReadsControllerFactory currentReadsControllerFactory;
    @Inject
    CurrentReadsPopulatorFactory mCurrentReadsPopulatorFactory;
    @Inject
    Navigation mNavigation;
    @Inject
    ConfigurationUpdater mConfigProvider;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    @Inject
    HomeEmptyStateControllerFactory mHomeEmptyStateControllerFactory;
    @Inject
    UserProvider mUserProvider;
    @Inject
    LibraryItemClickHandlerFactory mLibraryItemHandlerFactory;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    HomeBannerControllerFactory mHomeBannerControllerFactory;

    private View mScrollView;
    private CurrentReadsController currentReadController;
    /**
     * Package-private flag set by the current reads listener. Until it is true,
     * updateLoadingScreen does nothing, so the overlay neither moves nor fades.
     */
    boolean areCurrentReadsLoaded;
    /**
     * Starts true. The scroll view's touch listener returns this value, so touches are consumed
     * and the content cannot scroll until the overlay's fade-out finishes or is cancelled.
     */
    private boolean isLoading = true;

    private FrameLayout layout;
    private View loadingView;

    /**
     * Orientation recorded in onPause. -1 only means nothing has been recorded yet, and the value
     * is only compared once a layout already exists.
     */
    private int previousOrientation = -1;
    private SubscriptionPopupHandler mSubscriptionPopupHandler;
    private RenewSubscriptionHandler mRenewSubscriptionHandler;
    private HomeCarouselsHandler mCarouselsHandler;
    private HomeBannerController mHomeBannerController;

    @Inject
    FlavoredLinkAccountOffer mFlavoredLinkAccountOffer;
    @Inject
    FlavoredReducedPriceOffer mFlavoredReducedPriceOffer;

    /**
     * Dirty flags: updateViewsIfDirty refetches when either one is set. Broadcasts and
     * onActivityCreated set them, and loadCurrentReadsAndCarousels and cleanRecommendations clear
     * them.
     */
    private boolean areRecentReadsDirty;
    private boolean areRecommendationsDirty;
    /**
     * Receives every library sync event, from both the automatic sync in onStart and the manual
     * refresh from the menu.
     */
    private final Consumer<LibrarySyncEvent<?>> mLibrarySyncListener
            = new NewHomeLibrarySyncListener(this);
    /**
     * Each SerialDisposable holds one subscription. Calling set disposes the one it replaces, so
     * starting a new sync cancels the previous stream.
     */
    private final SerialDisposable mLibrarySyncSubscription        = new SerialDisposable();
    private final SerialDisposable mConfigUpdateSubscription       = new SerialDisposable();
    private final SerialDisposable mDownloadStatusDisposable       = new SerialDisposable();
    private final SerialDisposable mLoadUserDisposable = new SerialDisposable();

    /**
     * Cleared in onPause. CompositeDisposable.clear disposes both offer streams but leaves the
     * container usable for the next onResume.
     */
    private final CompositeDisposable mOfferSubscription = new CompositeDisposable();
    private SerialDisposable currentReadsDisposable = new SerialDisposable();

    /**
     * Actions that can change what the home screen shows. Every action except the recommendations
     * one marks recent reads dirty in the receiver.
     */
    private IntentFilter getReceiverIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.walmart.BookProgressChanged");
        filter.addAction("com.mirivio.android.walmart.BookOpened");
        filter.addAction("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
        filter.addAction("com.mirivio.android.walmart.volumesImportedAction");
        filter.addAction("com.mirivio.android.walmart.BookAddedToLibrary");
        filter.addAction("com.mirivio.android.walmart.currentReadChangedAction");
        filter.addAction("com.mirivio.android.walmart.BookClosed");
        filter.addAction("com.mirivio.android.walmart.RecommendationsChangedAction");
        filter.addAction("com.mirivio.android.walmart.DateLastReadChanged");
        filter.addAction("com.mirivio.android.walmart.LOADED_USER_PROFILE");
        filter.addAction("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData");
        return filter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first call this inflates and wires everything. Later calls return the same
        // layout, so controllers, adapters and handlers survive view recreation.
        if (layout == null) {
            layout = (FrameLayout) inflater.inflate(R.layout.new_home_layout, container, false);
            mScrollView = layout.findViewById(com.mirivio.android.R.id.home_scroll_view);
            // Returning true consumes the event, which blocks scrolling while isLoading holds.
            mScrollView.setOnTouchListener((v, event) -> isLoading);

            loadingView = layout.findViewById(com.mirivio.android.R.id.home_loading_view);

            mHomeBannerController = mHomeBannerControllerFactory.create(
                    new HomeBannerView(getActivity(),
                                       layout.findViewById(com.mirivio.android.R.id.store_banner)));

            mCarouselsHandler = new HomeCarouselsHandler(
                    this,
                    (ViewGroup) layout.findViewById(com.mirivio.android.R.id.carousel_container));
            // Starts the loading animation before the current reads controller exists, so it runs
            // while the first data is fetched.
            setupLoading(layout);
            currentReadController = currentReadsControllerFactory.create(
                    getActivity(),
                    new CurrentReadsView(getActivity(), layout));
            currentReadController.setupCurrentReads();
            setupSubscriptionPopup();
            setupRenewSubscription();
        } else if (previousOrientation != getResources().getConfiguration().orientation) {
            currentReadController.reloadOnConfigurationChanged();
        }
        return layout;
    }

    private void subscribeToOfferEvents() {
        // Offer streams are subscribed before the offers are started. Both subscriptions go into
        // the composite so onPause can drop them together.
        mOfferSubscription.addAll(addOrangeLinkAccountOffer(), addReducedPriceOffer());
        mFlavoredLinkAccountOffer.start();
        mFlavoredReducedPriceOffer.start();
    }

    private Disposable addOrangeLinkAccountOffer() {
        // firstElement takes only the first show event, and the filter then decides whether to
        // show it. Each offer therefore opens at most one dialog per resume.
        return mFlavoredLinkAccountOffer.getShowOfferEvents()
                       .firstElement()
                       .filter(ignore -> mFlavoredLinkAccountOffer.shouldShowOffer())
                       .subscribe(dialogFragment -> {
                                      mFlavoredLinkAccountOffer.onShowOffer();
                                      dialogFragment.show(getFragmentManager(), "OfferDialog");
                                  },
                                  RxHelper.errorAction(TAG, "Error subscribing to link account offer events"));
    }

    /**
     * Same flow as the link account offer. Both dialogs use the tag "OfferDialog".
     */
    private Disposable addReducedPriceOffer() {
        return mFlavoredReducedPriceOffer.getShowOfferEvents()
                       .firstElement()
                       .filter(ignore -> mFlavoredReducedPriceOffer.shouldShowOffer())
                       .subscribe(
                               dialogFragment -> {
                                   mFlavoredReducedPriceOffer.onShowOffer();
                                   dialogFragment.show(getFragmentManager(), "OfferDialog");
                               },
                               RxHelper.errorAction(TAG,
                                           "Error subscribing to reduced price offer events"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fragment-level reload first (carousels and renew prompt), then the current reads row.
        reloadOnConfigurationChanged();
        currentReadController.reloadOnConfigurationChanged();
    }

    @Override
    public void onStop() {
        // Stops the streams and banner that onStart opened. The download status and load user
        // disposables live until onDestroy.
        super.onStop();
        RxHelper.unsubscribe(mLibrarySyncSubscription.get());
        RxHelper.unsubscribe(mConfigUpdateSubscription.get());
        mHomeBannerController.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCarouselsHandler != null) {
            mCarouselsHandler.onStop();
        }
        if (currentReadController != null) {
            currentReadController.onDestroy();
        }
        RxHelper.unsubscribe(mDownloadStatusDisposable);
        RxHelper.unsubscribe(mLoadUserDisposable);
        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);
        if (mSubscriptionPopupHandler != null) {
            mSubscriptionPopupHandler.release();
        }
        if (mRenewSubscriptionHandler != null) {
            mRenewSubscriptionHandler.release();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_page_menu, menu);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.HOME;
    }

    @Override
    public void onPause() {
        super.onPause();
        mOfferSubscription.clear();
        previousOrientation = getResources().getConfiguration().orientation;
        RxHelper.unsubscribe(currentReadsDisposable.get());
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToOfferEvents();
        listenToCurrentReadsChanges();
        CurrentReadsProvider.INSTANCE.fetchCurrentReads();
        updateViewsIfDirty();
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.homepage_dropdown_home);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection happens before super.onAttach, so every injected field is ready before
        // onCreateView and later callbacks use it.
        Application.getAppComponent().inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so the controller exists. The adapter is
        // created only once, and setting both flags makes the first onResume fetch through
        // updateViewsIfDirty.
        if (currentReadController.isCurrentReadsAdapterNull()) {
            currentReadController.createCurrentReadsAdapter(getActivity());
            areRecommendationsDirty = true;
            areRecentReadsDirty = true;
        }
        Broadcasts.registerBroadcastReceiver(getActivity(), receiver, getReceiverIntentFilter());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sync events are buffered rather than dropped under backpressure and delivered on the UI
        // thread. For each event the renew prompt and subscription popup are refreshed before the
        // listener handles it.
        mLibrarySyncSubscription.set(
                mLibrarySyncManager.doLibrarySyncIfNeeded()
                        .onBackpressureBuffer()
                        .compose(RxHelper.asyncToUiFlowable())
                        .doOnNext(ignore -> setupRenewSubscription())
                        .doOnNext(ignore -> setupSubscriptionPopup())
                        .subscribe(mLibrarySyncListener,
                                   RxHelper.errorAction(TAG, "Error doing library sync"))
                                    );

        // Refresh the subscription popup when the subscription configuration changes.
        mConfigUpdateSubscription.set(
                mConfigProvider.observeEvents()
                        .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                        .subscribe(ignore -> setupSubscriptionPopup(),
                                   RxHelper.errorAction(TAG, "Error updating subscription footer")));
        // Paired with mHomeBannerController.stop in onStop.
        mHomeBannerController.start();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Refresh is hidden for anonymous users, and disabled while a sync is in progress.
        boolean isAnonymous = mUserProvider.isAnonymousUser();
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item)
                .setVisible(!isAnonymous);
        menu.findItem(com.mirivio.android.R.id.refresh_library_menu_item)
                .setEnabled(!isAnonymous && !isUpdating());
        // Runs last because demo mode can hide every item, including the refresh item configured
        // above.
        setupDemoModeOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when the superclass already handled the item. Only the default branch reports
        // the item as unhandled.
        boolean isItemHandled = true;
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case com.mirivio.android.R.id.refresh_library_menu_item: {
                    mAnalytics.trackManualSync(Origin.MENU, getScreenName().getUrl(), false);
                    // Replacing the serial subscription disposes any sync still running from
                    // onStart before the manual sync starts.
                    mLibrarySyncSubscription.set(
                            mLibrarySyncManager.doLibrarySyncWithErrorToast()
                                    .compose(RxHelper.asyncToUiFlowable())
                                    .subscribe(mLibrarySyncListener,
                                               RxHelper.errorAction(TAG, "Error doing library sync")));
                    break;
                }
                case com.mirivio.android.R.id.start_demo_mode_menu_item: {
                    // Only stores the preference; the toast tells the user a restart is needed
                    // before it applies.
                    SettingsProvider.BooleanPrefs.SETTINGS_IS_DEMO_MODE.put(true);
                    UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_enabled_restart_required);
                    break;
                }
                default: {
                    isItemHandled = false;
                    break;
                }
            }
        }
        return isItemHandled;
    }

    /**
     * With hide true the overlay fades to transparent, then becomes GONE and releases touches.
     * With hide false its top margin slides to the banner's Y so the banner stays visible. Either
     * branch needs loadingView and a loaded current reads state.
     */
    public void updateLoadingScreen(boolean hide) {
        if (loadingView != null && areCurrentReadsLoaded) {
            if (hide) {
                loadingView.animate()
                        .alpha(0.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(final Animator animation) {
                                // Cancellation resets too, so an interrupted fade cannot leave the
                                // overlay visible with scrolling still blocked.
                                reset();
                            }

                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                reset();
                            }

                            private void reset() {
                                loadingView.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        });

            } else {
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        loadingView.getLayoutParams();

                // Animates from the current margin to the banner position, truncated to int. For
                // example, a margin of 0 and a banner Y of 240.7 give steps from 0 to 240 px.
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(
                        layoutParams.topMargin,
                        (int) mHomeBannerController.getBannerY());
                valueAnimator.addUpdateListener(animation -> {
                    layoutParams.topMargin = (int) animation.getAnimatedValue();
                    loadingView.setLayoutParams(layoutParams);
                    loadingView.invalidate();
                });
                valueAnimator.start();
            }
        }
    }

    public List<LibraryItem<Content>> getCurrentReads() {
        return currentReadController.getCurrentReads();
    }

    /**
     * Clears only the recommendations flag, so a later updateViewsIfDirty refetches only if recent
     * reads are still dirty.
     */
    public void cleanRecommendations() {
        areRecommendationsDirty = false;
    }

    private void reloadOnConfigurationChanged() {
        if (mCarouselsHandler != null) {
            mCarouselsHandler.updateOnOrientationChange();
        }
        setupRenewSubscription();
    }

    /**
     * Package-private so the sync listener can call it. The handler is created lazily once and
     * then reused, and release drops the previous popup before handlePopup evaluates it again.
     * Without an attached activity nothing happens.
     */
    void setupSubscriptionPopup() {
        final Activity activity = getActivity();
        if (activity != null && isAdded()) {
            if (mSubscriptionPopupHandler == null) {
                mSubscriptionPopupHandler = new SubscriptionPopupHandler(activity, layout);
            }
            mSubscriptionPopupHandler.release();
            mSubscriptionPopupHandler.handlePopup();
        }
    }

    /**
     * Same pattern as the subscription popup. The handler is built once with the scroll view and
     * the three subscription kinds that can be renewed, and release runs before each handleRenew.
     */
    void setupRenewSubscription() {
        final Activity activity = getActivity();
        if (activity != null && isAdded()) {
            if (mRenewSubscriptionHandler == null) {
                mRenewSubscriptionHandler = new RenewSubscriptionHandler(
                        activity,
                        layout,
                        mScrollView,
                        Arrays.asList(
                                SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY,
                                SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY,
                                SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED
                        ),
                        Origin.HOME.toString()
                );
            }
            mRenewSubscriptionHandler.release();
            mRenewSubscriptionHandler.handleRenew();
        }
    }

    /**
     * Clears only the recent reads flag. The fetched list reaches the adapter and creates
     * carousels through the listener attached in onResume.
     */
    void loadCurrentReadsAndCarousels() {
        areRecentReadsDirty = false;
        CurrentReadsProvider.INSTANCE.fetchCurrentReads();
    }

    void createCarousels() {
        if (mCarouselsHandler != null) {
            mCarouselsHandler.createCarousels();
        }
    }

    boolean isUpdating() {
        return mLibrarySyncManager.isSyncInProgress();
    }

    private void setupLoading(View layout) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top
        // drawable, which is cast to AnimationDrawable and started.
        final TextView loadingAnim = (TextView) layout.findViewById(com.mirivio.android.R.id.home_loading_animation);
        ((AnimationDrawable) loadingAnim.getCompoundDrawables()[1]).start();
    }

    /**
     * Shared by onResume and the receiver. One fetch covers both flags.
     */
    private void updateViewsIfDirty() {
        if (areRecentReadsDirty || areRecommendationsDirty) {
            loadCurrentReadsAndCarousels();
        }
    }

    private void setupDemoModeOptionsMenu(Menu menu) {
        // The demo items are shown and enabled only when the signed-in user's email equals the
        // configured demo email.
        boolean showDemoOptions = mUserProvider.getUser().getEmailAddress()
                .equals(Application.getContext().getString(R.string.demo_mode_email));
        menu.findItem(com.mirivio.android.R.id.start_demo_mode_menu_item)
                .setVisible(showDemoOptions);
        menu.findItem(com.mirivio.android.R.id.start_demo_mode_menu_item)
                .setEnabled(showDemoOptions);

        // Once demo mode is active, every menu item is hidden, which overrides the visibility set
        // above.
        if (mDeviceFactory.isDemoModeEnabled()) {
            hideOptionsMenu(menu);
        }
    }

    private void hideOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); ++i) {
            menu.getItem(i).setVisible(false);
        }
    }

    private void listenToCurrentReadsChanges() {
        // Replaces any earlier listener. Reads count as loaded when the list is non-empty, a
        // library sync has succeeded, or the device is offline. For example, an empty list while
        // online before any sync keeps the overlay unchanged.
        currentReadsDisposable.set(CurrentReadsProvider.INSTANCE.listenToChanges()
                       .subscribe(libraryItems -> {
                           currentReadController.setAdapterItems(libraryItems, true);
                           areCurrentReadsLoaded =
                               !libraryItems.isEmpty() || Application.getAppComponent()
                                       .settingsHelper()
                                       .hasCompletedSuccessfulLibrarySync() || !Application
                                       .getAppComponent()
                                       .connectionUtil()
                                       .isConnected();
                           // Only moves the overlay below the banner. Fading it out is left to
                           // callers passing true.
                           updateLoadingScreen(false);
                           createCarousels();
                       }, RxHelper.errorAction(TAG, "Error listening to current reads changes")));
    }

    /**
     * Receives broadcasts that may change the content shown on the home screen.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Filters out profile loads that did not change membership, resets the overlay when local
        // data is cleared, marks the matching dirty flag, and refetches immediately only if the
        // screen is showing.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A loaded user profile only matters when the membership status changed
            if ("com.mirivio.android.walmart.LOADED_USER_PROFILE".equals(action) &&
                !intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                return;
            }
            if ("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                // Restores the overlay to its initial state: touches blocked, reads not loaded,
                // margin 0, fully opaque and visible. This undoes both branches of
                // updateLoadingScreen.
                NewHomeFragment.this.isLoading = true;
                NewHomeFragment.this.areCurrentReadsLoaded = false;
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) NewHomeFragment.this.loadingView
                        .getLayoutParams();
                layoutParams.topMargin = 0;
                NewHomeFragment.this.loadingView.setLayoutParams(layoutParams);
                NewHomeFragment.this.loadingView.setAlpha(1.0f);
                NewHomeFragment.this.loadingView.setVisibility(View.VISIBLE);
            }


            // Every other action reaching this point, including ClearLocalData and a profile load
            // with changed membership, marks recent reads dirty.
            if ("com.mirivio.android.walmart.RecommendationsChangedAction".equals(action)) {
                NewHomeFragment.this.areRecommendationsDirty = true;
            } else {
                NewHomeFragment.this.areRecentReadsDirty = true;
            }

            // When the fragment is detached or the screen is hidden, the flags wait for the next
            // onResume to trigger the refetch.
            if (isAdded() && getKoboActivity().isCurrentlyDisplayed()) {
                updateViewsIfDirty();
            }
        }
    };
}
