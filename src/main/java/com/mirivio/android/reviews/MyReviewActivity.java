/*
 * Screen for the user's own review of a book. The review view is filled right away from the
 * intent's review with Facebook sharing enabled. After the base class loads the content, it fills
 * the title, series and author text, a background image and, when the layout has one, a focused
 * cover. Image loads are collected in mDisposable, which is disposed in onDestroy.
 */
package com.mirivio.android.reviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.BookInfoFormatHelper;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

public class MyReviewActivity extends AbstractReviewActivity {
  @BindView(R.id.review_title_text) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the rate-and-review title set by the base toolbar setup.
        getSupportActionBar().setTitle(R.string.my_review_title);
        trackPageView(savedInstanceState);
        // Filled from the intent's review immediately, without waiting for the content load.
        fillReviewView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending image loads, so their callbacks do not touch views of a
        // destroyed activity.
        mDisposable.dispose();
    }

    private void fillReviewView() {
        reviewView.setShowDivider(false);
        reviewView.setViewMode(ItemDetailReviewView.ViewMode.FB_SHARE);
        reviewView.init(review);
    }

    private void fillHeader() {
        BookInfoFormatHelper.INSTANCE.fillTitleText(mContent, mTitle);
        BookInfoFormatHelper.INSTANCE.fillSeriesText(mContent, mSeries, this);
        BookInfoFormatHelper.INSTANCE.fillAuthorText(mContent, mAuthor, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.review_my_review;
    }

    @Override
    protected boolean enableFacebookFunctionality() {
        return true;
    }

    @Override
    protected void onVolumeLoaded() {
        fillHeader();
        fillBackground();
        fillBookCoverIfNeeded();
    }

    private void fillBackground() {
        ImageConfig backgroundConfig = Application.getAppComponent().imageConfigFactory()
                .create(mContent.getImageId(), ImageType.TabOrTOC);
        ImageHelper imageHelper = Application.getAppComponent().imageHelper();
        // On success the bitmap is passed to fillWithPrismGradient for the background; on error
        // the plain greyscale prism drawable is shown.
        mDisposable.add(Application.getAppComponent().imageProvider().start(backgroundConfig.getImageRequestURL()).save()
                .subscribe(bitmap -> imageHelper.fillWithPrismGradient(volumeID, mBackgroundImage, bitmap, R.drawable.prism_greyscale_large),
                throwable -> mBackgroundImage.setImageResource(R.drawable.prism_greyscale_large)));
    }

    private void fillBookCoverIfNeeded() {
        // mBookCover is bound optionally and is null in layouts without a focused cover.
        if (mBookCover != null) {
            ImageConfig config = Application.getAppComponent().imageConfigFactory().create(mContent.getImageId(), ImageType.TabOrTOC);
            ImageProvider loader = Application.getAppComponent().imageProvider();
            ImageHelper imageHelper = Application.getAppComponent().imageHelper();
            mDisposable.add(loader.start(config.getImageRequestURL()).load(mBookCover)
                    .doOnSuccess(bitmap -> imageHelper.fillWithPrismGradient(volumeID, mBackgroundImage, bitmap, R.drawable.prism_greyscale_large))
                    .subscribe(Functions.emptyConsumer(),
                    RxHelper.errorAction(MyReviewActivity.class.getSimpleName(), "Error loading image")));
        }
    }

    private void trackPageView(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the page view is counted
        // only on first creation.
        if (savedInstanceState == null) {
            mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_MY_REVIEW);
        }
    }

  /**
   * May be null, because it is bound with findOptionalViewAsType.
   */
  @BindView(R.id.review_focused_cover) @Nullable ImageView mBookCover;
  @BindView(R.id.review_background_cover) ImageView mBackgroundImage;

  @BindView(R.id.review_author_text) TextView mAuthor;
  @BindView(R.id.review_series_text) EllipsisTextView mSeries;
  @BindView(R.id.review_container) ItemDetailReviewView reviewView;

    private final CompositeDisposable mDisposable = new CompositeDisposable();
}
