/*
 * Shows only audiobook recommendations, with a fixed title and analytics screen. Its empty-state
 * button opens the web store's audiobooks category.
 */
package com.mirivio.android.recommendations;

import android.view.View;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.walmart.R;

public final class AudiobooksRecommendationsFragment extends AbstractRecommendationsFragment {

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        // Opens the audiobooks category rather than the general store, matching what this tab
        // lists.
        return v -> Application.getAppComponent().navigationHelper().goToWebStoreCategory(getActivity(), ProductType.audiobooks);
    }

    @Override
    Predicate<Recommendation> getFilter() {
        // Fixed type check, so the set of items shown never depends on any filter state.
        return recommendation -> recommendation.getType() == RecommendationType.AUDIOBOOK;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.audiobooks_recommendation_title);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        // Always reports the audiobooks page, whatever the list holds.
        return AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS;
    }
}
