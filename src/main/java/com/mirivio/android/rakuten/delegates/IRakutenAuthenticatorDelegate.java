/*
 * Declares an authentication contract: a boolean handler for an incoming Uri with its Activity, a
 * token and a string-pair header each delivered as a Single, and a dialog that reports through two
 * Runnables.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.mirivio.android.rakuten.RakutenWebStoreToken;

import io.reactivex.Single;

public interface IRakutenAuthenticatorDelegate {
    boolean processKoboEvent(Uri uri, Activity activity);

    Single<RakutenWebStoreToken> getWebStoreToken();

    Single<Pair<String,String>> getWebStoreHeader();

    void showAuthenticationDialog(Activity activity, Runnable onSuccess, Runnable onDialogFailure);

}
