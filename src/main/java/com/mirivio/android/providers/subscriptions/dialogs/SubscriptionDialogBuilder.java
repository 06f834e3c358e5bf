/*
 * Collects callbacks and flags for one subscription check, then tests a SubscriptionDialogContext
 * against them to show at most one dialog. Setters return this so they can be chained before a
 * single showDialogIfApplicable call. Setters that are not called leave the runnables null and the
 * booleans false, so warnings are off by default. Error dialogs get the error runnable and the
 * finishActivity flag, warning dialogs get the success runnable, and when no dialog is due the
 * success runnable runs directly.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

public class SubscriptionDialogBuilder {

    private final SubscriptionDialogContext mContext;
    private final Activity mActivity;
    private Runnable mSuccessRunnable;
    private Runnable mErrorRunnable;
    /**
     * Passed only to error dialogs; warning dialogs are always shown without finishing the
     * activity.
     */
    private boolean mFinishActivity;
    private boolean mAreWarningsEnabled;

    public SubscriptionDialogBuilder(SubscriptionDialogContext context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public SubscriptionDialogBuilder successRunnable(Runnable successRunnable) {
        mSuccessRunnable = successRunnable;
        return this;
    }

    public SubscriptionDialogBuilder errorRunnable(Runnable errorRunnable) {
        mErrorRunnable = errorRunnable;
        return this;
    }

    public SubscriptionDialogBuilder finishActivity(boolean value) {
        mFinishActivity = value;
        return this;
    }

    public SubscriptionDialogBuilder enableWarnings(boolean value) {
        mAreWarningsEnabled = value;
        return this;
    }

    /**
     * Takes care of showing any required subscription related dialogs.
     *
     * @return False if an error dialog was shown, true otherwise.
     * Warning dialogs are given the success runnable.
     */
    public boolean showDialogIfApplicable() {
        // The branches run in priority order: confirmed cancellation, unconfirmed cancellation,
        // duration error, read-count error, then the two warnings only when enabled. Only the
        // first matching case shows, so a user in both a duration and a read-count error sees only
        // the duration dialog.
        boolean continueBeingLaunched = false;
        // A new shower is made on each call, and it injects its own dependencies in its
        // constructor.
        SubscriptionDialogShower subscriptionDialogShower = new SubscriptionDialogShower();

        if (mContext.isSubCancelledAndConfirmed()) {
            subscriptionDialogShower.createSubscriptionCancelledDialog(mActivity, mErrorRunnable,
                    mFinishActivity);

        } else if (mContext.isSubCancelledAndUnconfirmed()) {
            subscriptionDialogShower.createSubscriptionCancelledUncertainDialog(mActivity,
                    mErrorRunnable, mFinishActivity);

        } else if (mContext.isInDurationError()) {
            subscriptionDialogShower.createDurationErrorDialog(mActivity, mErrorRunnable, mFinishActivity);

        } else if (mContext.isInNumReadsError()) {
            subscriptionDialogShower.createNumReadsErrorDialog(mActivity, mErrorRunnable, mFinishActivity);

        } else if (mAreWarningsEnabled && mContext.isInDurationWarning()) {
            subscriptionDialogShower.createDurationWarningDialog(mActivity, mSuccessRunnable);
            continueBeingLaunched = true;

        } else if (mAreWarningsEnabled && mContext.isInNumReadsWarning()) {
            subscriptionDialogShower.createNumReadsWarningDialog(mActivity, mSuccessRunnable);
            continueBeingLaunched = true;

        } else {
            // The null check is made only here; the dialog branches pass possibly null runnables
            // straight on.
            if (mSuccessRunnable != null) {
                mSuccessRunnable.run();
            }

            continueBeingLaunched = true;
        }

        return continueBeingLaunched;
    }
}
