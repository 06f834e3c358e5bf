/*
 * Starts the social sign-in flow for a host Activity and handles the host's permission result for
 * the accounts permission that Google sign-in needs. The request code and return URL from the
 * latest checkPermissionsAndLogin call are kept in fields. A retry from the rationale dialog, or a
 * login after the permission is granted, reuses them. The host must forward
 * onRequestPermissionsResult here for that path to work.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.walmart.R;

/**
 * This class is used in Activities and Fragments that call checkPermissionsAndLogin and handle
 * the result in onRequestPermissionsResult.
 */
public class LoginPermissionsDelegate {

    private final String mContentId;
    private final Activity mActivity;
    /**
     * -1 means no result is expected, so sign-in is started with startActivity instead of
     * startActivityForResult.
     */
    private int mRequestCode = -1;
    private String mReturnUrl;
    private final Intent mExtras;

    public LoginPermissionsDelegate(Activity activity, String contentId, Intent extras) {
        mActivity = activity;
        mContentId = contentId;
        mExtras = extras;
    }

    /**
     * Stores the request code and logs in with the given provider.
     * @param signInProvider The signin provider that user will use to log in
     * @param requestCode If there is a requirement for onActivityResult, pass it here
     */
    public void checkPermissionsAndLogin(SocialSignInActivity.SignInProvider signInProvider, int requestCode) {
        checkPermissionsAndLogin(signInProvider, requestCode, null);
    }

    public void checkPermissionsAndLogin(SocialSignInActivity.SignInProvider signInProvider, int requestCode, String returnUrl) {
        mRequestCode = requestCode;
        mReturnUrl = returnUrl;
        login(signInProvider);
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handledResult = false;
        // Only request code 1 is treated as the accounts permission request. Any other code
        // returns false so the host can handle it itself.
        if (requestCode == 1) {
            handledResult = true;
            if (PermissionsHelper.INSTANCE.grantedAccountsPermission(permissions, grantResults)) {
                //accounts permission granted, continue signing in with Google
                login(SocialSignInActivity.SignInProvider.GOOGLE);
            } else {
                // When a rationale may still be shown, the user gets a dialog whose accept button
                // retries Google sign-in. Otherwise the user is told to enable the permission
                // manually.
                if (PermissionsHelper.INSTANCE.shouldShowAccountsPermissionRationale(mActivity)) {
                    showPermissionRationaleDialog();
                } else {
                    String msg = StringUtil.INSTANCE.getStringWithAppName(R.string.get_accounts_permission_rationale_google);
                    PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(mActivity, msg);
                }
            }
        }
        return handledResult;
    }

    private void showPermissionRationaleDialog() {
        String message = StringUtil.INSTANCE.getStringWithAppName(R.string.get_accounts_permission_rationale_google);
        String positiveBtnLabel = mActivity.getString(R.string.permission_dialog_allow_access);
        String negativeBtnLabel = mActivity.getString(R.string.cancel_camelcase);
        Runnable callback = () ->
                checkPermissionsAndLogin(SocialSignInActivity.SignInProvider.GOOGLE,
                        mRequestCode, mReturnUrl);
        DialogFactory.getTwoButtonDialog(null, message, positiveBtnLabel,
                negativeBtnLabel, callback, null, false)
                .show(mActivity);
    }

    private void login(SocialSignInActivity.SignInProvider signInProvider) {
        // With a content id, the sign-in intent carries that id and the extras. Without one, the
        // navigation helper launches sign-in itself with the stored request code and return URL,
        // and the extras are not passed.
        if (mContentId != null) {
            final Intent intent = Application.getAppComponent().navigationHelper().createSocialSignInActivityIntent(mActivity, mContentId, signInProvider, mExtras);
            if (mRequestCode != -1) {
                mActivity.startActivityForResult(intent, mRequestCode);
            } else {
                mActivity.startActivity(intent);
            }
        } else {
            Application.getAppComponent().navigationHelper().launchSocialSignInActivity(mActivity, signInProvider, mRequestCode, mReturnUrl);
        }
    }
}
