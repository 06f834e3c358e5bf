/*
 * Shows popular audiobooks on the home screen on top of HeaderCarousel<Content>, using the
 * audiobook cover ratio and no subtitle. A "new" tag is visible only while the library holds no
 * audiobooks and a boolean preference records no earlier click. Clicking an item or "more" sets
 * that preference and recomputes the tag. "More" opens the store page when IS_JAPAN_APP is set,
 * and the native store tab for the popular-audiobooks category otherwise.
 */
package com.mirivio.android.screens.home.carousels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;

class PopularAudiobooksCarousel extends HeaderCarousel<Content> {

    /**
     * Set by PopularAudiobooksCarousel_ViewBinding from the inflated view. Show, hide and
     * setTagVisibility all depend on it being bound.
     */
    @BindView(R.id.tag_new) TextView mTag;

    PopularAudiobooksCarousel(Activity activity, ViewGroup parentView,
                              CarouselAnalytics analytics) {
        super(activity, parentView, analytics);
    }

    @Override
    public void inflate(ViewGroup parentView) {
        super.inflate(parentView);
        // This runs on every inflate, including the re-inflation in updateOnOrientationChange, so
        // the audiobook ratio is reapplied after a rotation.
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        // The wrapper calls the base listener first, then records the click, so the "new" tag is
        // hidden after the first item tap.
        final View.OnClickListener listener = super.createListItemClickListener(content, 5,
                Origin.POPULAR_AUDIOBOOKS);
        return v -> {
            listener.onClick(v);
            clicked();
        };
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_popular_audiobooks);
    }

    @Override
    public void show() {
        // The tag text is set at once, but its visibility arrives later from the async
        // setTagVisibility result.
        super.show();
        setTagVisibility();
        mTag.setText(R.string.recommended_tag_new);
    }

    @Override
    public void hide() {
        super.hide();
        mTag.setVisibility(View.GONE);
    }

    @Override
    protected void setSubtitleText() {
         mSubtitle.setVisibility(View.GONE);
    }

    @SuppressLint("RxLeakedSubscription")
    private void setTagVisibility() {
        // The visibility value is derived from the library count and the preference. Zero
        // audiobooks with the preference false gives VISIBLE. Two audiobooks, or zero with the
        // preference true, gives GONE. The subscription is not stored, and errors go to
        // RxHelper.errorAction.
        Single.fromCallable(Application.getAppComponent().contentProvider()::getNumAudiobooksInLibrary)
                .map(numAudiobooksInLibrary ->
                        numAudiobooksInLibrary == 0 && !SettingsProvider.BooleanPrefs
                                .SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.get() ?
                                View.VISIBLE : View.GONE)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(mTag::setVisibility,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error setting Popular " +
                                "Audiobooks Carousel 'new' tag."));
    }

    @Override
    protected void onMoreClick() {
        // The IS_JAPAN_APP branch opens a store page through the app component's navigation
        // delegate. The other branch opens the native store tab with the category id, the
        // localized title and the page-view enum.
        if(Application.IS_JAPAN_APP) {
            Application.getAppComponent().rakutenNavigationDelegate()
                    .goToStorePage(mActivity);
        }
        else {
            final Navigation navigation = Application.getAppComponent().navigationHelper();
            final String title = mActivity.getString(R.string.recommended_popular_audiobooks);
            navigation.goToNativeStoreTabActivity(mActivity, Category.POPULAR_AUDIOBOOKS.getCategoryId(),
                    title, AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS);
        }
        // Runs after either branch, so the tag is hidden no matter which store screen opens.
        clicked();
    }

    /**
     * The preference is only ever set to true here, so once any click is recorded, later
     * setTagVisibility calls always yield GONE.
     */
    private void clicked() {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.put(true);
        setTagVisibility();
    }
}
