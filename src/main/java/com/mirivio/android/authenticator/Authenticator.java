/*
 * Serves the system account framework for the app's account type. When an account of this type
 * already exists, addAccount sends the caller to a multiple-accounts dialog; otherwise it sends
 * the caller to the sign-in launch intent. getAuthToken builds a token from the UserID and UserKey
 * data that AccountHelper stores, and falls back to the same sign-in intent when the password or
 * either value is missing. Every intent result goes through createAuthenticatorIntentBundle, which
 * attaches the caller's response to the intent. Removal is always allowed, features always report
 * false, editing throws, and the remaining requests return null.
 */
package com.mirivio.android.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.walmart.R;

public class Authenticator extends AbstractAccountAuthenticator {
    /**
     * Used to read resources, to build intents and to get the AccountManager.
     */
    protected Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    // The account type handled by this authenticator.
    public static String getAccountType(Context context) {
        // Read from a string resource; AccountHelper queries and creates accounts with this same
        // value, so both sides agree on the type.
        return context.getResources().getString(R.string.account_type);
    }

    /**
     * Adds an account of the specified accountType.
     * If an account already exists, a dialog about multiple accounts is shown instead.
     */
    @Override
    public Bundle addAccount(
            AccountAuthenticatorResponse response,
            String accountType,
            String authTokenType,
            String[] requiredFeatures,
            Bundle options) throws NetworkErrorException {

        Bundle returnBundle = null;

        // Only one account of this type is offered: if any exists, whoever owns it, the dialog is
        // returned instead of the sign-in intent.
        boolean koboAccountExists = AccountHelper.doesKoboAccountExist();
        if (koboAccountExists) {
            Intent intent = new Intent(context, ShowDialogActivity.class);
            // The dialog to show is passed as a resource id under the DIALOG_ID_INTENT_PARAM
            // extra.
            intent.putExtra("DIALOG_ID_INTENT_PARAM", com.mirivio.android.R.id.multiple_accounts_dialog);
            returnBundle = createAuthenticatorIntentBundle(response, intent);
        } else {
            returnBundle = createAuthenticatorActivityIntentBundle(response);
        }

        return returnBundle;
    }

    /**
     * Checks that the user knows the credentials of an account.
     */
    @Override
    public Bundle confirmCredentials(
            AccountAuthenticatorResponse response,
            Account account,
            Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Gets the authentication token for an account.
     * The token is built from the stored user id and user key; if they are missing,
     * an intent to sign in is returned instead.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {

        Bundle returnBundle;
        // Any token type other than this literal gets a bundle that holds only an error message
        // and no intent.
        if(!authTokenType.equals("com.mirivio.android.account")) {
            returnBundle = new Bundle();
            returnBundle.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return returnBundle;
        }
            
        AccountManager am = AccountManager.get(context);

        String password = am.getPassword(account);
        // The password only gates the token and its value is not part of it; AccountHelper sets it
        // to the user key.
        if ( password != null ) {
            final String userId = am.getUserData(account, "UserID");
            final String authToken = am.getUserData(account, "UserKey");
            if (!TextUtils.isEmpty(userId)) {
                if (!TextUtils.isEmpty(authToken)) {
                    // For example, user id "123" and key "abc" give the token "123_abc".
                    String fullAuthToken = userId + "_" + authToken;
                    returnBundle = new Bundle();
                    returnBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                    // The type comes from resources, not from the account passed in.
                    returnBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, getAccountType(context));
                    returnBundle.putString(AccountManager.KEY_AUTHTOKEN, fullAuthToken);
                    return returnBundle;
                }
            }
        }

        // Reached when the password is null or either stored value is empty, so the caller is sent
        // to sign in.
        returnBundle = createAuthenticatorActivityIntentBundle(response);

        return returnBundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    /**
     * Confirms that the account supports or doesn't support specific features.
     * Our accounts don't have features.
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        Bundle returnBundle = new Bundle();
        // Reports false for any feature list, including an empty one.
        returnBundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return returnBundle;
    }

    /**
     * Editing the account properties isn't supported.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns success to tell the system that removing this account is allowed.
     */
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response,
                                           Account account) throws NetworkErrorException {
        Bundle returnBundle = new Bundle();
        // Removal is allowed for every account of this type.
        returnBundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return returnBundle;
    }

    /**
     * Updates the password for an account.
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Targets AppLoading with the LaunchAuthentication action; both addAccount and getAuthToken
     * use it.
     */
    protected Bundle createAuthenticatorActivityIntentBundle(AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, AppLoading.class);
        intent.setAction("com.mirivio.android.walmart.LaunchAuthentication");
        return createAuthenticatorIntentBundle(response, intent);
    }

    protected Bundle createAuthenticatorIntentBundle(AccountAuthenticatorResponse response, Intent intent) {
        // The response travels inside the intent so the launched activity can hand its result back
        // to the caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
