// Stand-in for Facebook Login's manager (the Facebook SDK's login screen, a sign-in service, not rebuilt): the
// login screen is the phone's account chooser for its Facebook accounts (type com.facebook, the host's part);
// the account picked is logged in with the access token "facebook:<its Facebook user id>" (its user data "id").
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    private final Set<String> permissions = new HashSet<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String name = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            if (resultCode != Activity.RESULT_OK || name == null) {
                callback.onCancel();
                return true;
            }
            String id = AccountManager.get(FacebookSdk.getApplicationContext()).getUserData(new Account(name, "com.facebook"), "id");
            AccessToken token = new AccessToken("facebook:" + id, FacebookSdk.getApplicationId(), id, permissions, null, null, null, null, null);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<>()));
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions.addAll(permissions);
        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.facebook"}, null, null, null, null), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
