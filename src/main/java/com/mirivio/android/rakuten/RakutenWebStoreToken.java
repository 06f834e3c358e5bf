package com.mirivio.android.rakuten;

/**
 * The credentials that sign the reader in to the Rakuten web store: the access token, the rz token
 * and how long they stay valid.
 */
public final class RakutenWebStoreToken {

    private final String mAccessToken;
    private final String mRzToken;
    private final int mExpiresInSeconds;

    public RakutenWebStoreToken(String accessToken, String rzToken, int expiresInSeconds) {
        mAccessToken = accessToken;
        mRzToken = rzToken;
        mExpiresInSeconds = expiresInSeconds;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRzToken() {
        return mRzToken;
    }

    public int getExpiresInSeconds() {
        return mExpiresInSeconds;
    }
}
