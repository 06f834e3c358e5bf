package com.mirivio.android.social.signin;

/**
 * consolidate functionality into a single interface where google and facebook behaviours can be
 * implemented specifically for their needs
 */
interface SocialApiInterface {

    /**
     * Starts the backend sign-in with a provider token; an earlier task is replaced, not
     * cancelled.
     */
    void signIn(String authToken);

    void connect();

    void cancelSignIn();

    void prepareClient();

    void setUserEmail(String email);

}
