/*
 * Holds the reply to a social sign-in, which Gson fills with the redirect URL, user key and
 * identity provider fields. hasConflict has no annotation, so Gson fills it only from a key
 * spelled exactly hasConflict. Otherwise it stays false until setHasConflict is called.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class SocialAuthResponse {

    /**
     * The field named userId is bound to the DecryptionKey JSON key, so getUserId returns that
     * key's value.
     */
    @SerializedName("DecryptionKey")
    String userId;

    @SerializedName("IdentityProviderId")
    String identityProviderId;

    @SerializedName("IdentityProviderName")
    String identityProviderName;

    @SerializedName("RedirectUrl")
    String redirectUrl;

    @SerializedName("UserKey")
    String userKey;

    private boolean hasConflict;


    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdentityProviderId() {
        return identityProviderId;
    }

    public String getIdentityProviderName() {
        return identityProviderName;
    }

    public void setHasConflict(boolean hasConflict){
        this.hasConflict=hasConflict;
    }

    public boolean hasConflict(){
        return hasConflict;
    }
}
