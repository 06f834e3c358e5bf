/*
 * Banner that tells the user when their book subscription renews, with a dismiss button and a
 * button that opens the subscription plan page. prepareAndAttachToContainer must be called before
 * use: it inflates and binds the layout, fills the text from the current entitlement, and adds the
 * banner to the top of a frame layout. show and hide slide the banner vertically and publish the
 * new state through visibilityChanges, which also repeats the current state on every layout pass.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class SubscriptionRenew extends RelativeLayout {

    /**
     * Starts as the dimension resource value and is replaced by the real height on every layout,
     * so hide slides the banner up by its actual size.
     */
    private int mExpandedHeight;
    @BindView(R.id.subscription_renew_body) TextView mBody;
    @BindView(R.id.subscription_renew_dismiss) View mDismissButton;
    @BindView(R.id.subscription_renew_subscription) View mRenewSubscriptionButton;
    /**
     * A publish subject keeps no past value, so subscribers see only the states emitted after they
     * subscribe.
     */
    private final Subject<Boolean> mVisibilityCallback = PublishSubject.create();
    private Activity mActivity;
    private String mScreenName;
    private boolean mVisible = true;

    public SubscriptionRenew(Activity activity, String screenName) {
        super(activity);

        mActivity = activity;
        mExpandedHeight = activity.getResources().getDimensionPixelSize(R.dimen.subscription_footer_height);
        mScreenName = screenName;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mExpandedHeight = b - t;
        // Every layout pass reports the current visibility state.
        mVisibilityCallback.onNext(mVisible);
        super.onLayout(changed, l, t, r, b);
    }

    public void prepareAndAttachToContainer(FrameLayout container) {
        buildView();
        addToContainer(container);
    }

    public void show() {
        // mVisible changes immediately, not when the 300 ms animation ends.
        this.animate().translationY(0).setDuration(300).start();
        mVisible = true;
        mVisibilityCallback.onNext(true);
    }

    public void hide() {
        this.animate().translationY(-mExpandedHeight).setDuration(300).start();
        mVisible = false;
        mVisibilityCallback.onNext(false);
    }

    public int getExpandedHeight() {
        return mExpandedHeight;
    }

    public Observable<Boolean> visibilityChanges() {
        return mVisibilityCallback;
    }

    private void addToContainer(FrameLayout container) {
        final int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);

        container.addView(this, params);
    }

    private void buildView() {
        LayoutInflater.from(getContext()).inflate(R.layout.subscription_renew_layout, this, true);
        setBackgroundColor(getResources().getColor(R.color.secondary_accent_light));
        ButterKnife.bind(this);

        BookSubscriptionEntitlement bookSubscriptionEntitlement = Application.getAppComponent().subscriptionProvider().getBookSubscriptionEntitlement(true);
        // When the entitlement is absent, has no next billing date, or matches none of the three
        // plan kinds, the banner is hidden and returns before any text or click listeners are set.
        if (bookSubscriptionEntitlement == null || bookSubscriptionEntitlement.mNextBillingDate == null) {
            hide();
            return;
        }

        // 0 means no string has been chosen; the checks run in order, so the first matching plan
        // kind wins.
        int bodyRes = 0;
        if (bookSubscriptionEntitlement.isEbookOnly()) {
            bodyRes = R.string.subscription_renew_ebooks;
        } else if (bookSubscriptionEntitlement.isAudiobookOnly()) {
            bodyRes = R.string.subscription_renew_audiobooks;
        } else if (bookSubscriptionEntitlement.isEbookAudiobookCombined()) {
            bodyRes = R.string.subscription_renew_combined;
        }
        if (bodyRes == 0) {
            hide();
            return;
        }

        // Formatted with the pattern MM/dd, so month and day without the year.
        String formattedNextBillingDate = getFormattedDate(bookSubscriptionEntitlement.mNextBillingDate);

        // The string resource receives the date as its first format argument and the subscription
        // name as its second.
        mBody.setText(Application.getContext().getString(bodyRes, formattedNextBillingDate, SubscriptionUtils.getSubName()));

        // Lets the body scroll when its text is taller than the view.
        mBody.setMovementMethod(new ScrollingMovementMethod());

        // Dismissing records the choice in settings before sliding the banner away.
        mDismissButton.setOnClickListener((v) -> {
           saveDismissed();
           hide();
        });

        // Renewing also records the dismissal and hides the banner. It then opens the web store
        // plan page and logs the visit with the cancellation-banner origin and this screen's name.
        mRenewSubscriptionButton.setOnClickListener((v) -> {
            saveDismissed();
            hide();
            Application.getAppComponent().navigationHelper().launchWebStoreSubscriptionPlanPage(mActivity,
                    31,
                    Application.getContext().getString(R.string.purchase_event), null);
            Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.CANCELLATION_BANNER, mScreenName);
        });
    }

    private String getFormattedDate(Long timestamp) {
        return DateUtil.getFormattedTimeAndDateString(timestamp, "MM/dd");
    }

    /**
     * Persists a flag that this class only writes and never reads.
     */
    private void saveDismissed() {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW.put(true);
    }
}
