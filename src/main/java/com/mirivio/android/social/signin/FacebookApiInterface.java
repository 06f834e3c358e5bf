/*
 * Connects the sign-in screen to Facebook login. connect starts the Facebook login, signIn runs a
 * FacebookSignInTask with the returned token, and cancelSignIn stops that task if it is
 * unfinished; prepareClient and setUserEmail do nothing here.
 */
package com.mirivio.android.social.signin;

import android.os.AsyncTask;

import com.mirivio.android.social.facebook.FacebookHelper;

class FacebookApiInterface implements SocialApiInterface {

    private final SocialSignInActivity mContext;
    /**
     * Holds only the latest task, so a second signIn replaces it and cancelSignIn reaches just
     * that one.
     */
    private SignInTask mFacebookSignInTask;

    FacebookApiInterface(final SocialSignInActivity context) {
        mContext = context;
    }


    public void connect() {
        FacebookHelper.login(mContext, null, null);
    }

    public void signIn(String token) {
        mFacebookSignInTask = new FacebookSignInTask(token, mContext);
        mFacebookSignInTask.submit();
    }

    public void cancelSignIn() {
        if (mFacebookSignInTask != null && mFacebookSignInTask.getStatus() != AsyncTask.Status.FINISHED) {
            mFacebookSignInTask.cancel(true);
        }
    }

    public void prepareClient() {

    }

    public void setUserEmail(String email) {

    }
}
