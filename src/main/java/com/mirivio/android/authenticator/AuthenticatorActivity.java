/*
 * Wraps the login screen for the account manager. onCreate picks up the waiting response, a
 * successful login stores the account name and type, and finish answers the response once, with
 * that result or with a cancel.
 */
package com.mirivio.android.authenticator;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.mirivio.android.content.User;
import com.mirivio.android.login.Login;

/**
 * The sign-in screen started for the system's "add account" request: the login page, whose
 * outcome goes back to the AccountAuthenticatorResponse of the request when the screen closes.
 */
public class AuthenticatorActivity extends Login {

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse;
    /**
     * Stays null unless a non-null, non-anonymous user logs in; finish treats null as a cancel.
     */
    private Bundle mResultBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            // Tells the account manager that the request goes on in this screen instead of
            // finishing at once.
            mAccountAuthenticatorResponse.onRequestContinued();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFinishLogin(final User user) {
        if (user != null && !user.isAnonymous()) {
            AccountHelper.addAccount(user);
            mResultBundle = new Bundle();
            mResultBundle.putString(AccountManager.KEY_ACCOUNT_NAME, user.getEmailAddress());
            mResultBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, Authenticator.getAccountType(this));
        }
        super.onFinishLogin(user);
    }

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared after answering, so a second finish call does not reply to the same response
            // again.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
