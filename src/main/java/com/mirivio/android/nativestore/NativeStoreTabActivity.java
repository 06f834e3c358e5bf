/*
 * Hosts a store tab whose fragment loads the contents of one store category and shows them in a
 * grid. The activity creates the fragment and gives it the intent extras as arguments before the
 * superclass onCreate runs. The fragment reads "TrackingPageView", "CategoryId" and
 * "TabDisplayName" from those arguments. In onActivityCreated the fragment injects its
 * dependencies, works out its analytics screen and origin, and lets StoreTabFragment build the
 * adapter. It then starts a load whose results fill the adapter, or whose failure shows a
 * connection-error dialog and is logged.
 */
package com.mirivio.android.nativestore;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.NativeStoreListAdapter;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class NativeStoreTabActivity extends AbstractFragmentContainerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment and its arguments are set before super.onCreate so that they are already in
        // place when the superclass setup runs.
        mCurrentFragment = new NativeStoreTabFragment();
        mCurrentFragment.getSupportFragment().setArguments(getIntent().getExtras());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    public static class NativeStoreTabFragment
            extends StoreTabFragment implements SlideOutFragmentInterface {
        private final CompositeDisposable mDisposable = new CompositeDisposable();

        @Inject Analytics mAnalytics;
        @Inject NativeStorePopulatorFactory mNativeStorePopulatorFactory;
        @Inject RatingStarsLevelListProvider mRatingStarsLevelListProvider;
        /**
         * mScreen and mOrigin are set in onActivityCreated before super.onActivityCreated is
         * called, because that call runs initAdapter, which reads mOrigin.
         */
        AnalyticsPageView mScreen;
        Origin mOrigin;
        View loadingState;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View main = super.onCreateView(inflater, container, savedInstanceState);
            // onCreateView can run again on the same instance, and StoreTabFragment returns the
            // same root view each time, so the progress view is looked up only once.
            if (loadingState == null) {
                loadingState = main.findViewById(R.id.progress_large);
            }
            return main;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // The order in this method matters. Injection comes first, then the screen and origin
            // are resolved, and only then does super.onActivityCreated call initAdapter using
            // mOrigin and the injected factory.
            Application.getAppComponent().inject(this);

            // A missing "TrackingPageView" argument falls back to STORE_NATIVE, which the switch
            // below maps to Origin.NOT_APPLICABLE.
            mScreen = (AnalyticsPageView) getArguments().get("TrackingPageView");
            if (mScreen == null) {
                mScreen = AnalyticsPageView.STORE_NATIVE;
            }

            // Only the two home screens map to a specific origin. For example, HOME_TOP50 gives
            // Origin.TOP_50, and every other screen gives NOT_APPLICABLE.
            switch (mScreen) {
                case HOME_POPULAR_AUDIOBOOKS:
                    mOrigin = Origin.POPULAR_AUDIOBOOKS;
                    break;
                case HOME_TOP50:
                    mOrigin = Origin.TOP_50;
                    break;
                default:
                    mOrigin = Origin.NOT_APPLICABLE;
                    break;
            }

            super.onActivityCreated(savedInstanceState);
            loadItems();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Disposing cancels a load that is still in flight, so its callbacks no longer touch
            // this fragment's views or adapter.
            mDisposable.dispose();
        }

        @Override
        public boolean isScreenTrackingEnabled() {
            return true;
        }

        @Override
        public AnalyticsPageView getScreenName() {
            return mScreen;
        }

        /**
         * Builds a Category from the "CategoryId" argument and resolves its cross-revision ids
         * through the categories provider. It then maps those ids to contents through
         * mContentProvider and handles the result after applying RxHelper.asyncToUiSingle.
         */
        void loadItems() {
            final Bundle args = getArguments();

            mDisposable.add(
                Single.fromCallable(() -> new Category(args.getString("CategoryId")))
                        .map(category -> Application.getAppComponent().categoriesProvider()
                                .getCategoryCrossRevisionIds(category, false))
                        .map(mContentProvider::getContentsByCrossRevisionId)
                        .compose(RxHelper.<Iterable<Content>>asyncToUiSingle())
                        .subscribe(contents -> {
                            // Hides the progress view, then appends each content item in iteration
                            // order. An empty result leaves the grid empty with the spinner
                            // hidden.
                            loadingState.setVisibility(View.GONE);

                            BaseContentListAdapter adapter = getAdapter();
                            for (Content content : contents) {
                                adapter.add(content);
                            }
                        }, t -> {
                            // getActivity() may be null if the fragment has been detached. The
                            // dialog, which receives activity::finish as its callback, is shown
                            // only when an activity exists and is currently displayed. The error
                            // is logged in every case.
                            KoboActivity activity = (KoboActivity) getActivity();
                            if (activity != null && activity.isCurrentlyDisplayed()) {
                                DialogFactory
                                        .getConnectionErrorDialog(activity, activity::finish, false)
                                        .show(activity);
                            }

                            Log.e(NativeStoreTabActivity.class.getSimpleName(), "Error loading category contents", t);
                        })
            );
        }

        @Override
        protected int getLayoutId() {
            return com.mirivio.android.walmart.R.layout.native_store_tab;
        }

        @Override
        protected BaseContentListAdapter initAdapter() {
            // Reads mOrigin, so it relies on onActivityCreated having set that field before
            // calling super.
            return new NativeStoreListAdapter(getActivity(),
                                              mNativeStorePopulatorFactory.create(getActivity()),
                                              mOrigin,
                                              AnalyticsPageView.STORE_NATIVE.getUrl(),
                                              mAnalytics,
                                              mRatingStarsLevelListProvider);
        }

        @Override
        public String getTitle() {
            Bundle args = getArguments();
            // Returns null when there are no arguments or no "TabDisplayName" entry.
            return args != null ? args.getString("TabDisplayName") : null;
        }

        @Override
        public Fragment getFragment() {
            // Only the support-library form is provided: getFragment returns null and
            // getSupportFragment returns this instance, which the activity's onCreate uses.
            return null;
        }

        @Override
        public android.support.v4.app.Fragment getSupportFragment() {
            return this;
        }
    }
}
