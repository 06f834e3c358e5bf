/*
 * Signs a user in from a login broadcast carrying user id, user key, email and affiliate name.
 * When all four extras are non-empty, the affiliate is set and a User is built. The session then
 * either logs in fresh, when the current user is anonymous, or switches away from the signed-in
 * account. Incomplete data is only logged.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.content.User;
import com.mirivio.android.util.SessionManager;

public class LoginDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mirivio.android.walmart.ACTION_LOGIN")) {
            String userId = intent.getStringExtra("com.mirivio.android.walmart.LOGIN_USER_ID");
            String userKey = intent.getStringExtra("com.mirivio.android.walmart.LOGIN_USER_KEY");
            String emailAddress = intent.getStringExtra("com.mirivio.android.walmart.LOGIN_EMAIL");
            String affiliateName = intent.getStringExtra("com.mirivio.android.walmart.AFFILIATE_NAME");

            // One missing or empty extra rejects the whole broadcast; no partial login or
            // affiliate update happens.
            boolean isValid = !TextUtils.isEmpty(userId)
                    && !TextUtils.isEmpty(userKey)
                    && !TextUtils.isEmpty(emailAddress)
                    && !TextUtils.isEmpty(affiliateName);
            if (isValid) {
                Application.setAffiliate(affiliateName);
                User user = new User(userId, userKey, emailAddress, false);
                // An anonymous session goes through login, while an existing account is replaced
                // through switchUser.
                boolean isAnonymous = Application.getAppComponent().userProvider().isAnonymousUser();
                if (isAnonymous) {
                    SessionManager.getInstance().login(user, false, LoginType.getDefault());
                } else {
                    SessionManager.getInstance().switchUser(user, false);
                }
            } else {
                // The user key is a credential, so only its absence is logged
                Log.e(getClass().getName(), "Login data is invalid {userid=" +
                        userId + ", userkey=" + (TextUtils.isEmpty(userKey) ? userKey : "***") +
                        ", emailAddress=" + emailAddress +
                        ", affiliateName=" + affiliateName + "}");
            }
        }
    }
}
