/*
 * Specializes session handling for one account type: switching users first works out whether the
 * user actually changes and passes that to the three-argument overload, and logout runs the
 * inherited logout before the delegate's own logout. The account add, remove and switch hooks are
 * deliberately empty.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.content.User;

class RakutenSessionManager extends SessionManager {

    @Override
    public void switchUser(User user, boolean startLibrarySync) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        // Matching IDs give false, so switching to the same user counts as no change; a null
        // current user or ID throws here.
        boolean isUserChanging = !currentUser.getUserID().equals(user.getUserID());
        switchUser(user, startLibrarySync, isUserChanging);
    }

    @Override
    protected void addAccount(User user) {
        //No additional Rakuten-specific methods are needed
    }

    @Override
    protected void removeAccount(User user) {
        //No additional Rakuten-specific methods are needed
    }

    @Override
    protected void switchAccounts(User newUser, User previousUser) {
        //No additional Rakuten-specific methods are needed
    }

    @Override
    public void logout(SignOutOrigin signOutOrigin) {
        Log.i(getClass().getName(), "Logout.");
        super.logout(signOutOrigin);
        mRakutenSessionDelegate.logout();
    }

}
