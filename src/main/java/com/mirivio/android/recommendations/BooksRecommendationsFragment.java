/*
 * Shows only user recommendations under the books title. Its empty-state button opens the store.
 */
package com.mirivio.android.recommendations;

import android.view.View;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.walmart.R;

public final class BooksRecommendationsFragment extends AbstractRecommendationsFragment {

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return v -> Application.getAppComponent().navigationHelper().goToStore(getActivity());
    }

    @Override
    Predicate<Recommendation> getFilter() {
        // Keeps items of the user type; audiobook recommendations are excluded.
        return recommendation -> recommendation.getType() == RecommendationType.USER;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.books_caps);
    }

}
