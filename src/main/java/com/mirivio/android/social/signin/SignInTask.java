/*
 * Runs one social sign-in in the background and turns the result into a login, a redirect or an
 * error. doTask fetches the account email and then the backend auth response through subclass
 * hooks. onPostExecute then branches on the fields those steps set. A redirect URL loads in the
 * activity, behind a confirm dialog when the account conflicts. No redirect starts a second task
 * that stores the session. A null response shows a prepared dialog or the subclass error. The
 * activity is held weakly, and UI steps are skipped when it is gone.
 */
package com.mirivio.android.social.signin;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.URIFactory;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class SignInTask extends StatelessAsyncTask {
    private SocialAuthResponse mAuthResponse;
    /**
     * A subclass sets this during doTask to supply a recovery dialog; onPostExecute prefers it
     * over mBuildErrorDialog.
     */
    Provider<Dialog> mErrorDialog;
    boolean mBuildErrorDialog;
    final String mAuthToken;
    static final String TAG = SignInTask.class.getSimpleName();
    /**
     * Weak so that a running task does not keep a closed activity alive; the uses in this class
     * check for null.
     */
    final WeakReference<SocialSignInActivity> mContextRef;

    String mAccountEmail;

    @Inject
    AuthenticationHandler mAuthenticationHandler;
    @Inject
    UserTracking mUserTracking;

    SignInTask(String authToken, SocialSignInActivity context) {
        // Injection runs first, so mAuthenticationHandler and mUserTracking are set before doTask
        // uses them.
        Application.getAppComponent().inject(this);
        mAuthToken = authToken;
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void doTask() {
        // The email hook runs before the auth request so that a synchronously obtained email is
        // ready when handleSuccessfulLogin checks it.
        getAccountEmail();
        obtainApiAuthResponse();
    }

    abstract void getAccountEmail();

    abstract void obtainApiAuthResponse();

    abstract String getProvider();

    abstract boolean needsLongTermToken();

    void sendAuthToken(String authTokenForRequest) {
        if (!isCancelled()) {
            // The result may be null; it is the single value onPostExecute branches on.
            mAuthResponse = mAuthenticationHandler.sendAuthenticationToken(authTokenForRequest, getProvider(), needsLongTermToken());
        }
    }

    private void handleConflictResponse(Runnable loadRedirectUrlAction) {
        // The display name is resolved in three steps: the upper-cased provider id looked up in
        // IDENTITY_PROVIDER_NAMES, then the name in the response, then an empty string. For
        // example, an id "google" is looked up as "GOOGLE".
        String identityProviderId = mAuthResponse.getIdentityProviderId();
        String displayableProviderName = null;
        if (identityProviderId != null) {
            identityProviderId = identityProviderId.toUpperCase();
            displayableProviderName = SocialSignInActivity.IDENTITY_PROVIDER_NAMES.get(identityProviderId);
        }

        // If there is no name for the provider, use the one from the response
        if (displayableProviderName == null) {
            displayableProviderName = mAuthResponse.getIdentityProviderName();
        }

        // If none still, use a blank string.
        if (displayableProviderName == null) {
            displayableProviderName = "";
        }

        sendSignInAccountCollisionEvent(displayableProviderName);

        // Add in the provider name to the message, if we can
        SocialSignInActivity context = mContextRef.get();
        if (context != null) {
            String title = getAccountCollisionDialogTitle(context);
            String message = TextUtils.isEmpty(displayableProviderName) ?
                    context.getString(R.string.google_sign_in_conflict_error_message_no_provider) :
                    context.getString(R.string.google_sign_in_conflict_error_message_with_provider, displayableProviderName);
            
            // The sign-in button runs the redirect action; cancel and the dialog's third callback
            // both finish the activity.
            DialogFactory.getTwoButtonDialog(
                    title,
                    message,
                    context.getString(R.string.sign_in_all_caps),
                    context.getString(R.string.cancel),
                    loadRedirectUrlAction,
                    context::finish,
                    dialog -> context.finish()).show(context);
        }
    }

    private void handleSuccessfulLogin() {
        // A separate task stores the session in createResult and reports the outcome in its own
        // onPostExecute.
        new AsyncResultTask<Boolean>() {

            @Override
            protected Boolean createResult() {
                String userId = mAuthResponse.getUserId();
                String key = mAuthResponse.getUserKey();
                Boolean isSuccess;

                // User id, key and email must all be non-empty; otherwise nothing is stored and
                // onError runs.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(mAccountEmail)) {
                    User user = new User(userId, key, mAccountEmail, false);

                    // LoginType.valueOf throws if no constant is named exactly as getProvider
                    // returns, such as "Google" or "Facebook".
                    SessionManager.getInstance().login(user, LoginType.valueOf(getProvider()));

                    mUserTracking.trackLogin(userId);
                    SettingsProvider.BooleanPrefs.SETTING_BLOCK_TASTE_PROFILE.put(false);

                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    if (result != null && result) {
                        // The result is set before finish so that the calling activity receives
                        // RESULT_OK.
                        context.setResult(Activity.RESULT_OK, context.getIntent());
                        context.finish();
                        onSuccess(context);
                    } else {
                        onError(context);
                    }
                }
            }
        }.submit();
    }

    void onSuccess(SocialSignInActivity activity) {
        // override in subclasses
    }

    void onError(SocialSignInActivity activity) {
        DialogFactory.showGoogleSignInGeneralErrorDialog(activity);
    }

    void handleNullAuthResponse() {
        // Subclasses call this right after sendAuthToken to mark the error for onPostExecute and
        // report it.
        if (mAuthResponse == null) {
            mBuildErrorDialog = true;
            sendSignInError();
        }
    }

    abstract String getAccountCollisionDialogTitle(SocialSignInActivity context);

    @Override
    protected void onPostExecute() {
        if (mAuthResponse != null) {
            if (!TextUtils.isEmpty(mAuthResponse.getRedirectUrl())) {
                Runnable loadRedirectUrlAction = () -> {
                    SocialSignInActivity context = mContextRef.get();
                    if (context != null) {
                        context.loadUrl(URIFactory.getInstance()
                                .appendUserAuthenticateAndCreateParamsToURL(mAuthResponse.getRedirectUrl()));
                    }
                };

                // A conflict needs the user's confirmation before the redirect; without a conflict
                // the redirect loads at once.
                if (mAuthResponse.hasConflict()) {
                    handleConflictResponse(loadRedirectUrlAction);
                } else {
                    loadRedirectUrlAction.run();
                }
            } else {
                this.handleSuccessfulLogin();
            }
        } else {
            // With no response, a subclass-supplied dialog takes precedence; otherwise a set flag
            // shows onError, and with neither nothing is shown.
            Dialog dlg = (mErrorDialog == null) ? null : mErrorDialog.get();
            if (dlg != null) {
                dlg.setCancelable(true);
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    UIHelper.INSTANCE.showDialogOnUIThread(context, dlg);
                }
            } else if (mBuildErrorDialog) {
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    onError(context);
                }
            }
        }
    }

    void sendSignInAccountCollisionEvent(String displayableProviderName) {
        // override in subclasses
    }

    void sendSignInError() {
        // override in subclasses
    }

}
