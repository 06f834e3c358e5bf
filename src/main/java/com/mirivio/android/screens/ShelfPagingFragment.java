/*
 * Hosts a pager of shelf tabs, one per id from getShelfIdList, and ties the pull-to-refresh
 * spinner to both library sync and the selected tab's loading state. onCreate injects dependencies
 * and builds a spinner handler fed by a switchable loading stream and a pull-to-refreshable
 * processor. onActivityCreated fills the pager once, reusing fragments the fragment manager
 * already holds, and wires the refresh, page-change and tab-reselect listeners. Selecting a page
 * switches the loading stream to that shelf's own stream, and a pull starts a library sync whose
 * status drives the spinner. Subclasses supply the id list and may turn pull-to-refresh off per
 * page.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.AudiobooksCardViewShelfFragment;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.BooksCardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.util.rx.SwitchableStream;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A ViewPager Fragment that hosting a list of object list views
 */
public abstract class ShelfPagingFragment extends AbstractMainNavFragmentPager implements PullToRefreshView {

    private ShelfPagingSpinnerHandler mSpinnerHandler;
    /**
     * Starts on a never-emitting stream, so the spinner handler sees no loading value until a page
     * selection switches in a shelf's own stream.
     */
    private final SwitchableStream<Boolean> mIsShelfLoadingStream = SwitchableStream.createWithDefault(Flowable.never());
    /**
     * Emits on each page change whether the new page allows pull-to-refresh. As a PublishProcessor
     * it does not replay, so the handler sees only values sent after it subscribes.
     */
    private final FlowableProcessor<Boolean> mIsPullToRefreshable = PublishProcessor.create();
    /**
     * Holds the current pull-triggered sync subscription. Each new pull replaces and disposes the
     * previous one, and onDestroy disposes it for good.
     */
    private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();

    /**
     * Null until the first onActivityCreated builds the tabs. Once non-null it marks the pager as
     * already filled, so a later onActivityCreated does not add the tabs twice.
     */
    private List<ShelfFragment> mShelfFragments;

    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject TagsProvider mTagsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the handler is built, because the handler takes
        // mLibrarySyncManager.
        Application.getAppComponent().inject(this);
        mSpinnerHandler = new ShelfPagingSpinnerHandler(mLibrarySyncManager, mIsShelfLoadingStream.observe(), mIsPullToRefreshable, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLibrarySyncSubscription.dispose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The handler is stopped on every detach, but it is started only in onActivityCreated when
        // the tabs are first built.
        mSpinnerHandler.stop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the enabled state for the page shown on entry, since the page-change listener
        // covers only later selections.
        mPullToRefreshLayout.setEnabled(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
        mPullToRefreshLayout.setRefreshing(false);

        if (mShelfFragments == null) {
            mSpinnerHandler.start();

            final List<String> fragmentIds = getShelfIdList();

            mShelfFragments = new ArrayList<>(fragmentIds.size());

            for (String shelfId : fragmentIds) {
                ShelfFragment fragment = null;
                // A shelf id that has a default shelf is first looked up by that shelf's name
                // among fragments already held by the fragment manager, so restored fragments are
                // reused rather than duplicated. Ids without a default shelf always get a new
                // fragment.
                Shelf defaultShelf = mTagsProvider.getDefaultShelf(shelfId);
                if (defaultShelf != null) {
                    fragment = (ShelfFragment) getExistingMainNavFragment(defaultShelf.getName());
                }
                if (fragment == null) {
                    // Known tab ids map to their own fragment types. Any other id falls back to
                    // the plain card-view shelf.
                    if (shelfId.equals(DefaultTagIds.MAGAZINES_TAB)) {
                        fragment = new MagazineCardViewShelfFragment();
                    } else if (shelfId.equals(DefaultTagIds.AUTHORS_TAB)) {
                        fragment = new AuthorCardViewShelfFragment();
                    } else if (shelfId.equals(DefaultTagIds.SERIES_TAB)) {
                        fragment = new SeriesCardViewShelfFragment();
                    } else if (shelfId.equals(DefaultTagIds.BOOKS_TAB)) {
                        fragment = new BooksCardViewShelfFragment();
                    } else if (shelfId.equals(DefaultTagIds.AUDIOBOOKS_TAB)) {
                        fragment = new AudiobooksCardViewShelfFragment();
                    } else {
                        fragment = new CardViewShelfFragment();
                    }
                }

                // Reused and new fragments alike get both flags turned off and are bound to their
                // shelf id, so a restored fragment carries the same settings as a fresh one.
                final Bundle arguments = fragment.getArguments();
                arguments.putBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", false);
                arguments.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);

                fragment.setShelf(shelfId, true);

                fragment.setParentFragment(ShelfPagingFragment.this);

                mShelfFragments.add(fragment);
                // The list and the adapter receive fragments in the order of the id list, so pager
                // positions follow getShelfIdList.
                getAdapter().addItem(fragment);
            }
        }

        // Set outside the null check, so the listener is attached on every onActivityCreated, not
        // only when the tabs are built.
        mPullToRefreshLayout.setOnRefreshListener(() -> {
            final MainNavFragment fragment = getAdapter().getItem(mViewPager.getCurrentItem());
            // A pull on a page that is not a shelf starts no sync and makes no spinner update in
            // this listener.
            if (fragment instanceof ShelfFragment) {
                mAnalytics.trackManualSync(Origin.PULL_TO_REFRESH, fragment.getScreenName().getUrl(), false);
                // Only status-change events pass. Each becomes true for SYNC_STARTED and false for
                // any other status, and that value, delivered on the UI thread, sets the spinner.
                // For example, a started event shows the spinner and a later non-started status
                // hides it.
                mLibrarySyncSubscription.set(mLibrarySyncManager.doLibrarySyncWithErrorToast()
                                .filter(e -> e instanceof LibrarySyncStatusChangedEvent).cast(LibrarySyncStatusChangedEvent.class)
                                .map(LibrarySyncEvent::get)
                                .map(status -> status == LibrarySyncStatus.SYNC_STARTED)
                                .compose(RxHelper.asyncToUiFlowable())
                                .subscribe(mPullToRefreshLayout::setRefreshing,
                                        RxHelper.errorAction(ShelfPagingFragment.class.getSimpleName(), "Error doing library sync")));
            }
        });
        mPullToRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

        mSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Invalidating the options menu makes the activity rebuild it for the newly
                // selected page.
                getActivity().invalidateOptionsMenu();

                final MainNavFragment selectedFragment = getAdapter().getItem(position);
                if (selectedFragment instanceof ShelfFragment) {
                    final ShelfFragment fragment = (ShelfFragment) selectedFragment;
                    // From here the spinner handler follows the selected shelf's loading stream
                    // instead of the previous page's.
                    mIsShelfLoadingStream.switchStream(fragment.isLoading());
                    fragment.setupRenewSubscription();
                }
                FragmentChangeObserver.INSTANCE.updateFragmentShowing(selectedFragment);
                // The processor and the layout get the same per-page answer, which keeps the
                // handler and the layout's enabled state in step.
                mIsPullToRefreshable.onNext(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
                mPullToRefreshLayout.setEnabled(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
            }
        });

