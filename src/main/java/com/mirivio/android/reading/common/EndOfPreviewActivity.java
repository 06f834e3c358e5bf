/*
 * Shows the screen a reader reaches at the end of a preview or at a locked chapter, offering to
 * buy, save the preview, create an account or sign in. onCreate reads the intent extras, sets a
 * theme before the view is built and inflates one of two button layouts chosen by
 * hasSocialSignInButtons. It then injects dependencies through a subcomponent and starts
 * loadCover, whose subscriber wires the buttons and tells the presenter once the library item is
 * known. The fields volume, priceData, buyNow and savePreview are shared by these steps.
 * Add-to-library results arrive through the handler and sign-in results through onActivityResult;
 * both end in updateSaveButton.
 */
package com.mirivio.android.reading.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.view.RightFlingCloseDetector;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannersController;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ViewHelper;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.ui.EndOfPreviewWishlistView;
import com.mirivio.android.wishlist.ui.HeartButton;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Implements the close-detector listener so that a fling picked up in dispatchTouchEvent finishes
 * the activity.
 */
public class EndOfPreviewActivity extends KoboActivity implements RightFlingCloseDetector.CloseDetectorListener {

    /**
     * Pairs an action bar title string with a buy suggestion string; setupActivityMode picks one
     * mode from the "ACTIVITY_MODE" intent extra.
     */
    public enum ActivityMode {
        END_OF_PREVIEW(com.mirivio.android.walmart.R.string.end_of_preview_activity_title,
                com.mirivio.android.walmart.R.string.please_purchase),
        LOCKED_CHAPTER(com.mirivio.android.walmart.R.string.locked_chapter_activity_title,
                com.mirivio.android.walmart.R.string.please_purchase_locked_chapter);

        private final int actionbarTitleStringId;
        private final int buySuggestionStringId;

        ActivityMode(int titleStringId, int buySuggestionStringId) {
            this.actionbarTitleStringId = titleStringId;
            this.buySuggestionStringId = buySuggestionStringId;
        }

        public int getActionbarTitleStringId() {
            return actionbarTitleStringId;
        }

        public int getBuySuggestionStringId() {
            return buySuggestionStringId;
        }
    }

    @Inject EndOfPreviewPresenter mEndOfPreviewPresenter;
    @BindView(R.id.cover_view) ImageView coverItemView;
    @Inject DeviceUtil mDeviceUtil;
    @BindView(R.id.wishlist_button_text) TextView wishlistButtonText;
    @BindView(R.id.wishlist_heart_button) HeartButton heartButton;
    @BindView(R.id.button_container_stub) ViewStub buttonStub;
    @BindView(R.id.buy_hint) TextView buyHint;
    @BindView(R.id.or_divider_text) TextView orDividerText;
    @Inject Navigation mNavigation;
    @Inject PurchaseHelper mPurchaseHelper;

    @Inject SubscriptionProvider mSubscriptionProvider;

    /**
     * Assigned only in the non-social branch of setupButtons, so both stay null while the social
     * sign-in layout is shown; code that touches them first checks hasSocialSignInButtons or null.
     */
    private TextView buyNow;
    private View savePreview;
    /**
     * String resource ids copied from the chosen ActivityMode; setupActivityMode must run before
     * setupActionBar and loadCover read them.
     */
    private int actionbarTitle;
    private int buySuggestionString;
    @Inject ImageConfigFactory mImageConfigFactory;
    @Inject ImageProvider mImageProvider;
    @BindView(R.id.loading_spinner) View loadingSpinner;
    @Inject ActivitiesManager mActivitiesManager;
    @BindView(R.id.background) View background;
    @Inject DeviceFactory mDeviceFactory;
    private String contentID;
    private BannersController mBannersController;
    @Inject PriceProvider mPriceProvider;
    private Price priceData;
    /**
     * Set inside loadCover's map step and null before that; the click listeners and
     * updateSaveButton read it later.
     */
    private LibraryItem<Content> volume;

    private RightFlingCloseDetector closeDetector;
    @Inject ImageDirectory mImageDirectory;

