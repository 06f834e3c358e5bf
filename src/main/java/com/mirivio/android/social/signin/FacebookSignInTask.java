/*
 * Supplies the Facebook steps of the shared sign-in task. It reads the account email through a
 * Graph "me" request and sends the SDK's current access token to the authentication handler,
 * asking for a long-term token. It reports errors and account collisions to analytics. On failure
 * it logs out of Facebook and shows a Facebook error dialog when no email was obtained, and the
 * shared error dialog otherwise.
 */
package com.mirivio.android.social.signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import org.json.JSONException;

class FacebookSignInTask extends SignInTask {

    FacebookSignInTask(String authToken, SocialSignInActivity context) {
        super(authToken, context);
    }

    @Override
    String getProvider() {
        return "Facebook";
    }

    @Override
    void getAccountEmail() {
        // The request runs asynchronously, so mAccountEmail is set by the callback and may still
        // be empty when obtainApiAuthResponse runs; handleSuccessfulLogin rejects the login if it
        // is empty.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (user, response) -> {
                    if (user != null) {
                        try {
                            mAccountEmail = user.getString("email");
                        } catch (JSONException e) {
                            Log.e(FacebookSignInTask.class.getSimpleName(), "error getting email from account");
                            e.printStackTrace();
                            sendSignInError();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Only the email field is requested, which is the one field the callback reads.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    void sendSignInAccountCollisionEvent(String displayableProviderName) {
        Application.getAppComponent().analytics().trackFTEFacebookSignInAccountCollision(
                TextUtils.isEmpty(displayableProviderName) ?
                        "unknown" :
                        displayableProviderName);
    }

    @Override
    void sendSignInError() {
        if (!isCancelled()) {
            Application.getAppComponent().analytics().trackFteFacebookSignInError();
        }
    }

    @Override
    void obtainApiAuthResponse() {
        // Uses the SDK's current token rather than mAuthToken. If the handler returned nothing, or
        // cancellation skipped the request, handleNullAuthResponse flags the error.
        sendAuthToken(AccessToken.getCurrentAccessToken().getToken());
        handleNullAuthResponse();
    }

    @Override
    boolean needsLongTermToken() {
        return true;
    }

    @Override
    String getAccountCollisionDialogTitle(SocialSignInActivity context) {
        return context.getString(R.string.facebook_sign_in_conflict_error_title);
    }

    @Override
    void onSuccess(SocialSignInActivity activity) {
        UIHelper.INSTANCE.showMessageToastOnUIThread(activity, R.string.facebook_login_successful, Toast.LENGTH_SHORT);
    }

    @Override
    void onError(SocialSignInActivity activity) {
        LoginManager.getInstance().logOut();
        // An empty email covers a failed Graph request, a null user, or a callback that has not
        // answered yet; all of these get the Facebook-specific message.
        if (StringUtil.isEmpty(mAccountEmail)) {
            DialogFactory.getErrorDialog(activity, activity.getResources().getString(R.string.facebook_login_error), true).show(activity);
        } else {
            super.onError(activity);
        }
    }
}
