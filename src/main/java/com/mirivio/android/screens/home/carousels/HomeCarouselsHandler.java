/*
 * Builds and refreshes the home screen's carousels inside one container view. createCarousels
 * creates each carousel type once, plus five related-reads carousels. It then builds an ordered
 * list of loaders, each paired with a flag, and hands the list to CarouselLoadingManager. That
 * manager's stream runs on an IO thread and delivers each CarouselData on the main thread, where
 * it is matched to a carousel by id, filled, appended to the container and shown or hidden. The
 * SerialDisposable keeps only the newest load, so calling createCarousels again disposes the
 * previous stream.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.usertesting.abtesting.LatestPurchasedCarouselAB;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class HomeCarouselsHandler {
    private static final String TAG = HomeCarouselsHandler.class.getSimpleName();

    /**
     * These fields stay null until the constructor's inject call fills them, so no method may use
     * them before construction finishes.
     */
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject CategoriesProvider mCategoriesProvider;
    @Inject RelatedReadingProvider mRelatedReadingProvider;
    @Inject CarouselAnalytics mAnalytics;
    @Inject RecentlyPurchasedProvider mRecentlyPurchasedProvider;

    private final Activity mActivity;
    private final ViewGroup mCarouselsContainer;
    /**
     * The capacity of 5 matches the fixed count in createCarouselsIfNeeded and
     * updateRelatedCarousels, which read indices 0 to 4 with get().
     */
    private final List<RelatedReadsCarousel> mRelatedReadsCarousels = new ArrayList<>(5);
    private RecommendationsCarousel mRecommendationsCarousel;
    private RecommendationsAudiobooksCarousel mRecommendationsAudiobooksCarousel;
    private Top50Carousel mTop50Carousel;
    private final NewHomeFragment mFragment;
    private RecentlyPurchasedCarousel mRecentlyPurchasedCarousel;
    private PopularAudiobooksCarousel mPopularAudiobooksCarousel;
    /**
     * Each set() disposes the subscription it replaces, so results from an older load never reach
     * the container once a newer load starts.
     */
    private final SerialDisposable mCarouselLoadingSubscription = new SerialDisposable();

    public HomeCarouselsHandler(NewHomeFragment fragment, ViewGroup carouselsContainer) {
        // Injection comes first, and the activity is read only once here. The fragment must
        // already be attached, or getActivity returns null and every carousel is later built with
        // a null activity.
        Application.getAppComponent().inject(this);
        mFragment = fragment;
        mActivity = fragment.getActivity();
        mCarouselsContainer = carouselsContainer;
    }

    public void createCarousels() {
        // Creation has to come before loading, because loadCarousels calls updateRelatedCarousels,
        // which indexes mRelatedReadsCarousels, and getCarousel returns these fields.
        createCarouselsIfNeeded();
        loadCarousels();
    }

    private void createCarouselsIfNeeded() {
        // All carousels are created together, so a null mRecommendationsCarousel stands for "none
        // created yet". Later calls reuse the same instances, and the related list never grows
        // past five.
        if(mRecommendationsCarousel == null) {
            mRecommendationsCarousel = new RecommendationsCarousel(mActivity, mCarouselsContainer, mAnalytics);
            mPopularAudiobooksCarousel = new PopularAudiobooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
            mRecentlyPurchasedCarousel = new RecentlyPurchasedCarousel(mActivity, mCarouselsContainer, mAnalytics, mRecentlyPurchasedProvider);
            mRecommendationsAudiobooksCarousel = new RecommendationsAudiobooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
            mTop50Carousel = new Top50Carousel(mActivity, mCarouselsContainer, mAnalytics);
            for(int i = 0; i < 5; ++i) {
                mRelatedReadsCarousels.add(new RelatedReadsCarousel(mActivity, mCarouselsContainer, mAnalytics));
            }
        }
    }

    private void loadCarousels() {
        mFragment.cleanRecommendations();
        final int maxDisplayedCarouselItems = mActivity.getResources().getInteger(R.integer
                .new_home_max_carousel_items);
        // Loaders are added in this order: recently purchased, popular audiobooks, audio
        // recommendations, recommendations, one per eligible current read, then Top 50.
        // CarouselLoadingManager receives the list in that order.
        final List<Pair<CarouselLoader,Boolean>> headerCarousels = new ArrayList<>();
        // This is the only loader paired with false. Popular audiobooks is paired with
        // !IS_JAPAN_APP, and every other loader with true.
        if(LatestPurchasedCarouselAB.isShowing() || Application.IS_JAPAN_APP) {
            headerCarousels.add(new Pair<>(CarouselLoader.createRecentlyPurchasedCarouselLoader(mRecentlyPurchasedProvider), false));
        }
        if(mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
            headerCarousels.add(new Pair<>(
                    CarouselLoader.createCategoryCarouselLoader(Category.POPULAR_AUDIOBOOKS,
                            mCategoriesProvider, mContentProvider), !Application.IS_JAPAN_APP
            ));
            headerCarousels.add(new Pair<>(CarouselLoader.createRecommendationsAudioCarouselLoader
                    (RecommendationProvider.getInstance()), true));
        }
        headerCarousels.add(new Pair<>(CarouselLoader.createRecommendationsCarouselLoader
                (RecommendationProvider.getInstance()), true));
        // This call hides or binds the five related carousels as a side effect. It returns only
        // the eligible current reads, so from zero to five related loaders are added.
        final List<LibraryItem<Content>> visibleRelatedReadsCarousels = updateRelatedCarousels();
        for(LibraryItem<Content> libraryItem : visibleRelatedReadsCarousels) {
            headerCarousels.add(new Pair<>(CarouselLoader.createRelatedReadsCarouselLoader(
                    libraryItem.getId(), libraryItem.getCrossRevisionId(), mRelatedReadingProvider,
                            libraryItem.getContent().getType()), true));
        }
        // This branch runs only when IS_JAPAN_APP is false, so the flag computed inside it is
        // always true.
        if(!Application.IS_JAPAN_APP) {
            headerCarousels.add(new Pair<>(
                    CarouselLoader.createCategoryCarouselLoader(Category.TOP_50, mCategoriesProvider, mContentProvider),
                    !Application.IS_JAPAN_APP
            ));
        }

        // The filter is given the per-carousel item cap from resources and the library's
        // cross-revision IDs, both read once here at load time.
        final HomeCarouselFilter homeCarouselFilter =
                new HomeCarouselFilter(maxDisplayedCarouselItems, mContentProvider.getLibraryCrossRevisionIds());
        final CarouselLoadingManager carouselLoadingManager =
                new CarouselLoadingManager(homeCarouselFilter, headerCarousels);
        // doOnSubscribe sits below subscribeOn, so removeAllViews runs on the calling thread as
        // soon as the subscription starts. The old views are therefore gone before the first new
        // result is appended. Errors go to RxHelper.errorAction under TAG.
        mCarouselLoadingSubscription.set(carouselLoadingManager.loadContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ignore -> mCarouselsContainer.removeAllViews())
                .subscribe(this::loadCarouselContents, RxHelper.errorAction(TAG, "Error loading carousels")));
    }

    /**
     * This runs once per emitted CarouselData. Because addToContainer appends, the container ends
     * up in emission order. An unmatched id adds nothing, but the loading screen is still updated.
     */
    void loadCarouselContents(final CarouselData carouselData) {
        final HeaderCarousel carousel = getCarousel(carouselData.getCarouselId());
        if(carousel != null) {
            //noinspection unchecked
            carousel.setCarouselContents(carouselData.getContents());
            addToContainer(carousel);
            updateVisibility(carousel);
        }
        mFragment.updateLoadingScreen(true);
    }

    /**
     * Fixed string ids and the two category ids map to the single-instance carousels. For example,
     * "RECOMMENDATIONS_CAROUSEL_ID" maps to mRecommendationsCarousel. Any other id is compared
     * against each related-reads carousel's own id, and the first match wins. The method returns
     * null when nothing matches.
     */
    private HeaderCarousel<?> getCarousel(final String carouselId) {
        final HeaderCarousel<?> carousel;
        if(TextUtils.equals(carouselId, Category.TOP_50.getCategoryId())) {
            carousel = mTop50Carousel;
        } else if(TextUtils.equals(carouselId, Category.POPULAR_AUDIOBOOKS.getCategoryId())) {
            carousel = mPopularAudiobooksCarousel;
        }else if(TextUtils.equals(carouselId, "RECOMMENDATIONS_CAROUSEL_ID")) {
            carousel = mRecommendationsCarousel;
        } else if (TextUtils.equals(carouselId, "AUDIO_RECOMMENDATIONS_CAROUSEL_ID")) {
            carousel = mRecommendationsAudiobooksCarousel;
        } else if(TextUtils.equals(carouselId, "RECENTLY_PURCHASED_CAROUSEL_ID")) {
            carousel = mRecentlyPurchasedCarousel;
        }
        else {
            carousel = null;
            for (RelatedReadsCarousel carouselTemp : mRelatedReadsCarousels) {
                if (TextUtils.equals(carouselId, carouselTemp.getCarouselId())) {
                    return carouselTemp;
                }
            }
        }
        return carousel;
    }

    /**
     * Slot i is paired with current read i, so only the first five reads count, and currentReads
     * must be non-null. For example, with three reads where the second is a Magazine: slots 0 and
     * 2 are bound, slot 1 is unbound and hidden, slots 3 and 4 are only hidden, and two items are
     * returned.
     */
    private List<LibraryItem<Content>> updateRelatedCarousels() {
        final List<LibraryItem<Content>> relatedReadsCarouselIds = new ArrayList<>();
        final List<LibraryItem<Content>> currentReads = mFragment.getCurrentReads();
        for(int carouselIndex = 0; carouselIndex < 5; ++carouselIndex) {
            final RelatedReadsCarousel relatedReadsCarousel = mRelatedReadsCarousels.get(carouselIndex);
            if(carouselIndex < currentReads.size()) {
                final LibraryItem<Content> libraryItem = currentReads.get(carouselIndex);
                // An item is eligible only when it is non-null, its content origin allows related
                // reading, and it is not a Magazine.
                if(libraryItem != null && libraryItem.getContent().getContentOrigin().canGetRelatedReadingItems() &&
                        libraryItem.getContent().getType() != ContentType.Magazine) {
                    relatedReadsCarousel.setRelatedToLibraryItem(libraryItem);
                    relatedReadsCarouselIds.add(libraryItem);
                } else {
                    relatedReadsCarousel.setRelatedToLibraryItem(null);
                    relatedReadsCarousel.hide();
                }
            } else {
                relatedReadsCarousel.hide();
            }
        }
        return relatedReadsCarouselIds;
    }

    private void addToContainer(final HeaderCarousel<?> carousel) {
        mCarouselsContainer.addView(carousel.getRootView());
    }

    /**
     * canShow alone decides between show and hide; this is applied after every fill and after
     * every re-inflation.
     */
    private void updateVisibility(final HeaderCarousel<?> carousel) {
        if(carousel.canShow()) {
            carousel.show();
        } else {
            carousel.hide();
        }
    }

    /**
     * Only carousels whose root view is already in the container are re-inflated. Each is removed
     * and re-added at the same index j, so the child order and count stay unchanged while the loop
     * runs.
     */
    public void updateOnOrientationChange() {
        for (int j = 0; j < mCarouselsContainer.getChildCount(); j++) {
            final View currentChildView = mCarouselsContainer.getChildAt(j);
            for(final HeaderCarousel<? extends ContentHolderInterface<Content>> carousel : getCarousels()) {
                if(carousel.getRootView() == currentChildView) {
                    mCarouselsContainer.removeView(currentChildView);
                    carousel.inflate(mCarouselsContainer);
                    mCarouselsContainer.addView(carousel.getRootView(), j);
                    updateVisibility(carousel);
                }
            }
        }
    }

    /**
     * The two audiobook carousels are added only when non-null. The rest are added as they stand,
     * including all five related-reads carousels.
     */
    Iterable<HeaderCarousel<? extends ContentHolderInterface<Content>>> getCarousels() {
        final Collection<HeaderCarousel<? extends ContentHolderInterface<Content>>> carousels = new ArrayList<>();
        if(mPopularAudiobooksCarousel != null) {
            carousels.add(mPopularAudiobooksCarousel);
        }
        if(mRecommendationsAudiobooksCarousel != null) {
            carousels.add(mRecommendationsAudiobooksCarousel);
        }
        carousels.add(mRecommendationsCarousel);
        carousels.addAll(mRelatedReadsCarousels);
        carousels.add(mTop50Carousel);
        carousels.add(mRecentlyPurchasedCarousel);
        return carousels;
    }

    /**
     * The CarouselAnalytics instance given to every carousel has its click subscriptions released
     * here. The loading subscription is not touched.
     */
    public void onStop() {
        mAnalytics.unsubscribeCarouselClicks();
    }
}
