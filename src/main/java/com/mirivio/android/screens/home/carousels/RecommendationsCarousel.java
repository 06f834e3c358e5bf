/*
 * Home-screen carousel of recommended titles, built on HeaderCarousel. It sets a fixed title and
 * hides the subtitle. Item clicks are tagged with the recommendations origin. Its "more" action
 * records an analytics event and then opens the full recommendations screen from the hosting
 * activity.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.walmart.R;

class RecommendationsCarousel extends HeaderCarousel<Recommendation> {

    RecommendationsCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        // Delegates to the base listener builder with a fixed numeric argument and the
        // recommendations origin, so every item in this carousel gets the same origin tag.
        return createListItemClickListener(content, 2, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_books);
    }

    @Override
    protected void setSubtitleText() {
        //Don't show the subtitle for the Recommended books carousel.
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        // The event is tracked with the home page URL before navigation starts.
        Application.getAppComponent().analytics().trackGoToRecommendations(Origin.STORE_BANNER,
                AnalyticsPageView.HOME.getUrl());
        Application.getAppComponent().navigationHelper().goToRecommendations(mActivity);
    }
}
