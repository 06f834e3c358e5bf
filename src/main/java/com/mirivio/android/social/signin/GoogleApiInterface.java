/*
 * Drives Google sign-in for the sign-in screen. prepareClient builds a client that requests email
 * and a server auth code, connect launches that client's sign-in intent, and signIn runs a
 * GoogleSignInTask with the token and the email stored by setUserEmail. prepareClient must run
 * before connect, and setUserEmail before signIn, because those later calls read the fields the
 * earlier ones set.
 */
package com.mirivio.android.social.signin;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mirivio.android.Application;

class GoogleApiInterface implements SocialApiInterface {

    private final SocialSignInActivity mContext;
    private GoogleSignInClient mGoogleSignInClient;

    private String email;
    private SignInTask mGoogleSignInTask;

    GoogleApiInterface(final SocialSignInActivity context) {
        mContext = context;
    }


    public void connect() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back to the activity's onActivityResult with request code 10250.
        mContext.startActivityForResult(signInIntent, 10250);
    }

    public void signIn(String token) {
        mGoogleSignInTask = new GoogleSignInTask(token, email, mContext);
        mGoogleSignInTask.submit();
    }

    public void cancelSignIn() {
        // Only a task that has not finished is cancelled; a null task means signIn never ran.
        if (mGoogleSignInTask != null && mGoogleSignInTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGoogleSignInTask.cancel(true);
        }
    }

    public void prepareClient() {
        //Configure sign-in to request the basic profile and email
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(Application.getAppComponent().settingsHelper().getGoogleSignInClientId())
                .build();
        //Client to enable sign-in via Google
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
    }

    public void setUserEmail(String email) {
        this.email = email;
    }
}
