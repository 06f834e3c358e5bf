package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.walmart.R;

/**
 * Tells the reader that a review needs a star rating before it can be posted; once it goes, the review's Post
 * button (disabled while the review was checked) takes taps again.
 */
public class PleaseRateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.please_rate_dialog_title)
                .setMessage(R.string.please_rate_dialog_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof WriteReviewActivity) {
            ((WriteReviewActivity) getActivity()).setPostButtonEnabled(true);
        }
    }
}
