// Stand-in for Google Sign-In (Play services, not on the phone): the sign-in screen is the phone's account
// chooser for its Google accounts; the account picked signs in with the token "google:<its e-mail>".
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        return email != null ? Tasks.forResult(new GoogleSignInAccount(email))
                : Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }
}
