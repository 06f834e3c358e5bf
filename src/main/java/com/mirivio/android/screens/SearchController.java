/*
 * Receives search intents, both when created and on each new intent, forwards search ones to the
 * main navigation screen, then closes itself. Each intent first triggers a user lookup off the UI
 * thread. Only when that lookup succeeds, back on the UI thread, does startSearchActivity run.
 * Stopping the screen disposes any lookup still pending, so a stopped screen forwards nothing.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public class SearchController extends AppCompatKoboActivity {

    @Inject Navigation mNavigation;
    @Inject Class<? extends MainNavActivity> mMainNavClass;
    /**
     * Holds the one pending user lookup. Setting a new one disposes the previous one, so a newer
     * intent replaces an older one still in flight.
     */
    private final SerialDisposable searchIntentSender = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mNavigation and mMainNavClass are already set
        // before handleIntent needs them.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onStop() {
        RxHelper.unsubscribe(searchIntentSender.get());
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        final UserProvider provider = Application.getAppComponent().userProvider();
        // The fetched user only acts as a gate and is discarded. An error from getUser goes to the
        // error action instead, and the intent is then neither forwarded nor finished.
        searchIntentSender.set(Single.fromCallable(provider::getUser)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        user -> startSearchActivity(intent),
                        RxHelper.errorAction(SearchController.class.getName(), "Error handling search intent")
                ));
    }

    private void startSearchActivity(final Intent intent) {
        // Intents that are not search intents skip forwarding but still reach finish().
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final Intent extras = mNavigation.createMainNavIntent(this, MainNavType.WEBSTORE);
            // The incoming intent is reused, so its action and search extras travel on. setFlags
            // replaces any flags it carried with reorder-to-front alone, and the main-nav intent's
            // extras are merged in over keys with the same name.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(extras);
            intent.setClass(getApplicationContext(), mMainNavClass);
            startActivity(intent);
        }
        finish();
    }
}
