/*
 * Implements the authentication contract with no behaviour: no Uri is ever handled, the token and
 * header getters return null instead of a Single, and no dialog is shown, so neither callback
 * runs.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.mirivio.android.rakuten.RakutenWebStoreToken;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

import io.reactivex.Single;

public final class EmptyAuthenticatorDelegate implements IRakutenAuthenticatorDelegate {

    @Override
    public boolean processKoboEvent(final Uri uri, final Activity activity) {
        return false;
    }

    @Override
    public Single<RakutenWebStoreToken> getWebStoreToken() {
        // Returns null rather than a Single, so a caller must check for null before subscribing.
        return null;
    }

    @Override
    public Single<Pair<String,String>> getWebStoreHeader() {
        // Same as the token getter: null, not an empty Single.
        return null;
    }

    @Override
    public void showAuthenticationDialog(Activity activity, Runnable onSuccess, Runnable onDialogFailure) {

    }
}
