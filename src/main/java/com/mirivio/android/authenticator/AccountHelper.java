/*
 * Keeps the Android AccountManager entry for this app's account type in step with the app's
 * current User. At startup, initAccounts handles a logged-in user by adding the missing account or
 * filling in a missing password. With no such user, it rebuilds a User and the device id from the
 * first stored account. It then registers a listener that finishes the activities and logs out
 * when that user's account disappears. Every method here names the account by the user's e-mail,
 * or by the app name when the e-mail is empty, so an entry written by one method is found by the
 * others.
 */
package com.mirivio.android.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.SessionManager;
import com.tune.R;

public class AccountHelper {
    private static final String LOG_TAG = AccountHelper.class.getSimpleName();
    /**
     * Resolved once when the class loads, so the Application context must already exist by then;
     * it serves as the account name for a user whose e-mail is empty.
     */
    private static final String DEFAULT_NAME = Application.getContext().getString(R.string.app_name);

    private AccountHelper() {
    }

    public static void initAccounts() {
        AccountManager accountManager = AccountManager.get(Application.getContext());

        Account[] accounts = accountManager.getAccountsByType(Authenticator.getAccountType(Application.getContext()));
        UserProvider userProvider = Application.getAppComponent().userProvider();
        User user = userProvider.getUser();
        // Only a non-anonymous user who logged in successfully qualifies; any other user,
        // including null, falls to the restore branch.
        if (isLoggedInUser(user)) {
            Account userAccount = findUserAccount(user, accounts);
            if (userAccount == null) {
                addAccount(user);
            } else {
                // The password is set to the user key only when it is absent; getAuthToken refuses
                // to build a token for an account whose password is null.
                if (accountManager.getPassword(userAccount) == null) {
                    accountManager.setPassword(userAccount, user.getUserKey());
                }
            }
        } else if (accounts.length > 0) {
            // No logged-in user, but the account manager still holds an account: restore the user from it
            Account account = accounts[0];
            // Reads back the values addAccount stored under these same keys; when several accounts
            // of this type exist, only the first is used.
            String userId = accountManager.getUserData(account, "UserID");
            String userKey = accountManager.getUserData(account, "UserKey");
            String deviceId = accountManager.getUserData(account, "DEVICE_ID_KEY");
            User restoredUser = new User(userId, userKey, account.name, false);
            userProvider.setUser(restoredUser);
            SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.put(deviceId);
        }

        // Registered on each call, after the reconciliation above, whether or not anything
        // changed.
        addAccountsListener();
    }

    /**
     * Does nothing unless the user is logged in. With an empty e-mail, any existing account named
     * after the app is removed first, and the new account is then added under that same name.
     */
    public static void addAccount(User user) {
        if (isLoggedInUser(user)) {
            String accountName = user.getEmailAddress();
            if (accountName.isEmpty()) {
                removeAccountIfEmptyEmail(user);
                accountName = DEFAULT_NAME;
            }
            String accountType = Authenticator.getAccountType(Application.getContext());
            String accountPassword = user.getUserKey();

            Account account = new Account(accountName, accountType);
            Bundle userdata = new Bundle();
            userdata.putString("UserID", user.getUserID());
            userdata.putString("UserKey", user.getUserKey());
            userdata.putString("EmailAddress", user.getEmailAddress());
            // The device id is kept with the account so that initAccounts can put it back into
            // settings when no user is logged in.
            userdata.putString("DEVICE_ID_KEY", SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.get());
            // A failure to add the account is only logged, so callers are not told of it.
            try {
                AccountManager accountManager = AccountManager.get(Application.getContext());
                accountManager.addAccountExplicitly(account, accountPassword, userdata);
            } catch (Exception e){
                Log.e(LOG_TAG,"problem adding account",e);
            }
        }
    }