        mSlidingTabStrip.setOnTabReselectedListener(position -> {
            // Reselecting the current tab on a shelf page logs the event and scrolls that shelf to
            // its top. Other pages ignore the reselect.
            if (getAdapter().getItem(position) instanceof ShelfFragment) {
                ShelfFragment fragment = (ShelfFragment) getAdapter().getItem(position);
                mAnalytics.trackGoToTop(fragment.getScreenName(), fragment.getSortType());
                fragment.scrollToTop();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start asks the sync manager to sync only if it judges one necessary. No result is
        // observed here.
        mLibrarySyncManager.doLibrarySyncIfNeeded();
    }

    @Override
    public void refreshSpinner(final boolean currentlyRefreshing) {
        mPullToRefreshLayout.setRefreshing(currentlyRefreshing);
    }

    /**
     * Returns a list of strings of tags that correspond to a fragment in the ViewPager.
     * The list is only read once, so it can be freely modified.
     *
     * @return list of tags
     */
    protected abstract List<String> getShelfIdList();

    /**
     * The default allows pull-to-refresh on every page; subclasses override it per position.
     */
    protected boolean isPullToRefreshEnabled(int position){
        return true;
    }

    @Override
    protected void prepareOptionsMenu(MainNavFragment fragment, Menu menu) {
        super.prepareOptionsMenu(fragment, menu);

        // After the base class prepares the menu, the sort item and the item after it are hidden
        // on these pages.
        menu.findItem(R.id.library_sort_menu_item).setVisible(false);

        menu.findItem(R.id.rate_kobo_menu_item).setVisible(false);
    }

    MainNavFragment getExistingMainNavFragment(String tag) {
        // Rebuilds the tag that the pager adapter gives its fragments, from the pager id and the
        // name's hashCode, so only a fragment added under this pager and name matches. Returns
        // null when no fragment has that tag.
        final String fragmentTag = BaseFragmentPagerAdapter.getFragmentTag(mViewPager.getId(), tag.hashCode());
        return (MainNavFragment) getFragmentManager().findFragmentByTag(fragmentTag);
    }
}
