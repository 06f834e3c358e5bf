/*
 * Handles the result of a Facebook share. A completed post with a post id shows a long toast and
 * then calls the subclass's event hook, a cancel does nothing, and an error shows a dialog chosen
 * by connectivity.
 */
package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.share.Sharer;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

abstract public class AbstractPostToWallListener implements FacebookCallback<Sharer.Result> {

    /**
     * Used for the toast and also as the context and host of the dialogs.
     */
    protected Activity activity;

    public AbstractPostToWallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // A success without a post id shows nothing and fires no event.
        if (result.getPostId() != null) {
            UIHelper.INSTANCE.showMessageToastOnUIThread(activity, R.string.post_to_wall_complete, Toast.LENGTH_LONG);
            fireSharedContentToFacebookEvent();
        }
    }

    public abstract void fireSharedContentToFacebookEvent();

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // A cancellation reported as an error is ignored, just like onCancel.
        if (error != null && !(error instanceof FacebookOperationCanceledException)) {
            Log.e(getClass().getSimpleName(), "Failed To Post To Wall", error);
            // When connected, a plain error dialog is shown; otherwise a message dialog with an
            // offline title and the same text is shown.
            if (Application.getAppComponent().liveContentRepository().isConnected()) {
                DialogFactory.getErrorDialog(activity, activity.getString(R.string.error_connecting_to_facebook))
                        .show(activity);
            } else {
                DialogFactory.getMessageDialog(activity,
                        activity.getString(R.string.facebook_offline_logout_title),
                        activity.getString(R.string.error_connecting_to_facebook))
                        .show(activity);
            }
        }
    }
}
