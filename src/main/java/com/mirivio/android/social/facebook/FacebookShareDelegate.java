package com.mirivio.android.social.facebook;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.mirivio.android.Application;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

/**
 * Logs into Facebook if needed, shares the image supplied by the subclass and reports the outcome back to it.
 */
public abstract class FacebookShareDelegate {
    private static final String TAG = FacebookShareDelegate.class.getSimpleName();

    private final KoboActivity mActivity;

    /**
     * Set by the progress dialog's cancel; checked before showing progress, before sharing and
     * before showing the failure dialog, and reset to false at the start of every share attempt.
     */
    private boolean mIsShareCancelled;

    private FacebookShareProgressDialogFragment mSharingDialog;

    /**
     * Holds only the latest image upload; setting a new one disposes the previous, so a retry
     * never leaves two uploads reporting results.
     */
    private final SerialDisposable mImageShareDisposable;

    protected FacebookShareDelegate(KoboActivity activity) {
        mActivity = activity;
        mImageShareDisposable = new SerialDisposable();
    }

    /**
     * Receives the value emitted by login(): true means the login page or nothing was started,
     * false means the share began directly.
     */
    private void onProgressUpdate(boolean isShowingFacebookLoginPage) {
        // Skips the dialog once the user cancelled or the activity is off screen, so no fragment
        // transaction runs on a hidden activity.
        if((!mIsShareCancelled) && mActivity.isCurrentlyDisplayed()) {
            final String dialogText = mActivity.getResources().getString(isShowingFacebookLoginPage ? R.string.logging_in_to_facebook : R.string.sharing_on_facebook);
            getSharingDialog().setMessage(dialogText);
            // A fragment that was shown and then had its dialog dismissed keeps its Dialog, so it
            // is reshown instead of added a second time.
            if (getSharingDialog().getDialog() == null) {
                if(!getSharingDialog().isAdded()) {
                    getSharingDialog().show(mActivity.getFragmentManager(), "PROGRESS_DIALOG_TAG");
                }
            } else {
                getSharingDialog().getDialog().show();
            }
        }
    }

    /**
     * Subclasses implement this method to react when the sharing is complete.
     * @param isSharePublishedSuccessfully true if the share was successful
     */
    protected abstract void onApiSharingComplete(boolean isSharePublishedSuccessfully);

    /**
     * Subclass should implement this method to perform any tasks when the user cancels the sharing request. It will execute on the UI thread
     */
    public abstract void onSharingCanceled();


