/*
 * Implements the session hooks with no behaviour: startup yields no user, and every login, logout,
 * account and data-clearing callback is empty.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;

import com.mirivio.android.content.User;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;

public final class EmptySessionDelegate implements IRakutenSessionDelegate {


    @Override
    public User getUserOnStartup(final Activity activity) {
        // Null for any activity, so startup gets no User from here.
        return null;
    }

    @Override
    public void onStartupSuccess() {

    }

    @Override
    public void initAccounts() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void clearLocalData() {

    }
}
