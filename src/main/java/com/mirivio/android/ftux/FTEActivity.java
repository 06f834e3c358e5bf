/*
 * Runs the first-time screen for anonymous users. onCreate inflates and binds the layout, builds
 * an FTEListController, and then wires the sign-in buttons, the tab pager, the search box, a tap
 * sequence on the logo and search button, and a rule that hides the logo on narrow screens. The
 * controller supplies tabs and list items asynchronously. Each page selection tells the controller
 * which feed to load and records analytics. Once the user is no longer anonymous, onResume or a
 * successful login result opens the main screen and finishes this one, and the selected tab
 * survives recreation through the saved-state bundle.
 */
package com.mirivio.android.ftux;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.login.Login;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

/**
 * FTUX activity with all the behaviour and FTUX list handling
 */
public class FTEActivity extends AppCompatKoboActivity {
    /**
     * Order of view ids a full tap sequence must match: logo, three search-button taps, then logo;
     * checkForPilotAccess compares it against mPilotSecretAttempt.
     */
    private static final int[] PILOT_SECRET_CODE = new int[]{
            R.id.fte_logo,
            R.id.fte_search_button,
            R.id.fte_search_button,
            R.id.fte_search_button,
            R.id.fte_logo
    };

    @BindView(R.id.fte_book_list_tab_strip) PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.fte_activity_view_pager) ViewPager mViewPager;

    private View mSearchTextBox;
    private FTEListController mController;
    private int mSelectedTab;

    /**
     * Holds the taps recorded so far, sized to the five entries of PILOT_SECRET_CODE;
     * mPilotSecretAttemptCount is the next slot to write.
     */
    private final int[] mPilotSecretAttempt = new int[5];
    private int mPilotSecretAttemptCount;
    /**
     * Set when onActivityResult has already opened the main screen after a login, so onResume does
     * not open it a second time.
     */
    private boolean mLoginSuccess;

    /**
     * Collects the tab-setup and item-tracking subscriptions; all of them are disposed in
     * onDestroy.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private static final String SELECTED_TAB_KEY = "SELECTED_TAB_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().deviceOrientation().restrictPhoneToPortraitOnly(this);

        setContentView(com.mirivio.android.walmart.R.layout.fte_layout);
        ButterKnife.bind(this);

        mLoginSuccess = false;
        // The controller must exist before setupTabPager subscribes to its tabs, and
        // onConfigurationChanged and onDestroy both call into it.
        mController = initListController();

        setupSignInButtons();
        setupTabPager(savedInstanceState);
        setupSearchBox();
        setupDebugOptionOnLongTap();
        hideLogoOnSmallScreens();

        View fteLogo = findViewById(R.id.fte_logo);
        fteLogo.setOnClickListener((View v) -> {
            addPilotSecretAttempt(R.id.fte_logo);
            checkForPilotAccess();
        });

        // Extras on the launching intent get the same handling as those delivered later through
        // onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mController.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
        mController.release();
    }

    /**
     * Overridable hook so a subclass can supply a different controller.
     */
    protected FTEListController initListController() {
        return new FTEListController(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_TAB_KEY, mSelectedTab);
    }

    /**
     * Inflates one of two layouts into the stub. The social layout is used when Google or Facebook
     * sign-in is available; it gets equal top and bottom padding, and both buttons start a login
     * through the permissions delegate with request code 229.
     */
    protected void setupSignInButtons() {
        final ViewStub stub = (ViewStub) findViewById(R.id.sign_in_button_stub);

        final boolean hasGoogleSignIn = Application.getAppComponent().deviceFactory().hasGoogleSignIn();
        final boolean hasFacebookSignIn = Application.getAppComponent().deviceFactory().hasFacebookSignIn();

        if (hasGoogleSignIn || hasFacebookSignIn) {
            stub.setLayoutResource(com.mirivio.android.walmart.R.layout.social_sign_in_buttons);
            stub.inflate();
            View content = findViewById(R.id.login_container_id);
            final int frameMarginVertical = getResources()
                .getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.fte_padding_bottom);
            content.setPadding(0, frameMarginVertical, 0, frameMarginVertical);

            SocialLoginButton googleSignIn = ButterKnife.findById(this, R.id.google_plus_sign_in);
            SocialLoginButton facebookSignIn = ButterKnife.findById(this, R.id.facebook_sign_in);

            SocialLoginButtonsHelper.configureActivityButtons()
                .googleButton(googleSignIn)
                .facebookButton(facebookSignIn)
                .googleClickListener(getSocialOnClickListener(SocialSignInActivity.SignInProvider.GOOGLE))
                .facebookClickListener(getSocialOnClickListener(SocialSignInActivity.SignInProvider.FACEBOOK))
                .apply();
        } else {
            stub.setLayoutResource(com.mirivio.android.walmart.R.layout.fte_sign_in_buttons);
            stub.inflate();
        }

        // Both stub layouts must contain ftux_create_account and ftux_sign_in, because these ids
        // are looked up after either inflation.
        View createAccount = findViewById(R.id.ftux_create_account);
        if (Application.getAppComponent().deviceFactory().hasNativeCreateAccount()) {
            createAccount.setOnClickListener((View v) -> launchLogin(2));
            findViewById(R.id.ftux_sign_in).setOnClickListener((View v) -> launchLogin(1));
        } else {
            // Without native account creation, the create button is relabelled as sign-in and
            // opens link 29 or 1 depending on an Application build flag. The separate sign-in
            // button becomes INVISIBLE, so it keeps its space in the layout.
            createAccount.setOnClickListener((View v) -> launchLogin(Application.IS_WALMART_APP ? 29 : 1));
            ((TextView)createAccount).setText(com.mirivio.android.walmart.R.string.sign_in);
            findViewById(R.id.ftux_sign_in).setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener getSocialOnClickListener(SocialSignInActivity.SignInProvider signInProvider) {
        // Uses request code 229, the same code as launchLogin, so onActivityResult handles both
        // kinds of login.
        return (View view) -> initLoginPermissionsDelegate().checkPermissionsAndLogin(signInProvider, 229);
    }

    protected void setupSearchBox() {
        ImageView mSearchButton = (ImageView) findViewById(R.id.fte_search_button);
        mSearchTextBox = findViewById(R.id.fte_search_box);

        // Once a logo tap has started a tap sequence, the search button records the tap instead of
        // opening search while the sequence still expects it. Otherwise the count returns to zero
        // and it searches, so a sequence can only begin with the logo.
        mSearchButton.setOnClickListener((View view) -> {
            // Example: after one logo tap the count is 1 and PILOT_SECRET_CODE[1] is the search
            // button, so the tap is recorded. After three search taps the count is 4 and
            // PILOT_SECRET_CODE[4] is the logo, so a fourth search tap resets the count and opens
            // search.
            if (mPilotSecretAttemptCount == 0 || mPilotSecretAttemptCount >= PILOT_SECRET_CODE.length
                    || PILOT_SECRET_CODE[mPilotSecretAttemptCount] != R.id.fte_search_button) {
                mPilotSecretAttemptCount = 0;
                sendSearchIntent();
            } else {
                addPilotSecretAttempt(R.id.fte_search_button);
                checkForPilotAccess();
            }
        });

        // The text box always opens search and is not part of the tap sequence.
        mSearchTextBox.setOnClickListener((View view) -> sendSearchIntent());
    }

    private void sendSearchIntent() {
        Intent searchIntent = new Intent(this, SearchResultActivity.class);
        searchIntent.putExtra("IS_CLOSE_BOOK", 1);
        startActivity(searchIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays only while the user is anonymous. A login already handled in
        // onActivityResult is skipped here so the main screen is not launched twice.
        if (!isFTUXAllowed() && !mLoginSuccess) {
            goToNextActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 229 is the request code of both launchLogin and the social buttons; any other request or
        // result goes to the superclass.
        if (requestCode == 229 && resultCode == RESULT_OK) {
            // checking for user login status
            if (!isFTUXAllowed()) {
                // hide FTUX page right away, instead of waiting for 'onResume'
                mLoginSuccess = true;
                goToNextActivity();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void goToNextActivity() {
        Intent intent = Application.getAppComponent().navigationHelper().createMainLaunchIntent(this);
        startActivity(intent);
        // Finishing removes this screen, so Back from the main screen does not return to it.
        finish();
    }

    private boolean isFTUXAllowed() {
        // The first-time screen is allowed only while the user provider reports an anonymous user.
        return Application.getAppComponent().userProvider().isAnonymousUser();
    }

    /**
     * Tabs arrive asynchronously from the controller's cached Single, so the saved tab is read
     * only inside the subscriber. If state is saved before the tabs arrive, mSelectedTab is still
     * 0 and 0 is saved.
     */
    private void setupTabPager(final Bundle savedInstanceState) {
        mDisposable.add(mController.getPagerTabs()
            .subscribe((final List<FTEActivityTab> tabs) -> {
                mSelectedTab = savedInstanceState != null
                    ? savedInstanceState.getInt(SELECTED_TAB_KEY, 0)
                    : 0;
                DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter() {
                    @Override
                    public CharSequence getPageTitle(int position) {
                        // position indexes tabs in the same order the loop below adds their views
                        // to the adapter.
                        return tabs.get(position).getTitle();
                    }
                };
                for (FTEActivityTab tab : tabs) {
                    pagerAdapter.addView(tab.getView());
                }
                mViewPager.setAdapter(pagerAdapter);
                mTabStrip.setViewPager(mViewPager);

                ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        // Each selection adds a tracking subscription to mDisposable; they are
                        // disposed with the activity in onDestroy.
                        mDisposable.add(mController.getListItem(position)
                            .subscribe(FTEActivity.this::trackItemSelected,
                                RxHelper.errorAction(getClass().getSimpleName(), "Error tracking selected list item")));
                        mController.onFeedChanged(position);
                        mSelectedTab = position;
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };
                // The listener is set on the tab strip and not on the pager, since the strip is
                // attached to the pager just above.
                mTabStrip.setOnPageChangeListener(pageChangeListener);
                // manually call onPageSelected() to set the correct feed, since it might not get called automatically
                pageChangeListener.onPageSelected(mSelectedTab);
                // onFeedChanged ignores a position whose list is already current, so a repeat
                // selection of this page reloads nothing.
                mViewPager.setCurrentItem(mSelectedTab);
            }, RxHelper.errorAction(getClass().getSimpleName(), "Error setting up tab pager")));
    }

    @Override
    public String getTrackingPageName() {
        // No page name is reported for the screen as a whole; page views are sent per list in
        // trackItemSelected.
        return null;
    }

    protected void trackItemSelected(FTEListItem selectedItem) {
        // Only the top-50 and free lists send a page view; AUDIOBOOKS and any other item send
        // nothing.
        if (selectedItem == FTEListItem.TOP_50_EBOOKS) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_LandingTop50List);
        } else if (selectedItem == FTEListItem.AUDIOBOOKS) {
            // audiobooks list is not tracked
        } else if (selectedItem == FTEListItem.FREE_EBOOKS) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_LandingFreeList);
        }
    }

    protected void launchLogin(int linkToLaunch) {
        Intent loginIntent = new Intent(this, Login.class);
        // REORDER_TO_FRONT brings an existing Login activity forward instead of stacking a new
        // one. The result comes back under code 229.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        loginIntent.putExtra("LINK_TO_LAUNCH", linkToLaunch);
        startActivityForResult(loginIntent, 229);
    }

    private void handleIntent(Intent intent) {
        // When the request code extra equals 6058, the extra is removed first, so it is not
        // forwarded with the remaining extras to the web store slide-out.
        if (intent.getIntExtra(REQUEST_CODE_INTENT_PARAM, -1) == 6058) {
            intent.removeExtra(REQUEST_CODE_INTENT_PARAM);
            Application.getAppComponent().navigationHelper().launchWebStoreSlideOut(this, intent.getExtras());
        }
    }

    /**
     * Writes the id at the current slot and advances. Once five taps fill slots 0 to 4 and the
     * count reaches 5, the next tap writes slot 0 again with the count back at 1.
     */
    private void addPilotSecretAttempt(int buttonId) {
        if (mPilotSecretAttemptCount >= PILOT_SECRET_CODE.length) {
            mPilotSecretAttemptCount = 0;
        }
        mPilotSecretAttempt[mPilotSecretAttemptCount] = buttonId;
        mPilotSecretAttemptCount++;
    }

    private void checkForPilotAccess() {
        // Compares all five slots whatever the count, and a slot keeps its old value until it is
        // overwritten.
        if (Arrays.equals(PILOT_SECRET_CODE, mPilotSecretAttempt)) {
            // No-op
        }
    }

    private void setupDebugOptionOnLongTap() {
        // No-op
    }

    /**
     * Runs only below 600dp smallest width. After the first layout pass the logo is hidden if the
     * content is taller than the scroll view by more than the threshold. Example: content 1400px,
     * scroll view 1000px, threshold 300px gives 400 > 300, so the logo is hidden.
     */
    private void hideLogoOnSmallScreens() {
        if (!Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast600dp()) {
            final View scrollView = findViewById(R.id.fte_layout_scrollview);
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call so the check runs once, even
                    // though hiding the logo triggers another layout.
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View content = scrollView.findViewById(R.id.fte_layout_content);
                    int threshold = getResources()
                        .getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.fte_logo_hide_threshold);
                    if (content.getHeight() - scrollView.getHeight() > threshold) {
                        content.findViewById(R.id.fte_logo).setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
