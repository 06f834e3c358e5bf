package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.mirivio.android.walmart.R;

/**
 * Tells the reader that a review needs a star rating before it can be posted.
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
}
