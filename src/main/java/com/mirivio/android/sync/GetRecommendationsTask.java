/*
 * Runs a recommendations sync with the flag set to true in the background step, then has the
 * provider check for new recommendations and show notifications.
 */
package com.mirivio.android.sync;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.providers.RecommendationProvider;

public class GetRecommendationsTask extends StatelessAsyncTask {

    @Override
    protected void doTask() {
        RecommendationProvider.getInstance().syncRecommendations(true);
    }

    @Override
    protected void onPostExecute() {
        RecommendationProvider.getInstance().checkForNewRecommendationsAndShowNotifications();
    }
}
