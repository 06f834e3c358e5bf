/*
 * Declares navigation hooks: some build Intents for login, a store widget by volume id and account
 * creation; others act on an Activity to open store, search or login pages, start a purchase with
 * a UI Handler, or show a migration screen.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public interface IRakutenNavigationDelegate {
    Intent getLoginIntent(Context context);


    Intent getStoreRecommendationWidgetIntent(Context activity, String volumeId);


    void goToStorePage(Activity activity);


    void goToStoreSearchPage(Activity activity, String query, String searchField, boolean shouldClear);


    void startPurchase(Activity activity, Handler uiHandler, String contentId);


    Intent getRakutenAccountCreationIntent();


    void goToRakutenLoginPage(Activity currentActivity);


    void showSsoMigrationFteIfNeeded(Activity currentActivity);


}
