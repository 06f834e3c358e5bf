// Stand-in for Google Sign-In's client (Play services, not on the phone): its sign-in intent is the phone's
// account chooser for Google accounts (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }
}
