/*
 * Builds and handles the options menu of a review screen for an AbstractReviewActivity.
 * onCreateOptionsMenu inflates the menu, shows share whenever a review exists, and shows delete
 * only for a review that is not under moderation; it also keeps the delete item so its enabled
 * state can be changed later. onOptionsItemSelected handles delete and share only while there is a
 * current review, and otherwise sends the up button to back navigation and everything else to the
 * base delegate. Deleting disables the item while a confirmation dialog is open, and the dialog's
 * cancel path turns it back on.
 */
package com.mirivio.android.reviews;

import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.walmart.R;

class ReviewActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate<AbstractReviewActivity> {

    /**
     * Captured in onCreateOptionsMenu and null before that, so setDeleteButtonEnabled must not run
     * until the menu has been created.
     */
    private MenuItem m_deleteButton;

    ReviewActivityOptionsMenuDelegate(AbstractReviewActivity activity) {
        super(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.write_review_options_menu, menu);

        final Review currentReview = activity.getReview();

        // Under moderation means, per ReviewHelper, a review whose id equals its content id; such
        // a review cannot be deleted from here.
        m_deleteButton = menu.findItem(com.mirivio.android.R.id.delete_menu_item)
                .setVisible(currentReview != null && !ReviewHelper.INSTANCE.isReviewUnderModeration(currentReview));
        menu.findItem(com.mirivio.android.R.id.share_menu_item)
                .setVisible(currentReview != null);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        Review currentReview = activity.getReview();
        Content currentContent = activity.mContent;
        if (currentReview != null) {
            switch (item.getItemId()) {
                case com.mirivio.android.R.id.delete_menu_item: {
                    // Offline, only a connection error dialog is shown and the item stays enabled,
                    // so the user can try again.
                    if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                    } else {
                        // Disabled so repeated taps cannot open more dialogs; the cancel callback
                        // re-enables it, while on confirm the activity's deleteReview runs and the
                        // item stays disabled here.
                        item.setEnabled(false);
                        DialogFactory.getConfirmationDialog(
                                activity.getString(R.string.delete_review_title),
                                activity.getString(R.string.delete_review_message),
                                activity.getString(R.string.delete_upper),
                                activity::deleteReview,
                                () -> setDeleteButtonEnabled(true)
                        ).show(activity);
                    }
                    // Returning keeps a handled delete from also reaching the home or base
                    // handling below.
                    return;
                }
                case com.mirivio.android.R.id.share_menu_item:
                    if (currentContent != null) {
                        ShareHelper.INSTANCE.shareReview(activity, currentContent, currentReview);
                    } else {
                        // Sharing needs both the content and the review, so a missing content
                        // object only logs an error.
                        Log.e(getClass().getName(), "Unable to share review. Content is null.");
                    }
                    return;
            }
        }

        // Reached when there is no current review, or when the item is neither delete nor share.
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        } else {
            super.onOptionsItemSelected(item);
        }
    }

    void setDeleteButtonEnabled(boolean enabled) {
        m_deleteButton.setEnabled(enabled);
    }
}
