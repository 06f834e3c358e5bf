/*
 * Decides, once per item-details screen, which of six banner slots to show and with what text and
 * tap action. The constructor injects its providers, sets every slot to BannerStyle.GONE, then
 * reads purchase, user, subscription, loyalty and credit state into boolean flags. Each flag is
 * turned into a BannerStyle, and slots left GONE stay hidden. The getters only return what the
 * constructor stored, so a new instance is needed when user or price state changes. Tap handlers
 * come from the shared BannerClickListenerFactory, except the buy listener, which is built inline.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.content.Price;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class BannersContext {

    /**
     * One field per slot; after construction each holds either GONE or a visible style, never
     * null.
     */
    private BannerStyle mTopBannerStyle;
    private BannerStyle mFirstSkinnyBannerStyle;
    private BannerStyle mSecondSkinnyBannerStyle;
    private BannerStyle mThirdBannerStyle;
    private BannerStyle mFourthBannerStyle;
    private BannerStyle mFifthBannerStyle;
    @Inject DeviceFactory mDeviceFactory;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject TokenSubscription mTokenSubscription;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject UserProvider mUserProvider;
    @Inject TokenBalance mTokenBalance;

    /**
     * When price is null, as for unpurchasable items or child users, every slot stays GONE.
     */
    BannersContext(Activity activity, ContentHolderInterface<Content> contentHolder, Price price, String screen) {
        // Injection must come first because every flag below reads the injected providers.
        Application.getAppComponent().inject(this);
        mTopBannerStyle = BannerStyle.GONE;
        mFirstSkinnyBannerStyle = BannerStyle.GONE;
        mSecondSkinnyBannerStyle = BannerStyle.GONE;
        mThirdBannerStyle = BannerStyle.GONE;
        mFourthBannerStyle = BannerStyle.GONE;
        mFifthBannerStyle = BannerStyle.GONE;

        Content content = contentHolder.getContent();
        ContentType contentType = content.getType();

        final boolean isPurchasable = mPurchaseHelper.isPurchasable(contentHolder);
        final boolean isChild = mUserProvider.isUserChild();
        boolean shouldShowPurchaseSubscription = false;

        // The whole decision runs only for purchasable items, non-child users and a known price.
        if (isPurchasable && !isChild && price != null) {
            final boolean isAnonymousUser = mUserProvider.isAnonymousUser();
            // Anonymous users never get subscription UI, whatever the content's availability.
            final boolean shouldShowSubsUi = !isAnonymousUser && mSubscriptionProvider.isAvailableViaSubscription(content);
            final boolean isUserSubscriber = mSubscriptionProvider.isUserSubscribed();
            final boolean isUserSubscribedAudiobookOnly = mSubscriptionProvider.isUserSubscribedAudiobookOnly();
            final boolean isEligibleForSubscription = mSubscriptionProvider.canUserObtainViaSubscription(content);
            LoyaltyType loyaltyType = mUserProvider.getLoyaltyType();
            boolean shouldShowKoboLoveUi = loyaltyType != LoyaltyType.NONE && mDeviceFactory.allowKoboLove();
            final boolean isUserVipSubscriber = loyaltyType == LoyaltyType.KOBO_LOVE_VIP;
            final boolean isVipEligible = !TextUtils.isEmpty(mUserProvider.getKoboLoveVIPProductId());

            // VIP UI is turned off whenever subscription UI applies, so the discount line and the
            // upgrade-to-VIP banner never appear alongside it.
            boolean shouldShowKoboLoveVipUi = price.isEligibleForLoveDiscount() && shouldShowKoboLoveUi && !shouldShowSubsUi;

            // An audiobook-only subscriber is offered the subscription banner regardless of
            // shouldShowSubsUi, which leads to the upgrade wording below.
            if ((shouldShowSubsUi && !isUserSubscriber) || isUserSubscribedAudiobookOnly) {
                shouldShowPurchaseSubscription = true;
            }

            boolean shouldShowIncludedWithSubscriptionLayout = shouldShowSubsUi && isEligibleForSubscription;

            // Redeeming needs a positive points price and loyalty UI, and is hidden when the item
            // is already included with the subscription.
            boolean shouldRedeem = price.getLovePoints() > 0 && shouldShowKoboLoveUi &&
                    !shouldShowIncludedWithSubscriptionLayout;

            boolean shouldShowDiscount = isUserVipSubscriber && shouldShowKoboLoveVipUi;
            boolean shouldShowPurchaseKoboLove = !isUserVipSubscriber && isVipEligible && shouldShowKoboLoveVipUi;

            int tokenPrice = price.getCreditPrice();
            // Credit UI needs the feature enabled, a signed-in user, an audiobook and a positive
            // credit price. A credit price of 0 turns off every credit banner and the buy banner.
            boolean shouldShowTokenSubsUi = mTokenSubscription.isFeatureEnabled()
                    && !isAnonymousUser
                    && contentType == ContentType.Audiobook
                    && tokenPrice > 0;
            // The buy banner is also hidden once the item is already in the user's library.
            boolean shouldShowBuy = shouldShowTokenSubsUi
                    && !mEntitlementsProvider.isInLibrary(content.getId());
            boolean isEnoughToRedeem = mTokenBalance.isEnoughToRedeem(price);
            boolean isTokenSubActive = mTokenSubscription.isActive();
            // The warning shows only alongside the buy banner, and only when a trial is available
            // and the balance cannot cover the price.
            boolean shouldShowQuebecWarning = shouldShowBuy
                    && mTokenSubscription.shouldDisplayQuebecWarning()
                    && mTokenSubscription.isTrialAvailable()
                    && !isEnoughToRedeem;
            // Take an active credit subscription with a balance below the price and no trial
            // available: both hasCredits and showGetForCredit are true. The else-if below lets
            // hasCredits win, so the top slot shows the balance.
            boolean hasCredits = shouldShowTokenSubsUi && (isTokenSubActive || isEnoughToRedeem);
            boolean showGetForCredit = shouldShowTokenSubsUi
                    && !isEnoughToRedeem
                    && !mTokenSubscription.isTrialAvailable();


            if (hasCredits) {
                final int currentBalance = mTokenBalance.getCurrentBalance();
                String topText = activity.getString(R.string.token_subscription_credits, currentBalance);
                String resetDate = mTokenBalance.getNextAvailableDate();
                // The next-available date line appears only for an active subscription; otherwise
                // the top banner has no bottom text.
                String bottomText = isTokenSubActive ? activity.getString(R.string.token_subscription_date_next_available, resetDate) : null;
                mTopBannerStyle = new BannerStyle(true, topText, bottomText, null);
            } else if (showGetForCredit) {
                // tokenPrice both picks the plural form, under the locale's rules, and fills the
                // format argument.
                String topText = activity.getResources().getQuantityString(R.plurals.audiobook_get_for_credit_with_subscription, tokenPrice, tokenPrice);
                mTopBannerStyle = new BannerStyle(true, topText, null, null);
            }

            if (shouldShowQuebecWarning) {
                String banner = activity.getString(R.string.token_subscription_quebec_warning);
                mFirstSkinnyBannerStyle = new BannerStyle(true, banner, null, null);
            }

            // Included-with-subscription takes priority over the VIP discount line; only one of
            // them can fill the second skinny slot.
            if(shouldShowIncludedWithSubscriptionLayout) {
                String topText = SubscriptionUtils.getStringWithSubName(R.string.included_with_subscription);
                mSecondSkinnyBannerStyle = new BannerStyle(true, topText, null, null);
            } else if (shouldShowDiscount) {
                mSecondSkinnyBannerStyle = new BannerStyle(true, createVIPDiscountString(price), null, null);
            }

            if (shouldShowBuy) {
                // Shows the loyalty price only for VIP users on a device that allows the loyalty
                // programme, for an item eligible for the discount; otherwise it shows the default
                // price.
                boolean shouldShowLoveDiscount = price.isEligibleForLoveDiscount() && isUserVipSubscriber && mDeviceFactory.allowKoboLove();

                // The top text is left null, so only the highlighted buy line shows.
                String topText = null;
                String bottomText = activity.getString(R.string.buy_now_x, shouldShowLoveDiscount ? price.getLoveDisplayString() : price.getDefaultDisplayString()).toUpperCase();

                // Unlike the factory listeners, this one starts the purchase directly, with no
                // connection check or analytics.
                View.OnClickListener onClickListener = v -> {
                    mPurchaseHelper.startPurchase(activity, content.getId());
                };

                // Colours the whole upper-cased buy line.
                Spannable highlightedBottomText = StringUtil.INSTANCE.highlightWholeString(
                        bottomText,
                        new StringUtil.HighlightTextParams().color(activity.getResources().getColor(R.color.grey_0c))
                );

                mThirdBannerStyle = new BannerStyle(true, topText, highlightedBottomText, onClickListener);
            }

            if (shouldRedeem) {
                String topText = activity.getString(R.string.or_get_it_for_x_kobolove_points, price.getLovePoints());
                String bottomText = activity.getString(R.string.redeem_now).toUpperCase();
                View.OnClickListener onClickListener = BannerClickListenerFactory.INSTANCE.getRedeemClickListener(activity, content, price);
                mFourthBannerStyle = new BannerStyle(true, topText, bottomText, onClickListener);
            }

            if (shouldShowPurchaseSubscription) {
                // A user with only inactive subscriptions gets the renew action, which takes
                // precedence over the upgrade and free-trial wording.
                boolean isFreeTrialCompleted = mSubscriptionProvider.hasInactiveSubscriptionOnly();
                String topText = isUserSubscribedAudiobookOnly ? SubscriptionUtils.getStringWithSubName(R.string.subscription_combined_if_audio_subscribed)
                        : SubscriptionUtils.getStringWithSubName(R.string.subscription_read_free);
                // For example, no finished trial plus an audiobook-only plan gives upgrade_plan,
                // and neither gives start_free_trial.
                int bottomRId = isFreeTrialCompleted ? R.string.renew_subscription : (isUserSubscribedAudiobookOnly ? R.string.upgrade_plan : R.string.start_free_trial);
                String bottomText = activity.getString(bottomRId).toUpperCase();
                View.OnClickListener onClickListener = BannerClickListenerFactory.INSTANCE.getSubscriptionClickListener(activity, content.getId(), screen);
                mFifthBannerStyle = new BannerStyle(true, topText, bottomText, onClickListener);
            } else if (shouldShowPurchaseKoboLove) {
                String topText = activity.getString(R.string.kobo_love_vip_price, price.getLoveDisplayString());
                String bottomText = activity.getString(R.string.kobo_love_upgrade_to_vip).toUpperCase();
                View.OnClickListener onClickListener = BannerClickListenerFactory.INSTANCE.getUpgradeToVIPClickListener(activity, content);
                mFifthBannerStyle = new BannerStyle(true, topText, bottomText, onClickListener);
            }
        }
    }

    /**
     * Computes the saving as the default amount minus the loyalty amount, in the default currency;
     * for example, 12.99 and 9.99 give a difference of 3.00 before formatting. The message is read
     * from the application context, not the activity.
     */
    private CharSequence createVIPDiscountString(Price price) {
        String difference = Price.createFormat(price.getDefaultCurrency())
                .format(price.getDefaultAmount().subtract(price.getLoveAmount()));
        String priceDifference = Application.getContext().getString(R.string.kobo_love_vip_price_savings, price.getDefaultDisplayString(), difference);
        Spannable spannedText = new SpannableString(priceDifference);
        // Marks the default price text inside the message with a strikethrough, leaving the saving
        // unstyled.
        StringUtil.INSTANCE.highlightText(
                spannedText,
                new String[]{price.getDefaultDisplayString()},
                new StringUtil.HighlightTextParams().shouldStrikethrough(true)
        );
        return spannedText;
    }

    BannerStyle getTopBannerStyle() {
        return mTopBannerStyle;
    }

    BannerStyle getFirstSkinnyBannerStyle() {
        return mFirstSkinnyBannerStyle;
    }
    BannerStyle getSecondSkinnyBannerStyle() {
        return mSecondSkinnyBannerStyle;
    }
    BannerStyle getThirdBannerStyle() {
        return mThirdBannerStyle;
    }

    BannerStyle getFourthBannerStyle() {
        return mFourthBannerStyle;
    }

    BannerStyle getFifthBannerStyle() {
        return mFifthBannerStyle;
    }

}
