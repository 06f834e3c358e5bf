/*
 * Screen contract the presenter drives: two click streams it subscribes to, and commands to
 * navigate to the trial purchase, close, and hide the Quebec warning.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.screens.tracker.ScreenProvider;

import io.reactivex.Observable;

public interface AudiobookFteView extends ScreenProvider {
    Observable<Boolean> freeTrialClicks();
    Observable<Boolean> notNowButtonClicks();
    void goToAudiobookTrialPurchasePath();
    void close();
    void hideQuebecWarning();
}
