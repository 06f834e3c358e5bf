/*
 * Provides the audiobook FTE presenter, fixing its setting key to SETTINGS_SHOW_AUDIOBOOKS_FTE and
 * building its subscribe event with the FTE page as origin.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class AudiobookFteModule {

    @Provides
    AudiobookFtePresenter audiobookFtePresenter(AudiobookFteView view, Analytics analytics, SubscribeForAudiobookCreditsEventFactory eventFactory,
                                                TokenSubscription tokenSubscription, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {

        // One event is created per presenter, passing null as the first argument and
        // Origin.AUDIOBOOKS_FTE_PAGE as origin; view, analytics, token subscription and analytics
        // event factory pass straight through.
        return new AudiobookFtePresenter(view, analytics, SettingsProvider.BooleanPrefs.SETTINGS_SHOW_AUDIOBOOKS_FTE,
                eventFactory.create(null, Origin.AUDIOBOOKS_FTE_PAGE), tokenSubscription, audiobooksAnalyticsEventFactory);
    }
}
