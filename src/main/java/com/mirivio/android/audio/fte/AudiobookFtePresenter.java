/*
 * Runs the first-time audiobook screen. onViewCreated logs the page view, clears the show-FTE
 * setting and subscribes to the view's free-trial and not-now click streams. It also hides the
 * Quebec warning unless the token subscription asks for it. A free-trial click sends the subscribe
 * event, opens the trial purchase path and closes the view; a not-now click logs a dismissal event
 * and closes the view. Both subscriptions sit in one CompositeDisposable, which dispose()
 * releases.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEvent;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

final class AudiobookFtePresenter {

    private final Analytics mAnalytics;
    private final AudiobookFteView mView;
    private final SettingsPref<Boolean> mShowAudiobooksFte;
    private final SubscribeForAudiobookCreditsEvent mSubscribeEvent;
    private final TokenSubscription mTokenSubscription;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    /**
     * Holds both click subscriptions. Once dispose() has run, RxJava disposes anything later added
     * to it at once, so calling onViewCreated after dispose leaves no live click handlers.
     */
    private final CompositeDisposable mDisposeOnDestroy;

    AudiobookFtePresenter(
            final AudiobookFteView view,
            final Analytics analytics,
            final SettingsPref<Boolean> showAudiobooksFte,
            final SubscribeForAudiobookCreditsEvent subscribeEvent,
            final TokenSubscription tokenSubscription,
            final AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {

        mAnalytics = analytics;
        mView = view;
        mShowAudiobooksFte = showAudiobooksFte;
        mSubscribeEvent = subscribeEvent;
        mTokenSubscription = tokenSubscription;
        mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
        mDisposeOnDestroy = new CompositeDisposable();
    }

    void onViewCreated(final boolean recreated) {
        // The page view is tracked only on first creation; a recreated view skips it so one visit
        // is counted once.
        if (!recreated) {
            mAnalytics.trackPageView(mView.getScreenName());
        }
        // Written false on every creation, before any click, so the setting ends up false
        // whichever way the screen is left.
        mShowAudiobooksFte.put(false);

        mDisposeOnDestroy.add(mView.freeTrialClicks()
                .subscribe(
                        ignore -> onFreeTrialClicked(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error setting FreeTrial button handler")));

        mDisposeOnDestroy.add(mView.notNowButtonClicks()
                .subscribe(
                        ignore -> onNotNowClicked(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error setting NotNow button handler")));

        if (!mTokenSubscription.shouldDisplayQuebecWarning()) {
            mView.hideQuebecWarning();
        }
    }

    void dispose() {
        mDisposeOnDestroy.dispose();
    }

    private void onNotNowClicked() {
        mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createAudiobookFtePageDismissedEvent());
        mView.close();
    }

    /**
     * The subscribe event goes out before navigation, and close comes last, after the purchase
     * path is opened.
     */
    private void onFreeTrialClicked() {
        mSubscribeEvent.send();
        mView.goToAudiobookTrialPurchasePath();
        mView.close();
    }
}
