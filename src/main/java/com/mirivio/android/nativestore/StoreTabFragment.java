/*
 * Base for store tabs that show content in an auto-spanning grid and refresh it when the user's
 * subscription status changes. Subclasses supply the layout and the adapter. onCreateView builds
 * the grid once and reuses it, and onActivityCreated creates the adapter once. onActivityCreated
 * then listens to a profile-loaded broadcast, library sync events and configuration updates, each
 * of which can trigger notifyDataSetChanged. onDestroy unregisters the receiver and disposes the
 * subscriptions.
 */
package com.mirivio.android.nativestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public abstract class StoreTabFragment extends MainNavFragment {
    /**
     * Holds the library sync and configuration subscriptions. It is cleared on each
     * onActivityCreated and disposed in onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    protected AutoSpanGridView gridView;
    private BaseContentListAdapter adapter;
    private ViewGroup main;
    private PaddingItemDecoration paddingItemDecoration;
    @Inject ConfigurationUpdater mConfigurationUpdater;
    @Inject LibrarySyncManager mLibrarySyncManager;
    {
        Application.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once per instance and returned again on later calls, so the grid
        // keeps its decoration and adapter when the view is recreated.
        if (main == null) {
            main = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
            gridView = (AutoSpanGridView) main.findViewById(R.id.grid_view);
            int itemPadding = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.recommendations_side_padding);
            paddingItemDecoration = new PaddingItemDecoration(itemPadding);
            gridView.addItemDecoration(paddingItemDecoration);
            // The cast truncates before the doubling. For example, a 12.6px dimension gives 12*2 =
            // 24, so each item is the container width plus 24px of padding for its two sides.
            int sidePadding = (int)getResources().getDimension(com.mirivio.android.walmart.R.dimen.recommendations_side_padding) * 2;
            gridView.setItemWidth(getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.library_list_item_container_width) + sidePadding);
        }
        return main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This guard stops a repeated onActivityCreated from replacing the adapter or adding a
        // second scroll listener.
        if (adapter == null) {
            adapter = initAdapter();
            gridView.setAdapter(adapter);
            gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // One helper serves this listener for its whole life and drives the go-top and
                // drop-shadow views inside main.
                ListDropShadowTopNavHelper delegate = new ListDropShadowTopNavHelper(getActivity(), main, gridView, R.id.go_top, R.id.drop_shadow, false);

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    delegate.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    ((LinearLayoutManager) gridView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // The cast requires the grid's layout manager to be a LinearLayoutManager; any
                    // other kind throws ClassCastException here.
                    int firstVisibleItem = ((LinearLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition();

                    delegate.onScroll(recyclerView, firstVisibleItem, getAdapter().getItemCount());
                }
            });
        }

        Broadcasts.registerBroadcastReceiver(
                getActivity(),
                receiver,
                new IntentFilter("com.mirivio.android.walmart.LOADED_USER_PROFILE"));

        // Clearing first drops the subscriptions from an earlier onActivityCreated, so no event is
        // handled twice, while the container stays usable for the adds below.
        mDisposables.clear();
        // Sync events are buffered rather than dropped when the main thread falls behind. They are
        // handled on the main thread, where the adapter may be touched.
        mDisposables.add(
                mLibrarySyncManager
                        .subscribeToEvents()
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new StoreTabFragmentSubscriptionStatusListener(this),
                                RxHelper.errorAction(
                                        StoreTabFragment.class.getSimpleName(),
                                        "Error doing library sync")));
        // Only configuration updates for which didSubscriptionConfigurationChange is true refresh
        // the grid, and only while the fragment is added.
        mDisposables.add(mConfigurationUpdater.observeEvents()
                .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                .filter(ignore -> isAdded())
                .subscribe(
                        event -> getAdapter().notifyDataSetChanged(),
                        RxHelper.errorAction(StoreTabFragment.class.getSimpleName(), "Error while updating content")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);
        mDisposables.dispose();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.mirivio.android.walmart.LOADED_USER_PROFILE".equals(action)) {
                boolean didSubscriptionStatusChange =
                    intent.getBooleanExtra(
                            "MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false);
                // A profile load refreshes the grid only when
                // MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM is true, with an absent extra counting as
                // false, and the fragment is still added.
                if (didSubscriptionStatusChange && isAdded()) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    };

    protected abstract BaseContentListAdapter initAdapter();

    protected abstract int getLayoutId();

    /**
     * Returns null until onActivityCreated has run initAdapter. The receiver and the subscription
     * listener both rely on that having happened.
     */
    protected BaseContentListAdapter getAdapter() {
        return adapter;
    }
}
