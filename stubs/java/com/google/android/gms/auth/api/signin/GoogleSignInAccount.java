// Stand-in for Google Sign-In's account (Play services, not on the phone): the chosen Google account, whose
// server auth code is the token "google:<e-mail>".
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return "google:" + email;
    }
}
