/*
 * Shows audiobook recommendations on the home screen as HeaderCarousel<Recommendation> items. It
 * reapplies the audiobook cover ratio on every inflate, sets a fixed title, hides the subtitle,
 * and builds item clicks from the base listener with 3 and Origin.RECOMMENDATIONS. "More" opens
 * the audiobook recommendations screen through the app's navigation helper.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.walmart.R;

class RecommendationsAudiobooksCarousel extends HeaderCarousel<Recommendation> {

    RecommendationsAudiobooksCarousel(Activity activity, ViewGroup parentView,
                                      CarouselAnalytics analytics) {
        super(activity, parentView, analytics);
    }

    @Override
    public void inflate(ViewGroup parentView) {
        super.inflate(parentView);
        // Reapplied on each inflate, so the cover ratio is restored when updateOnOrientationChange
        // re-inflates this carousel.
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        return super.createListItemClickListener(content, 3, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_audiobooks);
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        Application.getAppComponent().navigationHelper().goToAudiobookRecommendations(mActivity);
    }
}
