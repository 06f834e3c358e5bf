/*
 * Lists recommendations of one selected type, user or audiobook, in the shared recommendations
 * fragment. The filter predicate reads the current selection each time it runs. The audiobooks
 * flag passed to setFilter sets that selection. The analytics screen name is chosen from the
 * filter state.
 */
package com.mirivio.android.recommendations;

import android.content.Context;
import android.view.View;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.walmart.R;

public final class AllRecommendationsFragment extends AbstractRecommendationsFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Defaults only when nothing has set a type yet, so a type chosen before attach is kept.
        if (mCurrentRecommendationType == null) {
            mCurrentRecommendationType = RecommendationType.USER;
        }
    }

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return v -> Application.getAppComponent().navigationHelper().goToStore(getActivity());
    }

    @Override
    Predicate<Recommendation> getFilter() {
        // Reads the field each time it is tested, so a later setFilter changes which
        // recommendations pass without building a new predicate.
        return recommendation -> recommendation.getType() == mCurrentRecommendationType;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.all);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return isFilterAudiobooks() ? AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS : AnalyticsPageView.LIBRARY_RECOMMENDED;
    }

    @Override
    void setFilter(Boolean booksFilterEnabled, Boolean audiobooksFilterEnabled) {
        // Unboxing a null flag throws NullPointerException; any false audiobooks flag selects user
        // recommendations, whatever the books flag is.
        if (audiobooksFilterEnabled) {
            mCurrentRecommendationType = RecommendationType.AUDIOBOOK;
        } else {
            mCurrentRecommendationType = RecommendationType.USER;
        }
    }
}
