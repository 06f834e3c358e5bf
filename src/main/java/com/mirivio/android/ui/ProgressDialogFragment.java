/*
 * Shows a spinner ProgressDialog whose message and outside-touch-cancel flag are kept in the
 * fragment's argument bundle. Because of that, values set before the dialog exists are applied
 * when onCreateDialog builds it. Each setter writes the bundle first and then also updates the
 * live dialog if one is showing.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * The defaults stored here are not cancelable by an outside touch and an empty message; the
     * setters later overwrite these same keys.
     */
    public ProgressDialogFragment() {
        super();
        Bundle arguments = new Bundle();
        arguments.putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY, false);
        arguments.putString(DIALOG_MESSAGE_KEY, "");
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog result = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        result.setMessage(getArguments().getString(DIALOG_MESSAGE_KEY));
        result.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        result.setCanceledOnTouchOutside(getArguments().getBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY));
        return result;
    }

    /**
     * Writing to the arguments means a dialog created later by onCreateDialog still gets the
     * latest message.
     */
    public void setMessage(String message) {
        getArguments().putString(DIALOG_MESSAGE_KEY, message);
        if (getDialog() != null) {
            getDialog().setMessage(message);
        }
    }

    /**
     * Narrows the return type to ProgressDialog; the cast holds because onCreateDialog only ever
     * builds a ProgressDialog.
     */
    @Override
    public ProgressDialog getDialog() {
        return (ProgressDialog) super.getDialog();
    }

    public void setCancelableOnTouchOutSide(boolean cancelableOnTouchOutSide) {
        getArguments().putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY, cancelableOnTouchOutSide);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutSide);
        }
    }

    private static final String DIALOG_MESSAGE_KEY = "DIALOG_MESSAGE_KEY";
    private static final String CANCELABLE_ON_TOUCH_OUTSIDE_KEY = "CANCELABLE_ON_TOUCH_OUTSIDE_KEY";
}
