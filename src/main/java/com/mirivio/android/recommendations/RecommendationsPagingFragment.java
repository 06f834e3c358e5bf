/*
 * Hosts recommendation tab fragments in a view pager and forwards lifecycle events and broadcasts
 * to a presenter. The presenter calls back to add tabs and push recommendation lists. It also
 * drives loading states and the tab strip, and registers the receiver. Tab fragments are cached
 * per navigation type, so re-adding a type reuses its instance and arguments. Analytics are
 * tracked here per selected page, not through the screen-level tracking that this fragment
 * disables.
 */
package com.mirivio.android.recommendations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.screens.AbstractMainNavFragmentPager;
import com.mirivio.android.screens.BaseFragmentPagerAdapter;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.walmart.R;

import java.util.HashMap;
import java.util.Map;

public final class RecommendationsPagingFragment extends AbstractMainNavFragmentPager {

    private final static String TAG = RecommendationsPagingFragment.class.getSimpleName();

    /**
     * Created with this fragment, so the presenter can call the package-private methods below for
     * the fragment's whole life.
     */
    private final RecommendationsPresenter mPresenter = new RecommendationsPresenter(this);
    /**
     * Keeps one fragment per navigation type so tabs rebuilt after removeFragments keep their
     * state.
     */
    private final Map<MainNavType, MainNavFragment> mFragmentCache = new HashMap<>(2);
    /**
     * Every matching broadcast goes to the presenter, which decides how to react.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.onNewBroadcast(intent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.library_subnav_recommend);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        RecommendationType selectedType = null;
        // The type is optional; without it the presenter gets null and the generic recommended
        // page is tracked.
        if (bundle != null && bundle.get("RECOMMENDATION_TYPE_EXTRA") != null) {
            selectedType = (RecommendationType) bundle.get("RECOMMENDATION_TYPE_EXTRA");
        }
        mPresenter.onActivityCreated(selectedType);

        // Only the audiobook type selects the audiobooks page; null or any other type tracks the
        // general page.
        if (selectedType != null && selectedType == RecommendationType.AUDIOBOOK) {
            mAnalytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS);
        } else {
            mAnalytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Each page reports its own screen name, so switching tabs logs a page view for
                // the newly shown tab.
                AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment)getAdapter().getItem(position);
                mAnalytics.trackPageView(fragment.getScreenName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    /**
     * Adds a tab for the given navigation type, creating and caching the fragment on first use.
     * Any failure, such as a failed instantiation, is logged and no tab is added.
     */
    void addFragment(MainNavType fragmentType, boolean enableFilter, RecommendationType recType) {
        try {
            MainNavFragment fragment = mFragmentCache.get(fragmentType);
            // Arguments are set only when the fragment is first created, so later calls with
            // another enableFilter or recType leave a cached fragment unchanged.
            if (fragment == null) {
                fragment = (MainNavFragment) fragmentType.getMainNavClass().newInstance();
                mFragmentCache.put(fragmentType, fragment);
                // The capacity is only an initial size; the bundle grows to hold all three
                // entries.
                Bundle bundle = new Bundle(1);
                bundle.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
                bundle.putBoolean("ENABLE_FILTER_PARAM", enableFilter);
                if (recType != null) {
                    bundle.putSerializable("RECOMMENDATION_TYPE_EXTRA", recType);
                }
                fragment.setArguments(bundle);
            }
            // Runs for cached fragments too, so the same instance is re-added after
            // removeFragments.
            getAdapter().addItem(fragment);
        } catch (Exception e) {
            Log.e(TAG, "Error adding recommendations fragments to fragment pager", e);
        }
    }

    void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.walmart.ACTION_READER_LOGIN");
        intentFilter.addAction("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData");
        intentFilter.addAction("com.mirivio.android.walmart.BookAddedToLibrary");
        intentFilter.addAction("com.mirivio.android.walmart.RecommendationsChangedAction");
        intentFilter.addAction("com.mirivio.android.walmart.LibrarySyncFinishedAction");
        // These actions cover login, local data clearing, library additions, recommendation
        // changes and library sync completion.
        Broadcasts.registerBroadcastReceiver(getActivity(), mReceiver, intentFilter);
    }

    void unregisterReceiver() {
        FragmentActivity activity = getActivity();
        // Skips unregistering once detached, since there is no activity to unregister from.
        if (activity != null) {
            Broadcasts.unregisterBroadcastReceivers(activity, mReceiver);
        }
    }

    void addRecommendations(Iterable<Recommendation> recs) {
        // Ignores results that arrive after the fragment has left its activity.
        if (isAdded()) {
            visitFragments(fragment -> {
                // Clearing before adding makes each call replace the whole list instead of
                // appending duplicates.
                fragment.clear();
                fragment.addAllRecs(recs);
            });
        }
    }

    void removeRecommendationById(final String removedRecId) {
        // The id is passed to every tab; each tab decides whether it holds that recommendation.
        visitFragments(fragment -> fragment.removeRecommendationById(removedRecId));
    }

    void showLoadingStates() {
        visitFragments(AbstractRecommendationsFragment::showLoadingState);
    }

    void hideLoadingStates() {
        visitFragments(AbstractRecommendationsFragment::hideLoadingState);
    }

    void showTabStrip() {
        mSlidingTabStrip.setVisibility(View.VISIBLE);
    }

    void hideTabStrip() {
        mSlidingTabStrip.setVisibility(View.GONE);
    }

    void removeFragments() {
        BaseFragmentPagerAdapter<MainNavFragment> adapter = getAdapter();
        // Removes from the end so removing one item does not shift the positions still to be
        // visited.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            adapter.removeItemByPosition(i);
        }
    }

    boolean hasFocus() {
        Activity activity = getActivity();
        // False when detached or when the window lacks focus.
        return activity != null && activity.hasWindowFocus();
    }

    private void visitFragments(Action1<AbstractRecommendationsFragment> action) {
        for (int i = 0, length = getAdapter().getCount(); i < length; i++) {
            // Every adapter item must be a recommendations fragment; any other item makes this
            // cast throw ClassCastException.
            AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment)getAdapter().getItem(i);
            action.call(fragment);
        }
    }

}
