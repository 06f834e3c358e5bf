/*
 * Decides whether the player screen should start playback, from two boolean intent extras and
 * whether the player is already initialized.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;

import com.mirivio.android.audio.player.AudioPlayer;

class AudiobookPlayerInitialPlaybackState {
    private final Intent mIntent;

    AudiobookPlayerInitialPlaybackState(Intent intent) {
        mIntent = intent;
    }

    boolean shouldForcePlaying(AudioPlayer player) {
        boolean forcePlay = true;

        if (mIntent != null) {
            boolean isViewRecreating = mIntent.getBooleanExtra("INTENT_EXTRA_RECREATING", false);
            forcePlay = mIntent.getBooleanExtra("INTENT_EXTRA_FORCE_PLAY", false);
            // The force-play extra is removed after it is read, so a later call on the same
            // intent, with an initialized player, returns false.
            mIntent.removeExtra("INTENT_EXTRA_FORCE_PLAY");

            // For example, an uninitialized player plays on a fresh launch (recreating false) even
            // when force-play is false, but does not play when the view is being recreated.
            if (!player.isInitialized()){
                forcePlay = !isViewRecreating;
            }
        } else if (player.isInitialized()) {
            forcePlay = false;
        }

        return forcePlay;
    }
}
