/*
 * Runs one social sign-in for the provider named in the launching intent. onCreate builds a
 * SocialApiInterface through SocialApiInterfaceFactory, calls prepareClient and, on a fresh start
 * only, connect. A Google result comes back through onActivityResult and a Facebook result through
 * a broadcast receiver. Each either passes a token or server auth code to mSocialApi.signIn or
 * closes the screen. Pages shown in the inherited web view report back through onLoadingComplete,
 * which closes the activity and sets RESULT_OK only when the page reports it finished; onDestroy
 * cancels sign-in and drops the receiver.
 */
package com.mirivio.android.social.signin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.garridex.readerlibrary.util.Log;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.web.KoboEventResult;
import com.mirivio.android.walmart.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a Google or Facebook account (the EXTRA_SIGN_IN_PROVIDER extra): gets the
 * provider's token, hands it to the server through a SignInTask and, where the server answers with
 * a page (account creation, conflicts), shows that page.
 */
public class SocialSignInActivity extends WebActivity {

    /**
     * Travels as a serializable extra under "EXTRA_SIGN_IN_PROVIDER"; only FACEBOOK makes onCreate
     * register the broadcast receiver.
     */
    public enum SignInProvider {
        GOOGLE,
        FACEBOOK
    }

    /** Names to show for the identity providers the server names in an account conflict. */
    static final Map<String, String> IDENTITY_PROVIDER_NAMES;

    static {
        // Keys are upper-case and spelled like the SignInProvider constants, so a provider's
        // name() can be used as a key.
        Map<String, String> names = new HashMap<>();
        names.put("GOOGLE", "Google");
        names.put("FACEBOOK", "Facebook");
        // Wrapping the map makes it read-only, so a put on IDENTITY_PROVIDER_NAMES throws
        // UnsupportedOperationException instead of changing it for every reader.
        IDENTITY_PROVIDER_NAMES = Collections.unmodifiableMap(names);
    }

    private static final String TAG = SocialSignInActivity.class.getSimpleName();
    /**
     * onActivityResult tells the two Google flows apart by these two request codes, so they must
     * stay distinct; any other code goes to the parent class.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 10250;
    private static final int GOOGLE_RECOVERY_REQUEST_CODE = 184;
    /**
     * The receiver treats any action other than this success action as a failure and closes the
     * screen.
     */
    private static final String FACEBOOK_LOGIN_SUCCESSFUL = "com.mirivio.android.walmart.social.facebook.FacebookHelper.loginSuccessful";
    private static final String FACEBOOK_LOGIN_FAILED = "com.mirivio.android.walmart.social.facebook.FacebookHelper.loginFailed";

    /**
     * Set in onCreate and left null when the intent carries no provider, which is why onDestroy
     * checks it before use.
     */
    private SocialApiInterface mSocialApi;

    private final BroadcastReceiver mFacebookLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success needs both the success action and a current Facebook token; a success
            // broadcast with no token is handled like a failure.
            if (FACEBOOK_LOGIN_SUCCESSFUL.equals(intent.getAction()) && AccessToken.getCurrentAccessToken() != null) {
                mSocialApi.signIn(AccessToken.getCurrentAccessToken().getToken());
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; an extra of another type would make the cast throw
        // ClassCastException.
        final SignInProvider provider = (SignInProvider) getIntent().getSerializableExtra("EXTRA_SIGN_IN_PROVIDER");
        if (provider == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(R.string.sign_in_header);

        mSocialApi = SocialApiInterfaceFactory.createSocialApiInterface(this, provider);
        // The client is prepared on every create, including recreation, before connect is called.
        mSocialApi.prepareClient();
        if (provider == SignInProvider.FACEBOOK) {
            registerBroadcastReceiver(mFacebookLoginReceiver,
                    new IntentFilter(FACEBOOK_LOGIN_SUCCESSFUL), new IntentFilter(FACEBOOK_LOGIN_FAILED));
        }
        // A non-null bundle means the activity is being recreated, for example after rotation, so
        // connect is skipped to avoid restarting a flow already in progress.
        if (savedInstanceState == null) {
            mSocialApi.connect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            try {
                // getResult(ApiException.class) throws instead of returning when Google sign-in
                // was cancelled or failed, which lands in the catch below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // The email is stored before signIn is called, so it is already set while the
                // server auth code is being exchanged.
                mSocialApi.setUserEmail(account.getEmail());
                mSocialApi.signIn(account.getServerAuthCode());
            } catch (ApiException e) {
                // Cancelled or failed Google sign-in: nothing to do here.
                Log.e(TAG, "Google sign-in failed", e);
                finish();
            }
        } else if (requestCode == GOOGLE_RECOVERY_REQUEST_CODE) {
            // The user fixed what Google needed (e.g. granted access); try again.
            if (resultCode == Activity.RESULT_OK) {
                // Starts the connection again from the beginning now that the blocking issue is
                // resolved.
                mSocialApi.connect();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSocialApi != null) {
            // Skipped when onCreate finished early for a missing provider and mSocialApi was never
            // set.
            mSocialApi.cancelSignIn();
        }
        unregisterBroadcastReceivers(mFacebookLoginReceiver);
        super.onDestroy();
    }

    /** Shows a page the server sent back during sign-in. */
    void loadUrl(String url) {
        // mLoadingWebView is inherited from WebActivity; its page results arrive later in
        // onLoadingComplete.
        mLoadingWebView.loadUrl(url);
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // A null result, or one that is neither finished nor going back, leaves the screen open.
        // For example, finished=true sets RESULT_OK with the original intent and then closes,
        // while isGoBack=true alone closes without setting a result.
        if (result != null && (result.getFinished() || result.isGoBack())) {
            if (result.getFinished()) {
                setResult(Activity.RESULT_OK, getIntent());
            }
            finish();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