    /**
     * Null and anonymous users are ignored. The account is rebuilt with the same name rule as
     * addAccount and its password is cleared. Removal is then requested with no callback, so its
     * outcome is not reported back.
     */
    public static void removeAccount(User user) {
        if (user == null || user.isAnonymous()) {
            return;
        }
        String accountName = user.getEmailAddress();
        if (accountName.isEmpty()) {
            accountName = DEFAULT_NAME;
        }
        String accountType = Authenticator.getAccountType(Application.getContext());
        Account account = new Account(accountName, accountType);
        AccountManager accountManager = AccountManager.get(Application.getContext());
        accountManager.clearPassword(account);
        accountManager.removeAccount(account, null, null);
    }

    /**
     * True when any account of this type exists, whoever it belongs to; Authenticator.addAccount
     * uses this to show the multiple-accounts dialog instead of sign-in.
     */
    static boolean doesKoboAccountExist() {
        AccountManager accountManager = AccountManager.get(Application.getContext());
        Account[] accounts = accountManager.getAccountsByType(Authenticator.getAccountType(Application.getContext()));
        return accounts.length > 0;
    }
    
    /**
     * Verify users have the same account key, i.e. the same non-empty e-mail address, ignoring case.
     */
    public static  boolean doUsersHaveSameAccountKey(User u1, User u2) {
        // For example, "Reader" and "reader" give true, while a null user, or a null or empty
        // e-mail on either side, gives false, even when both e-mails are empty.
        boolean usersHaveSameAccountKey = false;
        if (u1 != null && u2 != null) {
            if (!TextUtils.isEmpty(u1.getEmailAddress()) && !TextUtils.isEmpty(u2.getEmailAddress())) {
                usersHaveSameAccountKey = u1.getEmailAddress().equalsIgnoreCase(u2.getEmailAddress());
            }
        }
        return usersHaveSameAccountKey;
    }

    private static boolean isLoggedInUser(User user) {
        return user != null && !user.isAnonymous() && user.loggedInSuccessfully();
    }

    /**
     * Matches by exact, case-sensitive name against the e-mail or the app-name fallback, and
     * returns null when no account matches; unlike addAccount, it treats a null e-mail as empty.
     */
    private static Account findUserAccount(User user, Account[] accounts) {
        String accountName = user.getEmailAddress();
        if (accountName == null || accountName.isEmpty()) {
            accountName = DEFAULT_NAME;
        }

        for (Account account : accounts) {
            if (account.name.equals(accountName)) {
                return account;
            }
        }
        return null;
    }

    private static void addAccountsListener() {
        AccountManager accountManager = AccountManager.get(Application.getContext());
        // Because updateImmediately is false, the callback runs only on later changes, and the
        // null handler puts it on the main thread. If the current user is logged in but no longer
        // has a matching account, the activities are finished first and the logout is then
        // submitted as a task with SignOutOrigin.Accounts.
        accountManager.addOnAccountsUpdatedListener(accounts -> {
            User user = Application.getAppComponent().userProvider().getUser();
            if (isLoggedInUser(user)) {
                Account userAccount = findUserAccount(user, accounts);
                if (userAccount == null) {
                    Application.getAppComponent().activitiesManager().finishAllActivities();
                    new StatelessAsyncTask() {
                        @Override
                        protected void doTask() {
                            SessionManager.getInstance().logout(SignOutOrigin.Accounts);
                        }
                    }.submit();
                }
            }
        }, null, false);
    }

    /**
     * Acts only when the e-mail is empty and at least one account of this type exists; it then
     * removes the account named after the app.
     */
    private static void removeAccountIfEmptyEmail(User user) {
        String accountName = user.getEmailAddress();
        if (accountName.isEmpty()) {
            AccountManager accountManager = AccountManager.get(Application.getContext());
            Account[] accounts = accountManager.getAccountsByType(Authenticator.getAccountType(Application.getContext()));
            if (accounts.length > 0) {
                removeAccount(user);
            }
        }
    }
}
