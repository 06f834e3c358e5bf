package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.app.AlertDialog;

import com.mirivio.android.walmart.R;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks whether to go on with a change to the audiobook that is playing, which stops playback.
 */
public class AudiobookConfirmationDialogShower {

    @Inject
    AudiobookConfirmationDialogShower() {
    }

    /**
     * True when the user agrees, false when the user declines or cancels the dialog.
     */
    Single<Boolean> show(Activity activity) {
        return Single.<Boolean>create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.audiobook_stop_playback_confirmation)
                    .setPositiveButton(android.R.string.ok, (d, which) -> emitter.onSuccess(true))
                    .setNegativeButton(android.R.string.cancel, (d, which) -> emitter.onSuccess(false))
                    .setOnCancelListener(d -> emitter.onSuccess(false))
                    .show();
            emitter.setCancellable(dialog::dismiss);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
