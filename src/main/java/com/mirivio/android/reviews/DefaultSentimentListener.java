/*
 * Applies a changed review sentiment through ReviewsProvider on a background task, but only while
 * the live content repository reports a connection. The ReviewView is disabled for the duration of
 * the call and refreshed and re-enabled afterward. If the sync fails, the review's sentiment is
 * rolled back first.
 */
package com.mirivio.android.reviews;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.views.ReviewView;

public class DefaultSentimentListener implements ReviewView.OnSentimentChangedListener {

    private LiveContentRepository live = Application.getAppComponent().liveContentRepository();
    private ReviewsProvider provider = ReviewsProvider.getInstance();

    @Override
    public boolean onSentimentChanged(final ReviewView v, final Review review, final ReviewSentiment oldSentiment) {
        // When offline, no task runs and false is returned.
        if(live.isConnected()) {
            new StatelessAsyncTask() {
            @Override
            protected void onPreExecute() {
                v.setEnabled(false);
            }
            @Override
            protected void doTask() {
                boolean syncSuccess = provider.applySentiment(review);
                // On a failed sync, the review is rolled back to the sentiment it had before, so
                // updateLikes then shows the old state.
                if (!syncSuccess) {
                    review.setSentiment(oldSentiment);
                }
            }
            @Override
            protected void onPostExecute() {
                // Runs whether or not the sync succeeded.
                v.updateLikes();
                v.setEnabled(true);
            }
            }.submit();
            return true;
        }
        return false;
    }
}
