/*
 * Fetches the user's recommendation lists from the store service and sends feedback on single
 * recommendations. Each of the four getters maps a recommendation kind to a filter and
 * product-type pair and requests the first page at the given size. It then saves the returned
 * prices through the price provider and converts the page into recommendations tagged with that
 * kind. Failures are logged and end in a null result or a silent no-op instead of being thrown.
 */
package com.mirivio.android.providers.api.onestore;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackItem;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackRequest;
import com.mirivio.android.recommendations.FeedbackType;

import java.util.Collections;
import java.util.List;

final class RecommendationsSender {
    private static final String TAG = RecommendationsSender.class.getSimpleName();
    /**
     * Query filter sent for the two subscription kinds; every other kind sends a null filter.
     */
    private static final String SUBS_RECOMMENDATIONS_FILTER = "{SubscriptionsAvailable:True}";
    private static final String AUDIO_RECOMMENDATIONS_TYPE = "Audiobook";

    private final OneStoreService mService;
    private final PriceProvider mPriceProvider;

    RecommendationsSender(OneStoreService service, PriceProvider priceProvider) {
        mService = service;
        mPriceProvider = priceProvider;
    }

    PagedCollection<Recommendation> getUserRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.USER);
    }

    PagedCollection<Recommendation> getAudiobookRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.AUDIOBOOK);
    }

    PagedCollection<Recommendation> getSubscriptionRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.SUBSCRIPTION);
    }

    PagedCollection<Recommendation> getAudiobookSubscriptionRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.AUDIOBOOK_SUBSCRIPTION);
    }

    /**
     * Sends a one-item feedback list per call. The response is not inspected, and any exception is
     * logged and swallowed.
     */
    void sendRecommendationsFeedback(String productId, FeedbackType feedbackType) {
        try {
            List<RecommendationsFeedbackItem> feedbackList = Collections.singletonList(new RecommendationsFeedbackItem(productId, feedbackType));
            mService.sendUserRecommendationsFeedback(new RecommendationsFeedbackRequest(feedbackList)).execute();
        } catch (Exception e) {
            Log.e(TAG, "Recommendations Feedback Request failed", e);
        }
    }

    /**
     * The page index is fixed at 0, so only the first count items are fetched. Prices are saved
     * before the page is converted, and an exception or a missing response body both end in a null
     * result.
     */
    private PagedCollection<Recommendation> fetchRecommendationsAndSavePrices(int count, RecommendationType recType) {
        PagedCollection<Recommendation> result;
        try {
            String filter = getFilterValue(recType);
            String type = getTypeValue(recType);
            final PagedCollection<ProductWrapper> response = mService.getUserRecommendations(
                    count,
                    0,
                    filter,
                    type).execute().body();
            mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(response));
            result = OneStoreTransformers.collectionToRecommendations(response, recType);
        } catch (Exception e) {
            Log.e(TAG, "Exception while fetching recommendations of type " + recType, e);
            result = null;
        }
        return result;
    }

    /**
     * USER sends no filter and no type; AUDIOBOOK sends only the Audiobook type; SUBSCRIPTION
     * sends only the filter; AUDIOBOOK_SUBSCRIPTION sends both.
     */
    private String getFilterValue(RecommendationType recType) {
        if (recType == RecommendationType.SUBSCRIPTION || recType == RecommendationType.AUDIOBOOK_SUBSCRIPTION) {
            return SUBS_RECOMMENDATIONS_FILTER;
        } else {
            return null;
        }
    }

    private String getTypeValue(RecommendationType recType) {
        if (recType == RecommendationType.AUDIOBOOK || recType == RecommendationType.AUDIOBOOK_SUBSCRIPTION) {
            return AUDIO_RECOMMENDATIONS_TYPE;
        } else {
            return null;
        }
    }
}
