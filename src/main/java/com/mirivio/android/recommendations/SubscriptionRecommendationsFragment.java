/*
 * Recommendations tab for subscription titles. Its filter keeps only recommendations whose type
 * equals the current type, which setFilter switches between SUBSCRIPTION and
 * AUDIOBOOK_SUBSCRIPTION.
 */
package com.mirivio.android.recommendations;

import android.content.Context;
import android.view.View;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;

public final class SubscriptionRecommendationsFragment extends AbstractRecommendationsFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A type that is already set is kept, and SUBSCRIPTION is only the default when none is
        // set.
        if (mCurrentRecommendationType == null) {
            mCurrentRecommendationType = RecommendationType.SUBSCRIPTION;
        }
    }

    @Override
    public String getTitle() {
        return SubscriptionUtils.getSubName();
    }

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        // The empty-state button opens the subscription books store page, passing this screen's
        // analytics URL.
        return v -> Application.getAppComponent().navigationHelper().goToSubscriptionBooksWebStorePage(
                getActivity(), Origin.RECOMMENDATIONS, getScreenName().getUrl());
    }

    @Override
    Predicate<Recommendation> getFilter() {
        // The lambda reads mCurrentRecommendationType each time it tests, so a later setFilter
        // changes what a filter already handed out keeps.
        return recommendation -> recommendation.getType() == mCurrentRecommendationType;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return isFilterAudiobooks() ? AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_AUDIOBOOKS : AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_BOOKS;
    }

    @Override
    void setFilter(Boolean filterBooks, Boolean filterAudiobooks) {
        // filterBooks is not read. For example, (true, true) and (false, true) both choose
        // AUDIOBOOK_SUBSCRIPTION, and any false filterAudiobooks chooses SUBSCRIPTION.
        if (filterAudiobooks) {
            mCurrentRecommendationType = RecommendationType.AUDIOBOOK_SUBSCRIPTION;
        } else {
            mCurrentRecommendationType = RecommendationType.SUBSCRIPTION;
        }
    }
}
