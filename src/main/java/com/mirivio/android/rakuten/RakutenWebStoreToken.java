package com.mirivio.android.rakuten;

/**
 * The token that signs the reader in to the Rakuten web store.
 */
public final class RakutenWebStoreToken {

    private final String mToken;

    public RakutenWebStoreToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
