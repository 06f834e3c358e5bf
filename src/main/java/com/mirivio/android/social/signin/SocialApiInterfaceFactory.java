/*
 * Maps the chosen sign-in provider to its interface implementation, bound to the given activity;
 * any provider other than GOOGLE or FACEBOOK throws IllegalArgumentException.
 */
package com.mirivio.android.social.signin;

final class SocialApiInterfaceFactory {

    static SocialApiInterface createSocialApiInterface(final SocialSignInActivity mSocialActivity, final SocialSignInActivity.SignInProvider provider) {
        SocialApiInterface sai;
        switch (provider) {
            case GOOGLE:
                sai = new GoogleApiInterface(mSocialActivity);
                break;
            case FACEBOOK:
                sai = new FacebookApiInterface(mSocialActivity);
                break;
            default:
                throw new IllegalArgumentException("Not implemented");
        }
        return sai;
    }
}
