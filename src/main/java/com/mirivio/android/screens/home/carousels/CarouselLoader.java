/*
 * Describes how to fetch one home carousel. Each static factory pairs a carousel id with a
 * deferred loader lambda, and loadContents runs that lambda and wraps the list in a CarouselData.
 * Nothing is fetched until loadContents is called, so the work happens wherever
 * CarouselLoadingManager's stream runs. shouldFilterOwnedContent tells the manager whether to
 * apply HomeCarouselFilter; only the recently purchased loader turns it off.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.util.Func0;

import java.util.List;

final class CarouselLoader {
    private final String mCarouselId;
    private final Func0<List<? extends ContentHolderInterface<?>>> mContentsLoader;
    private final boolean mShouldFilterOwnedContent;

    static CarouselLoader createRelatedReadsCarouselLoader(String revisionId, String crossRevisionId,
                                                     RelatedReadingProvider provider, ContentType contentType) {
        // The cross-revision id doubles as the carousel id. The request asks for the provider's
        // carousel item count with a one-week expiry.
        return new CarouselLoader(crossRevisionId,
                () -> provider.getRelatedReadingItems(crossRevisionId, revisionId, contentType,
                        RelatedReadingProvider.NUM_CAROUSEL_RELATED_READING_ITEMS_TO_REQUEST,
                        RelatedReadingProvider.ExpiryType.ONE_WEEK, true));
    }

    static CarouselLoader createRecommendationsCarouselLoader(RecommendationProvider provider) {
        // Both recommendation loaders use fixed id strings and ask for the top 15 items.
        return new CarouselLoader("RECOMMENDATIONS_CAROUSEL_ID",
                        () -> provider.getTopLocalRecommendations(15));
    }

    static CarouselLoader createRecommendationsAudioCarouselLoader(RecommendationProvider provider) {
        return new CarouselLoader("AUDIO_RECOMMENDATIONS_CAROUSEL_ID",
                        () -> provider.getTopAudioRecommendations(15));
    }

    static CarouselLoader createRecentlyPurchasedCarouselLoader(RecentlyPurchasedProvider provider) {
        // Passing false keeps this carousel out of HomeCarouselFilter entirely: none of its items
        // are removed, and none are added to the filter's id set.
        return new CarouselLoader("RECENTLY_PURCHASED_CAROUSEL_ID", () ->
                provider.getRecentlyPurchasedContents(), false);
    }

    static CarouselLoader createCategoryCarouselLoader(Category category,
                                                       CategoriesProvider categoriesProvider,
                                                       SaxLiveContentProvider contentProvider) {
        // Both steps run inside the deferred lambda: first the category's cross-revision ids are
        // resolved, then they are turned into contents. The category id serves as the carousel id.
        return new CarouselLoader(category.getCategoryId(), () -> {
            List<String> crossRevisionIds = categoriesProvider.getCategoryCrossRevisionIds(category, false);
            return contentProvider.getContentsByCrossRevisionId(crossRevisionIds);
        });
    }

    private CarouselLoader(String carouselId,
                   Func0<List<? extends ContentHolderInterface<?>>> contentsLoader) {
        // The two-argument form defaults to filtering enabled.
        this(carouselId, contentsLoader, true);
    }

    private CarouselLoader(String carouselId,
                   Func0<List<? extends ContentHolderInterface<?>>> contentsLoader, boolean shouldFilterOwnedContent) {
        mCarouselId = carouselId;
        mContentsLoader = contentsLoader;
        mShouldFilterOwnedContent = shouldFilterOwnedContent;
    }

    CarouselData loadContents() {
        // The loader runs on every call, so repeated calls fetch again, and any provider exception
        // propagates to the caller.
        return new CarouselData(mCarouselId, mContentsLoader.call());
    }

    boolean shouldFilterOwnedContent() {
        return mShouldFilterOwnedContent;
    }
}
