/*
 * Builds the Tune tracker and fills in its identifiers before returning it. tune() initialises the
 * tracker and sets the user id. It then starts an asynchronous advertising-id lookup, adds the
 * Facebook user id when settings hold one, and turns debug mode off. Only the advertising-id step
 * runs off the calling thread, so the returned tracker may not yet carry that id.
 */
package com.mirivio.android.plugins.tune;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.tune.Tune;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

public final class TuneModule {

    @Singleton
    Tune tune(Context context, UserProvider userProvider) {
        Tune tune = Tune.init(context, "YOUR_TUNE_ADVERTISER_ID", "YOUR_TUNE_CONVERSION_KEY");
        setUserId(userProvider, tune);
        setGoogleId(context, tune);
        setFacebookId(tune);
        tune.setDebugMode(false);
        return tune;
    }

    private void setUserId(UserProvider userProvider, Tune tune) {
        tune.setUserId(userProvider.getUserIdIfAvailable());
    }

    @SuppressLint({"RxLeakedSubscription", "HardwareIds"})
    private void setGoogleId(final Context context, final Tune tune) {
        // The advertising-id lookup blocks, so it runs on the io scheduler. On failure, doOnError
        // first sets the device ANDROID_ID as a fallback, and then the error action logs the
        // failure. On success, the id and the limit-ad-tracking flag go to the tracker. The
        // Disposable is not kept, so the lookup cannot be cancelled from here.
        Single.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(context))
                .subscribeOn(Schedulers.io())
                .doOnError(ignore ->
                        tune.setAndroidId(
                                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                        )
                )
                .subscribe(
                        info -> tune.setGoogleAdvertisingId(info.getId(), info.isLimitAdTrackingEnabled()),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error retrieving google advertising id")
                );
    }

    private void setFacebookId(Tune tune) {
        String id = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get();
        // An empty or missing id is skipped, so the tracker's Facebook id is left unset.
        if (!StringUtil.isEmpty(id)) {
            tune.setFacebookUserId(id);
        }
    }

}
