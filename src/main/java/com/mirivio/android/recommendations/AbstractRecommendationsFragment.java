/*
 * Base fragment for a recommendations tab, listing recommendations in a RecommendedViewAdapter
 * filtered by a predicate each subclass supplies. An optional books/audiobooks toggle header sits
 * above the list. Arguments decide whether the header is shown and the starting recommendation
 * type, and an audiobook type checks the audiobooks toggle when the view is created. addAllRecs
 * keeps the unfiltered list, so a toggle can clear the adapter and refill it through the filter.
 * Dependencies are injected in onActivityCreated, before the loading and empty state views are
 * looked up.
 */
package com.mirivio.android.recommendations;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.library.CurrentReadsEmptyStateView;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.RecommendedViewAdapter;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AbstractRecommendationsFragment extends StoreTabFragment implements SlideOutFragmentInterface {

    /**
     * Read from arguments in onAttach; when false, the filter header is hidden and no toggle
     * listeners are set.
     */
    private boolean mEnableFilter;
    RecommendationToggleButton mBooksToggleButton;
    RecommendationToggleButton mAudiobooksToggleButton;
    View mFilterHeader;
    /**
     * Taken from arguments only while null, so a value already held across a re-attach is kept;
     * setFilter sets it back to null.
     */
    protected RecommendationType mCurrentRecommendationType;
    @Inject
    RecommendationPopulatorFactory mRecommendationPopulatorFactory;

    @Inject
    Analytics mAnalytics;
    /**
     * Last unfiltered list passed to addAllRecs, reused by refreshRecommendations. It stays null
     * until the first call, which makes an earlier refresh do nothing.
     */
    private Iterable<Recommendation> mRecommendations;
    @Inject RatingStarsLevelListProvider mRatingStarsLevelListProvider;

    private View loadingState;
    private LinearLayout emptyState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getArguments must be non-null here, since both values are read from it without a check.
        Bundle args = getArguments();
        mEnableFilter = args.getBoolean("ENABLE_FILTER_PARAM");
        if (null == mCurrentRecommendationType) {
            mCurrentRecommendationType = (RecommendationType) args.get("RECOMMENDATION_TYPE_EXTRA");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection happens before super.onActivityCreated, so injected fields are set when the
        // base class runs its own setup.
        Application.getAppComponent().inject(this);
        super.onActivityCreated(savedInstanceState);
        setupLoadingState();
        setupEmptyState();
    }

    /**
     * True only for AUDIOBOOK and AUDIOBOOK_SUBSCRIPTION; a null type counts as not audiobooks.
     */
    protected boolean isFilterAudiobooks() {
        return null != mCurrentRecommendationType && (mCurrentRecommendationType == RecommendationType.AUDIOBOOK ||
                mCurrentRecommendationType == RecommendationType.AUDIOBOOK_SUBSCRIPTION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFilterHeader = view.findViewById(R.id.filter_header);
        mFilterHeader.bringToFront();

        mBooksToggleButton = (RecommendationToggleButton)mFilterHeader.findViewById(R.id.books_toggle_button);
        mAudiobooksToggleButton = (RecommendationToggleButton)mFilterHeader.findViewById(R.id.audiobooks_toggle_button);

        if(mEnableFilter) {
            // With an audiobook type, the audiobooks button starts checked and disabled while
            // books stays enabled, and any stored list is re-filtered. Otherwise the buttons keep
            // their current state.
            if (isFilterAudiobooks()) {
                mBooksToggleButton.setChecked(false, false);
                mAudiobooksToggleButton.setChecked(true, false);
                mBooksToggleButton.setEnabled(true);
                mAudiobooksToggleButton.setEnabled(false);
                setFilter(false, true);
                refreshRecommendations();
            }
            mBooksToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onBooksButtonToggled(isChecked));
            mAudiobooksToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onAudiobooksButtonToggled(isChecked));
        } else {
            mFilterHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.fragment_recommendations_books_layout;
    }

    @Override
    protected RecommendedViewAdapter initAdapter() {
        CardPopulator cardPopulator = mRecommendationPopulatorFactory.create(getActivity(),
                contentId -> {
                    for (Recommendation rec : getAdapter().getRecs()) {
                        if (rec.getId().equals(contentId)) {
                            return rec;
                        }
                    }
                    return null;
                });
        return new RecommendedViewAdapter(getActivity(), cardPopulator, mAnalytics, mRatingStarsLevelListProvider);
    }

    @Override
    protected RecommendedViewAdapter getAdapter() {
        return (RecommendedViewAdapter) super.getAdapter();
    }

    /**
     * Returns the click listener for the empty state button.
     */
    abstract View.OnClickListener getEmptyStateButtonAction();

    abstract Predicate<Recommendation> getFilter();

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_RECOMMENDED;
    }

    @Override
    public Fragment getFragment() {
        // Only the support-library fragment is exposed; getSupportFragment returns this fragment.
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getSupportFragment() {
        return this;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in/purchase delegate sees the result first; only results it does not process
        // reach the base class.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(getActivity(), null,
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(getActivity()), false);
        boolean processed = signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data);

        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void showLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.VISIBLE);
        }
    }

    void hideLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.GONE);
        }
    }

    void removeRecommendationById(String removedRecId) {
        BaseContentListAdapter adapter = getAdapter();
        if (adapter != null) {
            // Removes items whose ID equals the given one; TextUtils.equals treats two nulls as
            // equal.
            adapter.removeItem( (item) -> TextUtils.equals(item.getId(), removedRecId) );
        }
    }

    void clear() {
        BaseContentListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clear();
        }
    }

    void addAllRecs(Iterable<Recommendation> recommendations) {
        // Stored before the adapter null check, so recommendations that arrive before the adapter
        // exists remain available for a later refresh.
        mRecommendations = recommendations;
        RecommendedViewAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.addAllRecs(filterRecommendations(recommendations));
        }
    }

    private void setupLoadingState() {
        // The null checks make the lookup happen once, and skip it until the view exists.
        if (loadingState == null && getView() != null) {
            loadingState = getView().findViewById(R.id.recommendations_loading_state);
        }
    }

    private void setupEmptyState() {
        if (emptyState == null && getView() != null) {
            emptyState = (LinearLayout) getView().findViewById(R.id.library_shelf_empty_state);
            new CurrentReadsEmptyStateView(emptyState)
                    .setEmptyStateImage(com.mirivio.android.walmart.R.drawable.empty_state_book)
                    .setTitleText(com.mirivio.android.walmart.R.string.recommendations_empty_state_title)
                    .setEmptyButton(com.mirivio.android.walmart.R.string.browse_store, getEmptyStateButtonAction());
            // The configured empty state is handed to the inherited gridView.
            gridView.setEmptyStateView(emptyState);
        }
    }

    private List<Recommendation> filterRecommendations(Iterable<Recommendation> allRecommendations) {
        Predicate<Recommendation> filter = getFilter();
        List<Recommendation> filtered = new ArrayList<>();

        // Input order is kept; an empty input, or a predicate that rejects every item, gives an
        // empty list.
        for (Recommendation recommendation : allRecommendations) {
            if (filter.apply(recommendation)) {
                filtered.add(recommendation);
            }
        }

        return filtered;
    }

    /**
     * Only the check transition acts. The pressed button is disabled so a further tap cannot
     * uncheck it, and the other button is unchecked and re-enabled. Then the page view is tracked
     * and the list re-filtered.
     */
    void onBooksButtonToggled(boolean isChecked) {
        if (isChecked) {
            mBooksToggleButton.setEnabled(false);
            mAudiobooksToggleButton.setChecked(false, false);
            mAudiobooksToggleButton.setEnabled(true);
            setFilter(true, false);
            mAnalytics.trackPageView(getScreenName());

            refreshRecommendations();
        }
    }

    void onAudiobooksButtonToggled(boolean isChecked) {
        if (isChecked) {
            mAudiobooksToggleButton.setEnabled(false);
            mBooksToggleButton.setChecked(false, false);
            mBooksToggleButton.setEnabled(true);
            setFilter(false, true);
            mAnalytics.trackPageView(getScreenName());

            refreshRecommendations();
        }
    }

    void setFilter(Boolean booksFilterEnabled, Boolean audiobooksFilterEnabled) {
        // Both arguments are ignored. The only effect is clearing the current type, so
        // isFilterAudiobooks returns false afterwards.
        mCurrentRecommendationType = null;
    }

    private void refreshRecommendations() {
        // Clearing and then calling addAllRecs applies the subclass filter afresh to the stored
        // unfiltered list.
        if (mRecommendations != null) {
            clear();
            addAllRecs(mRecommendations);
        }
    }
}