    /**
     * Should gestures work in this activity
     */
    private boolean gesturesEnabled;
    /**
     * Captured once in onCreate and read only by updateCoverItemVisibility.
     */
    private int orientation;
    /**
     * Holds the cover-loading subscription so onDestroy can dispose it and its callbacks stop
     * touching views of a destroyed activity.
     */
    private final CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    /**
     * Passed to BookAdder through the save-preview context. On success the reading screens are
     * finished. On failure or a cancelled sign-in the save button is re-enabled. Any other message
     * code is ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch(message.what) {
                case R.id.add_to_library_succeeded:
                    updateSaveButton(true);
                    break;
                case R.id.add_to_library_failed:
                case R.id.cancel_sign_in:
                    updateSaveButton(false);
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuit order matters: the detector sees an event only when no view consumed it
        // and gestures are enabled. When gestures are disabled the method returns true without
        // consulting the detector.
        return super.dispatchTouchEvent(ev) || !gesturesEnabled || closeDetector.onTouch(null, ev);
    }

    @Override
    public void onClose(boolean fromSwipe) {
        // Finishes for every close, whether or not it came from a swipe.
        finish();
    }

    @Override
    public String getTrackingPageName() {
        return AnalyticsPageView.RX_EndOfPreview.getUrl();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to true, so a missing extra is treated as left-to-right progression.
        boolean isLeftToRightPageProgression = getIntent().getBooleanExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", true);
        //Set custom theme to match the activity transition animation.
        selectTheme(isLeftToRightPageProgression);

        // The theme chosen above must be applied before super.onCreate and setContentView, or it
        // would not affect the inflated views.
        super.onCreate(savedInstanceState);

        setContentView(com.mirivio.android.walmart.R.layout.end_of_preview);
        // Binding must come before setupButtons, which inflates buttonStub.
        ButterKnife.bind(this);

        contentID = getIntent().getStringExtra("ContentID");

        // Runs before injection. This works because hasSocialSignInButtons reads the app component
        // directly, and mNavigation is used only inside click listeners that fire later.
        setupButtons();

        String crossRevisionId = getIntent().getStringExtra("CrossRevisionId");
        ContentType contentType = (ContentType)getIntent().getSerializableExtra("ContentType");
        // The subcomponent is keyed by the content id, cross-revision id and content type from the
        // intent, so the injected presenter works on this item.
        EndOfPreviewSubcomponent component = (EndOfPreviewSubcomponent) Application.getAppComponent().endOfPreviewSubcomponentBuilder()
                .crossRevisionId(crossRevisionId)
                .contentId(contentID)
                .contentType(contentType)
                .shouldFetchEpubData(false)
                .wishlistModule(new WishlistModule(new EndOfPreviewWishlistView(this), "EndOfPreview"))
                .build();
        // All @Inject fields are null until this call, so nothing above may use them outside a
        // deferred listener.
        component.injectMembers(this);

        orientation = getResources().getConfiguration().orientation;
        // The fling threshold is one fifth of the window width, using integer division; for
        // example, a 1080 px window gives 216 px.
        closeDetector = new RightFlingCloseDetector(this, this, mDeviceFactory.getWindowWidth() / 5, isLeftToRightPageProgression);
        gesturesEnabled = getIntent().getBooleanExtra("GESTURES_ENABLED", true);
        mBannersController = new BannersController(this, background, mPriceProvider);
        // Read once here; setupBuyNowButton and setupLoveComponents both handle a null result.
        priceData = mPriceProvider.getPriceByContentId(contentID);
        // Must run before setupActionBar, which reads actionbarTitle.
        setupActivityMode();

        setupActionBar();
        setupNightMode();

        // Depends on orientation being captured above.
        updateCoverItemVisibility();
        loadCover();
        mAnalytics.trackPageView(AnalyticsPageView.RX_EndOfPreview);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEndOfPreviewPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEndOfPreviewPresenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEndOfPreviewPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banners and cancels any cover load still running.
        mBannersController.release();
        mOnDestroyDisposable.dispose();
    }

    private void setupActivityMode() {
        ActivityMode activityMode;
        try {
            // valueOf throws NullPointerException for a missing extra and IllegalArgumentException
            // for an unknown name; both fall back to END_OF_PREVIEW. For example, "LOCKED_CHAPTER"
            // selects the locked-chapter strings, while an absent extra selects the end-of-preview
            // ones.
            activityMode = ActivityMode.valueOf(getIntent().getStringExtra("ACTIVITY_MODE"));
        } catch (IllegalArgumentException | NullPointerException ex) {
            activityMode = ActivityMode.END_OF_PREVIEW;
        }
        actionbarTitle = activityMode.getActionbarTitleStringId();
        buySuggestionString = activityMode.getBuySuggestionStringId();
    }

    private void setupActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(StringUtil.INSTANCE.highlightWholeString(getString(actionbarTitle),
                new StringUtil.HighlightTextParams(1)));

        // Night mode gets the white up-arrow so it stays visible on the black background set in
        // setupNightMode.
        if (mSettingsHelper.isNightModeOn()) {
            getActionBar().setLogo(com.mirivio.android.walmart.R.drawable.action_bar_up_arrow_white);
        } else {
            getActionBar().setLogo(com.mirivio.android.walmart.R.drawable.action_bar_up_arrow);
        }
    }

    private void loadCover() {
        // Fetches the library item, stores it in volume and builds a cover image config. After
        // asyncToUiSingle it downloads the bitmap and shows it. A failed download becomes false,
        // so the UI setup in the subscriber still runs without a cover. A failure in the library
        // lookup goes to the error action and skips that setup.
        mOnDestroyDisposable.add(Single.fromCallable(() -> mContentProvider.<Content>getLibraryItem(contentID,true))
                .map(volume -> {
                    EndOfPreviewActivity.this.volume = volume;
                    return mImageConfigFactory.create(volume.getContent().getImageId(), ImageType.Cover);
                })
                .compose(RxHelper.asyncToUiSingle())
                .flatMap(imageConfig -> mImageProvider.start(imageConfig.getImageRequestURL()).save()
                        .map(BitmapWrapper::unwrap)
                        .doOnSuccess(coverItemView::setImageBitmap)
                        .map(bitmap -> true)
                        .onErrorReturnItem(false))
                .doOnSubscribe(ignore -> loadingSpinner.setVisibility(View.VISIBLE))
                .subscribe(ignore -> {
            // Free content prompts the user to create an account; otherwise the buy suggestion
            // from the activity mode is used.
            boolean isFree = mPriceProvider.isFree(contentID);
            if (volume != null) {
                mBannersController.update(volume, "EndOfPreview");
            }

            buyHint.setText(isFree ? com.mirivio.android.walmart.R.string.create_account_to_continue_reading : buySuggestionString);
            // The button wiring below applies only to the buy and save layout, because buyNow and
            // savePreview exist only there.
            if (!hasSocialSignInButtons()) {
                // There are four cases. Content obtainable and available by subscription hides Buy
                // and shrinks Save to its content. Paid content shows Buy with its price. Free
                // content on devices with native account creation turns Buy into a wider "create
                // account" button. Anything else hides Buy.
                if (mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent()) &&
                        mSubscriptionProvider.isAvailableViaSubscription(volume.getContent())) {
                    buyNow.setVisibility(View.GONE);
                    buyHint.setText(com.mirivio.android.walmart.R.string.subscriptions_eop_hint);
                    ViewHelper.removeLayoutMargins(savePreview);
                    ViewHelper.setViewWidth(savePreview,  ViewGroup.LayoutParams.WRAP_CONTENT);
                    updateSaveButton(false);
                } else if (!isFree) {
                    updateSaveButton(false);
                    setupBuyNowButton();
                    setupLoveComponents();
                } else if (mDeviceFactory.hasNativeCreateAccount()) {
                    updateSaveButton(false);
                    // The whole label is highlighted with params 2 in a serif font. The button is
                    // widened to a fixed dimension to fit the text.
                    Spannable createAccountString = new SpannableString(getResources().getString(com.mirivio.android.walmart.R.string.create_account));
                    StringUtil.INSTANCE.highlightText(createAccountString, new String[]{createAccountString.toString()},
                            new StringUtil.HighlightTextParams(2)
                                    .font("serif"));
                    ViewGroup.LayoutParams params = buyNow.getLayoutParams();
                    params.width = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.eop_create_account_button_width);
                    buyNow.setLayoutParams(params);
                    buyNow.setText(createAccountString);
                } else {
                    buyNow.setVisibility(View.GONE);
                }

                // Paid content starts the purchase flow. Free content is added to the library with
                // confirmation level 3 and downloaded. Analytics are tracked in both cases, with
                // an extra page view for anonymous users.
                buyNow.setOnClickListener(v -> {
                    if (!isFree) {
                        mPurchaseHelper.startPurchase(EndOfPreviewActivity.this, null, volume.getId());
                    } else {
                        AddContentToLibraryContext context = new AddContentContextBuilder(EndOfPreviewActivity.this, volume.getContent(), 3).shouldDownload(true).build();
                        BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context);
                    }

                    mAnalytics.trackRxEndOfPreviewBuy(volume.getId(), volume.getContent().getTitle());
                    if (mUserProvider.isAnonymousUser()) {
                        mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
                    }
                });

                savePreview.setOnClickListener(v -> {
                    // Level 2 applies only to paid content the user cannot get through a
                    // subscription; for example, a free book gets 3.
                    int confirmationLevel = (!isFree && !mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent()) ? 2 : 3);
                    AddContentToLibraryContext context = new AddContentContextBuilder(EndOfPreviewActivity.this, volume.getContent(), confirmationLevel)
                                .handler(handler)
                                .shouldDownload(true)
                                .build();
                    // If the adder returns true the button is disabled, and it stays disabled
                    // until the handler's failure or cancel message calls updateSaveButton(false).
                    boolean wasDisabled = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context);
                    savePreview.setEnabled(!wasDisabled);
                    if (mUserProvider.isAnonymousUser()) {
                        mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                    }
                });

                // Hidden only for signed-in users who already have the book in their library
                savePreview.setVisibility(!mUserProvider.isAnonymousUser()
                        && Application.getAppComponent().entitlementsProvider().isInLibrary(volume.getId())
                        ? View.GONE
                        : View.VISIBLE);
            }

            // Hidden only after the button setup above is done; the error path leaves it showing.
            loadingSpinner.setVisibility(View.GONE);

            if (volume != null) {
                // The presenter is told about the item only once it has loaded.
                mEndOfPreviewPresenter.onContentLoaded(volume);
            }
        }, RxHelper.errorAction(EndOfPreviewActivity.class.getSimpleName(), "Error loading cover image")));
    }

    private void setupBuyNowButton() {
        // Builds the label as "buy" plus a space plus the price, using the love display string
        // when the device allows it. Anonymous users of the Japan app see the label without a
        // price. A Japanese device language uses highlight params 0, all others use 1.
        String buyNowWithoutPrice = getResources().getString(com.mirivio.android.walmart.R.string.buy);
        String buyNowPriceString = buyNowWithoutPrice;
        if (priceData != null) {
            String priceString = mDeviceFactory.allowKoboLovePrice(priceData)
                    ? priceData.getLoveDisplayString() : priceData.getDefaultDisplayString();
            buyNowPriceString = buyNowWithoutPrice + ' ' + priceString;
        }
        buyNow.setVisibility(View.VISIBLE);
        buyNow.setText(StringUtil.INSTANCE.highlightWholeString(Application.IS_JAPAN_APP &&
                        mUserProvider.isAnonymousUser() ?
                buyNowWithoutPrice : buyNowPriceString,
                new StringUtil.HighlightTextParams(mDeviceUtil.isDeviceLanguageJapanese() ?
                        0 : 1)));
    }

    private void setupLoveComponents() {
        // The VIP icon is added only when a price is known, love pricing is allowed for it, and
        // the user is not a child account.
        if (priceData == null ||
                !mDeviceFactory.allowKoboLovePrice(priceData) ||
                mUserProvider.isUserChild()) {
            return;
        }

        Drawable image;
        // Devices whose smallest width is at least 800dp get the large icon; all others get the
        // medium one.
        if(mDeviceUtil.isSmallestWidthAtLeast800dp()){
            image = getResources().getDrawable(com.mirivio.android.walmart.R.drawable.vip_icon_large);
        }
        else {
            image = getResources().getDrawable(com.mirivio.android.walmart.R.drawable.vip_icon_medium);
        }
        // Places the icon to the left of the Buy label.
        buyNow.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
    }

    private void setupNightMode() {
        // Night mode sets white text on a black background. buyNow is null-checked because the
        // social layout never assigns it.
        if (mSettingsHelper.isNightModeOn()) {
            buyHint.setTextColor(Color.WHITE);
            if (buyNow != null) {
                buyNow.setBackground(ContextCompat.getDrawable(this, com.mirivio.android.walmart.R.drawable.end_of_preview_buy_button_selector));
                buyNow.setTextColor(Color.BLACK);
            }
            background.setBackgroundColor(Color.BLACK);

            // The social layout's sign-in texts and divider are recoloured only when that layout
            // is the one inflated.
            if (hasSocialSignInButtons()) {
                TextView signInText = (TextView) findViewById(R.id.ftux_sign_in);
                TextView createAccountText = (TextView) findViewById(R.id.ftux_create_account);
                View divider = findViewById(R.id.sign_in_divider);

                divider.setBackgroundColor(Color.WHITE);
                if (signInText != null && createAccountText != null) {
                    signInText.setTextColor(Color.WHITE);
                    createAccountText.setTextColor(Color.WHITE);
                }
            }
            heartButton.setupWithRedBorder(true);
            wishlistButtonText.setTextColor(Color.WHITE);
            orDividerText.setTextColor(Color.WHITE);
        } else {
            // Day mode sets only the heart border and the white background; the other colours keep
            // their layout defaults.
            heartButton.setupWithRedBorder(false);
            background.setBackgroundColor(Color.WHITE);
        }
    }

    private void setupButtons() {
        // Inflates the social layout for free content viewed by an anonymous user with Google or
        // Facebook sign-in available, and the buy and save layout otherwise.
        if (hasSocialSignInButtons()) {
            buttonStub.setLayoutResource(com.mirivio.android.walmart.R.layout.social_sign_in_buttons);
            buttonStub.inflate();
            SocialLoginButton googlePlusButton = ButterKnife.findById(this, R.id.google_plus_sign_in);
            SocialLoginButton facebookButton = ButterKnife.findById(this, R.id.facebook_sign_in);

            View.OnClickListener googlePlusListener = getSocialOnClickListener(SocialSignInActivity.SignInProvider.GOOGLE);
            View.OnClickListener facebookListener = getSocialOnClickListener(SocialSignInActivity.SignInProvider.FACEBOOK);

            SocialLoginButtonsHelper.configureActivityButtons()
                    .googleButton(googlePlusButton)
                    .facebookButton(facebookButton)
                    .googleClickListener(googlePlusListener)
                    .facebookClickListener(facebookListener)
                    .apply();

            // The login, create-account and social listeners all use request code 224 and pass the
            // content id along.
            findViewById(R.id.ftux_sign_in).setOnClickListener(view -> {
                Intent loginIntent = mNavigation.createLaunchLoginPageIntent(this, contentID);
                startActivityForResult(loginIntent, 224);
            });

            findViewById(R.id.ftux_create_account).setOnClickListener(v -> {
                Intent createAccountIntent = mNavigation.createLaunchCreateAccountIntent(this, contentID);
                startActivityForResult(createAccountIntent, 224);
            });
        } else {
            buttonStub.setLayoutResource(com.mirivio.android.walmart.R.layout.end_of_preview_buttons);
            buttonStub.inflate();
            buyNow = ButterKnife.findById(this, R.id.buy_button);
            savePreview = ButterKnife.findById(this, R.id.save_preview);
        }
    }

    private View.OnClickListener getSocialOnClickListener(final SocialSignInActivity.SignInProvider signInProvider) {
        // Each click starts the permission check and login for the given provider, reusing request
        // code 224.
        return v -> initLoginPermissionsDelegate(contentID, null)
                .checkPermissionsAndLogin(signInProvider, 224);
    }

    /**
     * Choose a theme depending on the night mode and also the page progression. Whenever you are switching
     * between the night & light themes, make sure to update the activity transition animations.
     *
     * @param isPageProgressionLeftToRight whether the page progression runs from left to right.
     */
    private void selectTheme(boolean isPageProgressionLeftToRight) {
        // Right-to-left progression picks a slide-in-from-left theme for both night and day.
        // Left-to-right picks the slide-in-from-right light theme only in day mode; in night mode
        // setTheme is not called. Settings come from the app component because this runs before
        // super.onCreate and before injection.
        if (!isPageProgressionLeftToRight) {//Side swipe coming from the left side of the screen.
            if (Application.getAppComponent().settingsHelper().isNightModeOn()) {
                setTheme(com.mirivio.android.walmart.R.style.Theme_Holo_TransparentActionBar_SlideInFromLeft);
            } else {
                setTheme(com.mirivio.android.walmart.R.style.Theme_Holo_Light_TransparentActionBar_SlideInFromLeft);
            }
        } else {//side swipe from the right side of the screen.
            if (!Application.getAppComponent().settingsHelper().isNightModeOn()) {
                setTheme(com.mirivio.android.walmart.R.style.Theme_Holo_Light_TransparentActionBar_SlideInFromRight);
            }
        }
    }

