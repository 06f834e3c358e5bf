/*
 * Supplies the Google steps of the shared sign-in task. The email is the value passed in at
 * construction, and the given token is sent without asking for a long-term token and then cleared
 * from Google's token cache. Failures set state that the shared onPostExecute acts on.
 */
package com.mirivio.android.social.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

class GoogleSignInTask extends SignInTask {

    private String email;

    GoogleSignInTask(String authToken, String email, SocialSignInActivity context) {
        super(authToken, context);
        this.email = email;
    }

    @Override
    void obtainApiAuthResponse() {
        // If the activity is gone or the task was cancelled, nothing is sent and no flag is set,
        // so onPostExecute shows nothing.
        SocialSignInActivity context = mContextRef.get();
        try {
            if (!isCancelled() && context != null) {
                this.sendAuthToken(mAuthToken);
                GoogleAuthUtil.clearToken(context, mAuthToken);
                handleNullAuthResponse();
            }
        } catch (GooglePlayServicesAvailabilityException playEx) {
            Log.e(TAG, "", playEx);
            // The Provider defers building the dialog until onPostExecute asks for it.
            mErrorDialog = () -> GoogleApiAvailability.getInstance().getErrorDialog(context, playEx.getConnectionStatusCode(), 184);
        } catch (UserRecoverableAuthException recoverableException) {
            Log.e(TAG, "", recoverableException);
            Intent recoveryIntent = recoverableException.getIntent();
            context.startActivityForResult(recoveryIntent, 184);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get access token", e);
            mBuildErrorDialog = true;
        }
    }

    @Override
    String getProvider() {
        return "Google";
    }

    @Override
    void getAccountEmail() {
        mAccountEmail = this.email;
    }

    @Override
    void sendSignInAccountCollisionEvent(String displayableProviderName) {
        Application.getAppComponent().analytics().trackFTEGoogleSignInAccountCollision(
                TextUtils.isEmpty(displayableProviderName) ?
                        "unknown" :
                        displayableProviderName);
    }

    @Override
    void sendSignInError() {
        if (!isCancelled()) {
            Application.getAppComponent().analytics().trackGoogleSignInError();
        }
    }

    @Override
    boolean needsLongTermToken() {
        return false;
    }

    @Override
    String getAccountCollisionDialogTitle(SocialSignInActivity context) {
        return context.getString(R.string.google_sign_in_conflict_error_title);
    }
}
