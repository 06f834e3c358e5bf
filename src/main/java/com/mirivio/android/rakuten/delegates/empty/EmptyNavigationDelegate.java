/*
 * Implements the navigation hooks with no behaviour: the page-opening, purchase and migration
 * methods do nothing, the widget intent is null, and the login and account-creation intent getters
 * throw UnsupportedOperationException.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;

public final class EmptyNavigationDelegate implements IRakutenNavigationDelegate
{
    @Override
    public Intent getLoginIntent(Context context) {
        // Throws instead of returning an Intent, so a caller fails at this point, before anything
        // is started.
        throw new UnsupportedOperationException("this should only be called within Japan app.");
    }

    @Override
    public Intent getStoreRecommendationWidgetIntent(Context activity, String volumeId) {
        // Null Intent for any volume id; callers must check it before starting an activity with
        // it.
        return null;
    }

    @Override
    public void goToStorePage(Activity activity) {

    }

    @Override
    public void goToStoreSearchPage(Activity activity, String query, String searchField, boolean shouldClear) {

    }

    @Override
    public void startPurchase(final Activity activity, final Handler uiHandler, String contentId) {

    }

    @Override
    public Intent getRakutenAccountCreationIntent() {
        throw new UnsupportedOperationException("this should only be called within Japan app");
    }

    @Override
    public void goToRakutenLoginPage(final Activity currentActivity) {

    }

    @Override
    public void showSsoMigrationFteIfNeeded(Activity currentActivity) {

    }
}