    /**
     * Updates the "Save Preview" button after a add to library callback.
     *
     * @param isSuccessfullyAdded if the book has been added to the users library.
     */
    private void updateSaveButton(boolean isSuccessfullyAdded) {
        if (hasSocialSignInButtons()) { //Skip if the social buttons are populated.
            return;
        }

        // The cast relies on save_preview being a Button in the buy and save layout.
        Button previewButton = (Button)savePreview;
        if (isSuccessfullyAdded) {
            // On success the reading experience and item details are finished with no transition
            // animation.
            mActivitiesManager.finishReadingExperienceAndItemDetails();
            overridePendingTransition(0, 0);
        } else {
            // Reads volume, so this branch relies on loadCover having already stored the item.
            if(mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent())){
                previewButton.setText(getString(com.mirivio.android.walmart.R.string.save_book));
            } else {
                previewButton.setText(com.mirivio.android.walmart.R.string.save_preview);
            }
            previewButton.setEnabled(true);
        }
    }

    private boolean hasSocialSignInButtons() {
        final DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        // Re-evaluated from the current user and price state on every call, not cached. All three
        // conditions must hold: a social provider is available, the user is anonymous and the
        // content is free.
        return (deviceFactory.hasGoogleSignIn() || deviceFactory.hasFacebookSignIn()) &&
                Application.getAppComponent().userProvider().isAnonymousUser() &&
                Application.getAppComponent().priceProvider().isFree(contentID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh delegate is built for each result. If it handles the result, nothing else
        // happens. Otherwise a request code it recognises re-enables the save button, and every
        // unhandled result is passed to super.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
        boolean isHandled = signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data);

        if (!isHandled) {
            if (signInPurchaseDelegate.handlesRequestCode(requestCode)) {
                updateSaveButton(false);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateCoverItemVisibility() {
        // The cover is shown in portrait, or on devices with a smallest width of 600dp. A
        // landscape phone hides it, and the whole parent container is hidden, not just the image.
        boolean isCoverItemVisible = orientation == Configuration.ORIENTATION_PORTRAIT || mDeviceFactory.isSmallestWidth600dp(this);
        final int visibility = isCoverItemVisible ? View.VISIBLE : View.GONE;
        ((View)coverItemView.getParent()).setVisibility(visibility);
    }
}