    /***
     * Here is the order things happen on the Main Thread:
     * Step 1) Initiate Facebook Share
     * Step 2) Are we logged in?
     * Step 2a) If logged in, share, and move on to step 4
     * Step 2b) If not logged in, start logging in
     * Step 3) Did the login succeed?
     * Step 3a) If the login succeeded, Share, and move on to step 4
     * Step 3b) If login failed, alert user
     * Step 4) We have either shared, or failed.
     */
    @SuppressLint("RxLeakedSubscription")
    public void loginAndShareToFacebook() {
        //Step 1) Initiate Facebook Share
        mIsShareCancelled = false;
        // Offline attempts stop here with an error dialog and never reach login or sharing.
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getErrorDialog(mActivity, mActivity.getResources().getString(R.string.offline_connecting_to_facebook), null).show(mActivity);
        } else {
            // Disposing this subscription also disposes any upload in flight.
            login()
                .doOnDispose(() -> RxHelper.unsubscribe(mImageShareDisposable))
                .subscribe(
                    this::onProgressUpdate,
                    RxHelper.errorAction(TAG, "Error sharing to facebook")
                );
        }
    }

    void setShareCancelled(boolean shareCancelled) {
        mIsShareCancelled = shareCancelled;
    }

    /**
     * Step 2) Shares directly when already logged in, otherwise starts the Facebook login.
     * Emits true unless the share was started right away.
     */
    private Single<Boolean> login() {
        // fromCallable runs nothing until subscribed, so the cancel flag is read at subscription
        // time.
        return Single.fromCallable(() -> {
            if (!mIsShareCancelled) {
                // Already logged in: share now and emit false so the progress text reads "sharing"
                // rather than "logging in".
                if (FacebookHelper.isLoggedIntoFacebook()) {
                    shareImageToFacebook();
                    return false;
                }
                // Login success starts the share and login failure shows the retry dialog; neither
                // callback checks the cancel flag again.
                FacebookHelper.login(mActivity,
                    this::shareImageToFacebook,
                    this::showShareFailedDialog
                );
            }
            // Also reached when cancelled, so a progress update still fires but is ignored because
            // of the cancel check.
            return true;
        });
    }

    /**
     * Step 4a) Share the image. On success call onApiSharingComplete(true).
     */
    private void shareImageToFacebook() {
        // Takes the image at the moment of sharing, not when the delegate was built.
        mImageShareDisposable.set(FacebookHelper.shareImageAndTextToFacebook(mActivity, getImageToShare())
            .subscribe(
                isSharePublishedSuccessfully -> {
                // The progress dialog is dismissed by tag before either outcome is handled.
                UIHelper.INSTANCE.dismissDialogFragment(mActivity, "PROGRESS_DIALOG_TAG");
                if (!isSharePublishedSuccessfully) {
                    // A failure after the user cancelled is silent, since the cancel was already
                    // reported through onSharingCanceled().
                    if (!mIsShareCancelled) {
                        showShareFailedDialog();
                    }
                } else {
                    onApiSharingComplete(true);
                }
                },
                throwable -> {
                    RxHelper.errorAction(TAG, "Error sharing to Facebook").accept(throwable);
                    UIHelper.INSTANCE.dismissDialogFragment(mActivity, "PROGRESS_DIALOG_TAG");
                    if (!mIsShareCancelled) {
                        showShareFailedDialog();
                    }
                }
            )
        );
    }

    /*
     *Step 4b) If the login or image upload failed, let the user retry, or tell the subclass when it isn't displayed.
     */
    private void showShareFailedDialog() {
        // With no visible activity there is nowhere to show a dialog, so the subclass is told the
        // share failed.
        if (!mActivity.isCurrentlyDisplayed()) {
            onApiSharingComplete(false);
        } else {
            final BaseDialog errDialog = DialogFactory.getTwoButtonDialog(
                mActivity.getResources().getString(R.string.oops),
                mActivity.getResources().getString(getErrorDialogMessage()),
                mActivity.getResources().getString(R.string.try_again),
                mActivity.getResources().getString(R.string.cancel),
                () -> loginAndShareToFacebook(),
                () -> {
                    if (getSharingDialog().getDialog() != null) {
                        getSharingDialog().getDialog().dismiss();
                    }
                },
                dialogInterface -> {
                    if (getSharingDialog().getDialog() != null) {
                        getSharingDialog().getDialog().dismiss();
                    }
                }
            );

            // Shown only if the activity is not finishing; otherwise nothing is shown and the
            // subclass is not notified.
            if (!mActivity.isFinishing()) {
                errDialog.show(mActivity);
            }
        }
    }

    /**
     * Built lazily and reused, so every progress update and dismissal acts on the same fragment
     * tied to this delegate.
     */
    private FacebookShareProgressDialogFragment getSharingDialog() {
        if (mSharingDialog == null) {
            mSharingDialog = new FacebookShareProgressDialogFragment();
            mSharingDialog.setFacebookShareDelegate(this);
            mSharingDialog.setCancelableOnTouchOutSide(false);
        }
        return mSharingDialog;
    }

    /**
     * Provides a string resource for the message to show in the error dialog if uploading fails.
     */
    protected abstract
    int getErrorDialogMessage();

    protected abstract Bitmap getImageToShare();

}
