/*
 * Hosts a web page for signing in, creating an account or resetting a password, chosen by an
 * integer link code taken from the launching intent. onCreate sets a default result, reads the
 * code, records analytics and then calls webLogin. webLogin resolves the page URL through an
 * RxJava Single and loads it into the inherited web view. The activity finishes when the page
 * reports it is finished or going back, when onFinishLogin is called, or when request 99 returns
 * with a signed-in, non-anonymous user.
 */
package com.mirivio.android.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.authenticator.LoginListener;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.KoboEventResult;

import io.reactivex.Single;

/**
 * Activity for user Login (Registration/Sign-in)
 */
public class Login extends WebActivity implements LoginListener {

    private User user;
    /**
     * Page code used by both onCreate and webLogin: 1 means sign-in, 2 means create account and 27
     * means activation offer. In webLogin, 3 means password reset and 29 also shows the sign-in
     * title.
     */
    private int linkToGoTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent callingIntent = getIntent();
        if (callingIntent != null) {
            // The caller gets RESULT_OK along with its own intent back, unless webLogin fails and
            // replaces this with RESULT_CANCELED.
            setResult(Activity.RESULT_OK, callingIntent);
            Bundle bundle = callingIntent.getExtras();

            if (bundle != null) {
                // getInt returns 0 when the key is absent, which falls into the default branch
                // below.
                linkToGoTo = bundle.getInt("LINK_TO_LAUNCH");

                // The flag is cleared right after tracking, so the fresh-install notification
                // event is recorded at most once.
                if (SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.get() && callingIntent.hasExtra("is_anonymous")) {
                    boolean isAnonymous = bundle.getBoolean("is_anonymous");
                    mAnalytics.trackFreshInstallationNotificationOpened(isAnonymous);
                    SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.put(false);
                }
            }

            // For example, a missing or 0 extra becomes 1 (sign-in), and all web cookies are
            // removed first. This branch only runs when there is a calling intent; otherwise the
            // code stays 0.
            if (linkToGoTo <= 0) {
                // no link given: default to sign-in and clear the cookies
                linkToGoTo = 1;

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
            }
        } else {
            // set default result
            setResult(Activity.RESULT_OK);
        }

        // Any other code, such as 3, 29 or 0, records no page view.
        if (linkToGoTo == 1) {
            mAnalytics.trackPageView(AnalyticsPageView.SIGN_IN);
        } else if (linkToGoTo == 2) {
            mAnalytics.trackPageView(AnalyticsPageView.CREATE_ACCOUNT);
        } else if (linkToGoTo == 27) {
            mAnalytics.trackPageView(AnalyticsPageView.FNAC_FTE_ORANGE_ACTIVATION);
        }

        webLogin();
    }

    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    protected boolean allowTrackballEvents() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // A null result is ignored. A finished page or a back request closes the activity.
        if (result != null) {
            if (result.getFinished() || result.isGoBack()) {
                finish();
            }
        }
    }

    /**
     * Picks the toolbar title from the code and leaves it empty for unmatched codes. The URL is
     * built inside Single.fromCallable and handed to the subscriber through
     * RxHelper.asyncToUiSingle. An empty URL shows the connection-error dialog instead of loading
     * anything.
     */
    @SuppressLint("RxLeakedSubscription")
    private void webLogin() {
        try {
            String pageTitle = "";

            if (linkToGoTo == 1 || linkToGoTo == 29) {
                pageTitle = getString(R.string.sign_in_header);
            } else if (linkToGoTo == 2) {
                pageTitle = getString(R.string.create_account);
            } else if (linkToGoTo == 27) {
                pageTitle = getString(R.string.orange_inclusion_activate_offer_title);
            } else if (linkToGoTo == 3) {
                pageTitle = getString(R.string.password_reset_event);
            }

            Single.fromCallable(() -> Application.getAppComponent().webStoreHelper().getLoginCreatePasswordLinkURL(linkToGoTo))
                    .compose(RxHelper.<String>asyncToUiSingle())
                    .subscribe(
                            url -> {
                                if (TextUtils.isEmpty(url)) {
                                    DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
                                } else {
                                    mLoadingWebView.loadUrl(url);
                                }
                            },
                            RxHelper.errorAction(Login.class.getSimpleName(), "Error fetching login url")
                    );

            // This runs right after subscribing, so the title is set before the URL has
            // necessarily arrived.
            if (hasToolbar()) {
                //noinspection ConstantConditions
                getSupportActionBar().setTitle(pageTitle);
            }
        } catch (Exception e) {
            // Only exceptions thrown while setting up reach this block. Errors inside the Single
            // go to RxHelper.errorAction and leave the result as RESULT_OK.
            Log.e(getClass().toString(), "", e);
            setResult(Activity.RESULT_CANCELED);
            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
        }
    }

    @Override
    public void onFinishLogin(final User user) {
        // The result set in onCreate is kept, so the caller sees RESULT_OK.
        this.user = user;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 99 returning RESULT_OK is handled. If the user is missing or anonymous, the
        // activity stays open.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            User user = Application.getAppComponent().userProvider().getUser();
            if (user != null && !user.isAnonymous()) {
                Application.getAppComponent().activitiesManager().broadcastScreenRefreshFromRemote();
                finish();
            }
        }
    }

    @Override
    public boolean doHomeButtonAction() {
        if (mLoadingWebView != null) {
            // The keyboard is hidden before onBackPressed, and returning true marks the home
            // action as handled.
            UIHelper.INSTANCE.hideKeyboard(mLoadingWebView);
        }

        onBackPressed();
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return "/Login";
    }
}
