/*
 * Declares session hooks: a User looked up at startup from an Activity, plus login, logout,
 * account setup and local data clearing callbacks.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;

import com.mirivio.android.content.User;

public interface IRakutenSessionDelegate {
    User getUserOnStartup(Activity activity);

    void onStartupSuccess();

    void initAccounts();
    void logout();

    void onLogin();
    void onLogout();

    void clearLocalData();
}
