/*
 * Home carousel of top-ranked titles whose title and "more" destination depend on
 * Application.IS_JAPAN_APP. In the Japan build it shows the overall ranking title and opens the
 * store page through the rakuten navigation delegate. In other builds it shows the top 50 title
 * and opens a native store tab for the TOP_50 category. The subtitle is always hidden.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.walmart.R;

class Top50Carousel extends HeaderCarousel<Content> {

    Top50Carousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        // A fixed numeric argument and the TOP_50 origin go to the shared base listener builder.
        return createListItemClickListener(content, 1, Origin.TOP_50);
    }

    @Override
    protected void setTitleText() {
        if (Application.IS_JAPAN_APP) {
            mTitle.setText(R.string.fte_overall_ranking);
        } else {
            mTitle.setText(R.string.recommended_top_50);
        }
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        if (Application.IS_JAPAN_APP) {
            Application.getAppComponent().rakutenNavigationDelegate().goToStorePage(mActivity);
        } else {
            // The same string used for the carousel title becomes the store tab's collection
            // title, passed together with the HOME_TOP50 page view.
            String collectionTitle = mActivity.getString(R.string.recommended_top_50);
            Navigation navigation = Application.getAppComponent().navigationHelper();
            navigation.goToNativeStoreTabActivity(mActivity, Category.TOP_50.getCategoryId(),
                    collectionTitle, AnalyticsPageView.HOME_TOP50);
        }
    }
}
