/*
 * Loads recommendations in an AsyncResultTask. It reports start and finish to a listener. Three
 * flags track whether a load has finished, whether one is running, and whether a reload is wanted.
 * Local lists are reused unless a sync is forced, or unless this is a first load with nothing
 * cached.
 */
package com.mirivio.android.recommendations;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.providers.RecommendationProvider;

import java.util.List;

final class RecommendationsLoader {

    private final RecommendationsLoadListener listener;

    /**
     * True once any load has completed; read at the next load to tell a refresh from a first load.
     */
    private boolean recsHaveBeenRetrieved;
    private boolean recsBeingRetrieved;
    /**
     * Set from outside when data changes; refreshIfDirty turns it into a cached load.
     */
    private boolean recsDirty;

    RecommendationsLoader(RecommendationsLoadListener listener) {
        this.listener = listener;
    }

    void loadRecommendations(final boolean forceSync) {
        new AsyncResultTask<List<Recommendation>>() {

            private boolean isRefresh;

            @Override
            protected void onPreExecute() {
                // Captured before the reset below, so createResult still knows whether a previous
                // load finished.
                isRefresh = recsHaveBeenRetrieved;
                recsHaveBeenRetrieved = false;
                recsBeingRetrieved = true;
                recsDirty = false;
                listener.onLoadStart();
            }

            @Override
            protected List<Recommendation> createResult() {

                if (!forceSync) {
                    List<Recommendation> cached = getRecommendations();
                    // A first load with an empty cache falls through to a sync, but a refresh
                    // returns the cache even when empty. Example: first call, no cache, sync runs;
                    // second call, still empty, returns empty.
                    if (!cached.isEmpty() || isRefresh) {
                        return cached;
                    }
                }

                // Fetches from the provider, then reads the local lists again so the result
                // reflects the sync.
                RecommendationProvider.getInstance().syncRecommendations(true);
                return getRecommendations();
            }

            @Override
            protected void onPostExecute(List<Recommendation> result) {
                recsHaveBeenRetrieved = true;
                recsBeingRetrieved = false;
                listener.onLoadFinish(result);
            }
        }.submit();
    }

    private List<Recommendation> getRecommendations() {
        List<Recommendation> userRecommendations = RecommendationProvider.getInstance().getLocalUserRecommendations();
        List<Recommendation> audiobooksRecommendations = RecommendationProvider.getInstance().getLocalAudiobookRecommendations();
        List<Recommendation> subscriptionRecommendations = RecommendationProvider.getInstance().getLocalSubscriptionRecommendations();
        List<Recommendation> audiobookSubscriptionRecommendations = RecommendationProvider.getInstance().getLocalAudiobookSubscriptionRecommendations();
        // Appends onto the user list returned by the provider, giving the order user, audiobook,
        // subscription, audiobook subscription.
        userRecommendations.addAll(audiobooksRecommendations);
        userRecommendations.addAll(subscriptionRecommendations);
        userRecommendations.addAll(audiobookSubscriptionRecommendations);
        return userRecommendations;
    }

    boolean areRecsBeingRetrieved() {
        return recsBeingRetrieved;
    }

    void setRecsDirty(boolean recsDirty) {
        this.recsDirty = recsDirty;
    }

    void refreshIfDirty() {
        if (recsDirty) {
            loadRecommendations(false);
            // Clears the flag after submitting, so repeated calls do not start more loads until it
            // is set again.
            recsDirty = false;
        }
    }

}
