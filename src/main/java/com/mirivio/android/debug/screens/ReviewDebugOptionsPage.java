/*
 * Builds the review debug screen with two buttons that wipe review data on a background task. One
 * removes the user's own reviews, and the other empties both the reviews table and the ratings
 * table. Each button disables its own preference in onPreExecute and enables it again in
 * onPostExecute, so it cannot be tapped again while its task is running.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.walmart.R;

public class ReviewDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(final PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.review_debug_options);

        final Preference deleteMyReviews = fragment.findPreference(getString(R.string.debug_options_delete_my_reviews));
        deleteMyReviews.setOnPreferenceClickListener(preference -> {
            new StatelessAsyncTask() {
                @Override
                protected void onPreExecute() {
                    preference.setEnabled(false);
                }

                @Override
                protected void doTask() {
                    ReviewsProvider.getInstance().deleteUserReviews();
                }

                @Override
                protected void onPostExecute() {
                    preference.setEnabled(true);
                }
            }.submit(new Void[0]);
            // Returning false marks the click as unhandled for the preference framework, but the
            // work that submit has already started goes on.
            return false;
        });

        Preference clearTables = fragment.findPreference(getString(R.string.debug_options_clear_reviews_ratings_tables));
        clearTables.setOnPreferenceClickListener(preference -> {
            new StatelessAsyncTask() {
                @Override
                protected void onPreExecute() {
                    preference.setEnabled(false);
                }

                @Override
                protected void doTask() {
                    // Both tables are cleared in the same task, reviews first, and the button
                    // stays disabled until both calls return.
                    ReviewsProvider.getInstance().clearReviewsTable();
                    RatingProvider.getInstance().clearRatingTable();
                }

                @Override
                protected void onPostExecute() {
                    preference.setEnabled(true);
                }
            }.submit(new Void[0]);
            return false;
        });
    }
}
