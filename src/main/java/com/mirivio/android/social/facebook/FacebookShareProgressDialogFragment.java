/*
 * A progress dialog that, when cancelled, marks its linked share delegate as cancelled and lets it
 * react before the base class handles the cancel.
 */
package com.mirivio.android.social.facebook;

import android.content.DialogInterface;

import com.mirivio.android.ui.ProgressDialogFragment;

public class FacebookShareProgressDialogFragment extends ProgressDialogFragment {

    private FacebookShareDelegate mFacebookShareDelegate;

    void setFacebookShareDelegate(FacebookShareDelegate facebookShareDelegate) {
        mFacebookShareDelegate = facebookShareDelegate;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mFacebookShareDelegate != null) {
            // The flag is set first so that later share callbacks, which check it, skip the
            // failure dialog.
            mFacebookShareDelegate.setShareCancelled(true);
            mFacebookShareDelegate.onSharingCanceled();
        }
        super.onCancel(dialog);
    }
}
